/*
 * Checks three things. Glide, built for the test application, must decode as ARGB_8888. An
 * interstitial set to ON_CLOSE must run its action once and only when the ad closes. The audio
 * service receiver must keep a paused item only while audio is pending. The receiver test writes
 * InterstitialHelperBase's static fields directly, setting them before each step.
 */
package com.mivorio.dev700274.app1035522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GlideAndAudioTest {
    @Test
    public void glideFindsGlideConfigurationAndDecodesArgb8888() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // getDecodeFormat is not public, so it is reached by reflection.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }

    @Test
    public void interstitialOnCloseRunsItsActionOnlyWhenTheAdCloses() {
        final int[] runs = {0};
        // Every hook answers ready and willing, so only the ON_CLOSE state decides when the action
        // runs.
        InterstitialHelperBase interstitial = new InterstitialHelperBase() {
            protected int getAdState() { return AdState.ON_CLOSE; }
            protected void loadAd() {}
            protected boolean isReady() { return true; }
            protected boolean shouldShowAd() { return true; }
            protected boolean showAd(android.app.Activity activity) { return true; }
            protected boolean isLoaded() { return true; }
        };
        assertTrue(interstitial.showThenRun(new Runnable() {
            public void run() { runs[0]++; }
        }));
        // Showing the ad must not run an ON_CLOSE action.
        interstitial.onAdShown();
        assertEquals(0, runs[0]);
        interstitial.onAdClosed();
        // A second close must not run the action again: the count stays at 1.
        interstitial.onAdClosed();
        assertEquals(1, runs[0]);
    }

    @Test
    public void audioServiceReceiverKeepsThePausedItemOnlyWhileAudioIsPending() {
        final AudioItem item = new AudioItem();
        // The receiver's action and extra names are all empty, so one Bundle can't hold both the
        // state and the item: the item comes from the intent's own lookup.
        Intent paused = new Intent("") {
            @Override
            public <T extends android.os.Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        }.putExtra("", "Paused");
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The static item is cleared first, so a value from an earlier test can't pass the checks.
        InterstitialHelperBase.pendingAudioItem = null;

        InterstitialHelperBase.audioPending = true;
        // A null intent and an intent with another action must both be ignored, leaving the
        // pending flag set.
        receiver.onReceive(RuntimeEnvironment.getApplication(), null);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.audioPending);

        InterstitialHelperBase.audioPending = false;
        // With no audio pending, the paused item is not kept.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNull(InterstitialHelperBase.pendingAudioItem);

        InterstitialHelperBase.audioPending = true;
        // With audio pending, the item is kept and the pending flag is cleared.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(item, InterstitialHelperBase.pendingAudioItem);
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
