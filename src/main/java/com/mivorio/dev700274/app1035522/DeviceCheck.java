/*
 * Reads one framework boolean resource to decide whether the device can take a wallpaper.
 */
package com.mivorio.dev700274.app1035522;

import android.content.res.Resources;

/**
 * What the device can do
 */
public final class DeviceCheck {
    /**
     * True on devices whose system runs no wallpaper service, so they can't take a wallpaper
     */
    public static boolean isRestricted() {
        Resources system = Resources.getSystem();
        // getIdentifier answers 0 when the framework has no such resource, and the device then
        // counts as unrestricted.
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        return id != 0 && !system.getBoolean(id);
    }
}
