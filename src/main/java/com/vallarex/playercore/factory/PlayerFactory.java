package com.vallarex.playercore.factory;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

/**
 * The player the app's video views run on: Android's MediaPlayer through DKPlayer.
 */
public class PlayerFactory extends AndroidMediaPlayerFactory {

    public static PlayerFactory create() {
        return new PlayerFactory();
    }
}
