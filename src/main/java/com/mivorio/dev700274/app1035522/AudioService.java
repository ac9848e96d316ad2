/*
 * Holds the AudioState enum, whose only state is Paused.
 */
package com.mivorio.dev700274.app1035522;

/**
 * The states of the app's audio playback
 */
public final class AudioService {
    public enum AudioState {
        Paused
    }
}
