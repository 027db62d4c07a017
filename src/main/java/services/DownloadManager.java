package services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.galvonex.utils.FileUriUtils;
import com.melvenix.android.bizservice.IRecordService;
import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.melvenix.android.bizservice.service.RecordService;
import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

import localfile.LocalFileManager;
import voice.VoicePlayer;

/**
 * The light apps' shared media services, and the app's files on the device: opening one with the
 * app that shows its type.
 */
public final class DownloadManager implements LocalFileManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private static final VoicePlayer VOICE_PLAYER = new VoicePlayer();

    private static final LightAppUploadAndDownloadService TRANSFERS = new LightAppUploadAndDownloadService();

    private static final RecordService RECORDER = new RecordService();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static VoicePlayer getVoicePlayer() {
        return VOICE_PLAYER;
    }

    public static LightAppUploadAndDownloadService getLightAppUploadService() {
        return TRANSFERS;
    }

    /** The light apps' media transfers (as getLightAppUploadService). */
    public static LightAppUploadAndDownloadService getService() {
        return TRANSFERS;
    }

    public static IRecordService getRecordService() {
        return RECORDER;
    }

    @Override
    public void openFile(String path) {
        Context context = MelvenixApplication.getContext();
        File file = new File(path);
        // the name's own extension: getFileExtensionFromUrl refuses names holding ' ! ~ or *
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUriUtils.getUri(file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app shows this type of file
        }
    }
}
