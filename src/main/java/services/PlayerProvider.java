package services;

import audio.AudioPlayer;

/** The light apps' shared audio player. */
public final class PlayerProvider {
    private static final AudioPlayer PLAYER = new AudioPlayer();

    private PlayerProvider() {
    }

    public static AudioPlayer get() {
        return PLAYER;
    }
}
