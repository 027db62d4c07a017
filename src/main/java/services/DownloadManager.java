package services;

import voice.VoicePlayer;

/** The light apps' shared media services. */
public final class DownloadManager {
    private static final VoicePlayer VOICE_PLAYER = new VoicePlayer();

    private DownloadManager() {
    }

    public static VoicePlayer getVoicePlayer() {
        return VOICE_PLAYER;
    }
}
