/*
 * Reads the saved initial_position int from the default shared preferences, or 0 when none has
 * been saved.
 */
package com.mivorio.dev700274.app1035522;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The gallery's settings, kept in the app's preferences
 */
public final class PhotoSettings {
    public static int getInitialPosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("initial_position", 0);
    }
}
