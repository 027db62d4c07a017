package fileshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galvonex.utils.PathUtils;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import image.FileHelper;
import storage.FileStorageHelper;
import util.ToastUtils;

/**
 * The files a light app keeps for its pages, and the downloaded files of chats and groups: whether
 * one is here, and opening or sharing it with the apps of the device.
 */
public final class FileShareHelper {
    /** The kinds of files that can be shared encrypted (office documents and PDF). */
    private static final List<String> ENCRYPTABLE = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf");

    private FileShareHelper() {
    }

    /**
     * The file with the given local id of the app (a name in its folder, or a path); an empty id gives
     * the folder itself, and a picture the page chose (yzjLocalResource://img?id=<name>) is in the
     * app's picture folder.
     */
    public static File getSharedFile(String appId, String localId) {
        Uri resource = Uri.parse(localId);
        if ("yzjLocalResource".equalsIgnoreCase(resource.getScheme())) {
            return new File(PathUtils.getImageDir(appId), String.valueOf(resource.getQueryParameter("id")));
        }
        return new File(FileHelper.resolvePath(localId, PathUtils.getAppFileDir(appId)));
    }

    public static boolean isDownloaded(KdFileInfo fileInfo) {
        return FileStorageHelper.isDownloaded(fileInfo);
    }

    public static void removeRecord(String path) {
        FileStorageHelper.removeRecord(path);
    }

    /** The free bytes of the download folder. */
    public static long getAvailableSpace() {
        return new File(FileStorageHelper.getDownloadDir()).getUsableSpace();
    }

    public static boolean isEncryptable(KdFileInfo fileInfo) {
        return fileInfo != null && fileInfo.getFileExt() != null
                && ENCRYPTABLE.contains(fileInfo.getFileExt().toLowerCase(Locale.ROOT));
    }

    /** The path of the downloaded file, or null while it is not here. */
    public static String getDownloadedFilePath(KdFileInfo fileInfo) {
        if (!isDownloaded(fileInfo)) {
            return null;
        }
        String path = FileStorageHelper.getLocalPath(fileInfo);
        return new File(path).isFile() ? path : null;
    }

    /** The id under which a downloaded file is shared; "" while the file is not on the device. */
    public static String getSharedFileId(KdFileInfo fileInfo) {
        return getDownloadedFilePath(fileInfo) == null ? "" : fileInfo.getFileId();
    }

    /**
     * The JSON that shares a downloaded file (its id, name, kind, size and local path); "" while
     * the file is not on the device.
     */
    public static String toShareJson(KdFileInfo fileInfo) {
        String path = getDownloadedFilePath(fileInfo);
        if (path == null) {
            return "";
        }
        try {
            return new org.json.JSONObject().put("fileId", fileInfo.getFileId()).put("fileName", fileInfo.getFileName())
                    .put("fileExt", fileInfo.getFileExt()).put("fileLength", fileInfo.getFileLength())
                    .put("filePath", path).toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /**
     * Opens the downloaded file with an app of the device. A file that may not leave the app (it
     * has no download source) is not handed on: the user is told it opens online only.
     */
    public static void openFile(Context context, KdFileInfo fileInfo, boolean keepInApp) {
        if (keepInApp) {
            ToastUtils.show(context, R.string.tip_spec_file_only_open_web);
            return;
        }
        openOrShareFile(context, fileInfo, false);
    }

    /** Views the downloaded file, or sends it (share true) through the device's chooser. */
    public static void openOrShareFile(Context context, KdFileInfo fileInfo, boolean share) {
        String path = FileStorageHelper.getLocalPath(fileInfo);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        String ext = fileInfo.getFileExt() == null ? "" : fileInfo.getFileExt().toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(share ? Intent.ACTION_SEND : Intent.ACTION_VIEW);
        if (share) {
            intent.setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setDataAndType(uri, type);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(share ? Intent.createChooser(intent, fileInfo.getFileName()) : intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.file_no_app_to_open);
        }
    }

    /** Opens the downloaded file in WPS Office; without it installed the user is told so. */
    public static void openWithWps(Context context, KdFileInfo fileInfo) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(FileStorageHelper.getLocalPath(fileInfo)));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*").setPackage("cn.wps.moffice_eng")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.file_no_wps);
        }
    }
}
