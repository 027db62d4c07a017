package download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;
import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

import localfile.LocalFileManager;

/**
 * The app's files on the device: opening one with the app that shows its type.
 */
public final class DownloadManager implements LocalFileManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The light apps' media transfers, shared with services.DownloadManager. */
    public static LightAppUploadAndDownloadService getService() {
        return services.DownloadManager.getLightAppUploadService();
    }

    @Override
    public void openFile(String path) {
        Context context = MelvenixApplication.getContext();
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app shows this type of file
        }
    }
}
