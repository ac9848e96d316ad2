/*
 * Int codes, 0 to 3, that an interstitial's getAdState answers to choose when its pending action
 * runs.
 */
package com.mivorio.dev700274.app1035522;

/**
 * When an interstitial's pending action runs: before the ad shows, right after it is requested,
 * when it shows, or when it closes
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_REQUEST = 1;
    public static final int ON_SHOW = 2;
    public static final int ON_CLOSE = 3;
}
