/*
 * Starts the given intent from the given activity, with no options and no result requested.
 */
package com.mivorio.dev700274.app1035522;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's activities
 */
public final class IntentLauncher {
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
