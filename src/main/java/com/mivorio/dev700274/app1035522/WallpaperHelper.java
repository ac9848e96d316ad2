/*
 * Fixed answers for the wallpaper flow: no device needs a chooser, and a fallback always exists.
 * The fallback opens a chooser over ACTION_SET_WALLPAPER, titled from set_as_chooser_title.
 */
package com.mivorio.dev700274.app1035522;

import android.app.Activity;
import android.content.Intent;

/**
 * Ways of setting a wallpaper besides the ATTACH_DATA chooser
 */
public final class WallpaperHelper {
    /**
     * True where a device can set a wallpaper only through a chooser. None needs it: below API 9
     * the stream is set directly.
     */
    public static boolean requiresChooser() {
        return false;
    }

    /**
     * The system's wallpaper picker, which every device that takes a wallpaper has
     */
    public static boolean hasFallback() {
        return true;
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
