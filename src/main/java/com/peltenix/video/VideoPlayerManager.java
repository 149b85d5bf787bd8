package com.peltenix.video;

import java.lang.ref.WeakReference;

/**
 * Knows the player that last started, so Back can leave its full screen first.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private WeakReference<EVideoPlayer> currentPlayerRef;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrentPlayer(EVideoPlayer player) {
        this.currentPlayerRef = new WeakReference<>(player);
    }

    /** True when Back was used to leave the current player's full screen. */
    public boolean onBackPressed() {
        EVideoPlayer currentPlayer = currentPlayerRef != null ? currentPlayerRef.get() : null;
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }
}
