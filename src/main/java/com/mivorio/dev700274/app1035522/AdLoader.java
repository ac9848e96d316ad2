/*
 * Hides an activity's ad layout unless the activity is a MivorioActivity whose isAdVisible answers
 * true. A banner goes the same way whatever its placement, and closing an interstitial does
 * nothing; a null layout is left alone.
 */
package com.mivorio.dev700274.app1035522;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: no ad SDK is part of this app, so no ad is ever loaded. A screen
 * that shows no ad has its ad layout hidden.
 */
public final class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null && !(activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdVisible())) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        loadAd(activity, adLayout);
    }

    public static void onInterstitialDone() {
    }
}
