package image;

import android.text.TextUtils;

import com.galvonex.utils.PathUtils;

import java.io.File;

/**
 * Turns a picture address that a light app gives into one the app can show: web and file
 * addresses stay as they are; a bare name is a picture the app saved in its own folder, a path
 * (an edited screenshot's local id) the picture there, a local resource (yzjLocalResource://img?id=...)
 * one the page chose, or null when no such picture is there.
 */
public final class ImageUrlResolver {
    private static final ImageUrlResolver INSTANCE = new ImageUrlResolver();

    private ImageUrlResolver() {
    }

    public static ImageUrlResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String url, String appId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.matches("(?i)^(https?|file|content|data):.*")) {
            return url;
        }
        String folder = PathUtils.getAppFileDir(appId);
        android.net.Uri resource = android.net.Uri.parse(url);
        if ("yzjLocalResource".equalsIgnoreCase(resource.getScheme())) {
            // a picture the page chose: chooseImage answers yzjLocalResource://img?id=<name>, kept in the app's picture folder
            folder = PathUtils.getImageDir(appId);
            url = String.valueOf(resource.getQueryParameter("id"));
        }
        File local = new File(FileHelper.resolvePath(url, folder));
        return local.isFile() && !url.contains("..") ? "file://" + local.getAbsolutePath() : null;
    }
}
