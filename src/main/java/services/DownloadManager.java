package services;

import com.melvenix.android.bizservice.IRecordService;
import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.melvenix.android.bizservice.service.RecordService;

import voice.VoicePlayer;

/** The light apps' shared media services. */
public final class DownloadManager {
    private static final VoicePlayer VOICE_PLAYER = new VoicePlayer();

    private static final LightAppUploadAndDownloadService TRANSFERS = new LightAppUploadAndDownloadService();

    private static final RecordService RECORDER = new RecordService();

    private DownloadManager() {
    }

    public static VoicePlayer getVoicePlayer() {
        return VOICE_PLAYER;
    }

    public static LightAppUploadAndDownloadService getLightAppUploadService() {
        return TRANSFERS;
    }

    public static IRecordService getRecordService() {
        return RECORDER;
    }
}
