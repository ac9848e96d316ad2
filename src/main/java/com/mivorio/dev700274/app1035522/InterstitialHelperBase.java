/*
 * Holds a caller's action until an interstitial ad reaches the point that the subclass reports
 * through getAdState. showThenRun stores the action and runs it at once when the state is
 * BEFORE_SHOW, when shouldShowAd is false, or when the state is AFTER_REQUEST. Otherwise onAdShown
 * or onAdClosed runs it when the state is ON_SHOW or ON_CLOSE. Each of these paths reports to
 * AdLoader.onInterstitialDone. A static receiver records the audio item that comes with a Paused
 * state while audioPending is set.
 */
package com.mivorio.dev700274.app1035522;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for interstitial ads
 */
public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean adEnabled = true;

    /**
     * The field is cleared after the action runs, so it runs at most once, and later calls do
     * nothing until showThenRun stores a new action.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getPlacementName()
    {
        return "developer_forgot_about_this_one";
    }

    protected abstract int getAdState();
    protected abstract void loadAd();
    protected abstract boolean isReady();
    protected abstract boolean shouldShowAd();
    protected abstract boolean showAd(Activity activity);
    protected abstract boolean isLoaded();

    /**
     * Returns shouldShowAd's result, but the action may already have run by then; for example,
     * when shouldShowAd is false, onClose runs before this method returns.
     */
    public final boolean showThenRun(Runnable onClose) {
        pendingAction = onClose;
        if (getAdState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        boolean shouldShowAd = shouldShowAd();
        if (!shouldShowAd || getAdState() == AdState.AFTER_REQUEST) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        return shouldShowAd;
    }

    protected final void onAdShown() {
        // ON_SHOW runs the action here. onInterstitialDone is called in every state.
        if (getAdState() == AdState.ON_SHOW) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected final void onAdClosed() {
        if (getAdState() == AdState.ON_CLOSE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    static boolean audioPending;
    static AudioItem pendingAudioItem;
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }

            String stateString = intent.getStringExtra("");
            AudioService.AudioState state = AudioService.AudioState.valueOf(stateString);
            switch (state) {
                // Only a pause that arrives while audioPending is set stores the item, and it
                // clears the flag, so one pause is captured per pending request.
                case Paused:
                    if (audioPending) {
                        pendingAudioItem = intent.getParcelableExtra("");
                        audioPending = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
    static AudioServiceReceiver audioReceiver;
}
