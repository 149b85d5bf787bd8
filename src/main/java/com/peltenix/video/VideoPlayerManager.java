package com.peltenix.video;

/**
 * Knows the player that last started, so Back can leave its full screen first.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private EVideoPlayer currentPlayer;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrentPlayer(EVideoPlayer player) {
        this.currentPlayer = player;
    }

    /** True when Back was used to leave the current player's full screen. */
    public boolean onBackPressed() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }
}
