/*
 * Names the ad placements; CONTENT is the only one, and it is what AdLoader.loadBanner takes.
 */
package com.mivorio.dev700274.app1035522;

/**
 * Where ads are placed
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
