package imaging;

import android.net.Uri;

/**
 * Names of downloaded images: a person's photo is kept under its photo id, the last path segment
 * of the photo URL without query.
 */
public final class ImageDownloader {

    private ImageDownloader() {
    }

    /** The photo id of the URL, or "" when it has no path. */
    public static String getPhotoId(String photoUrl) {
        String segment = Uri.parse(photoUrl).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /** The name a downloaded image is saved under: the URL's last path segment, else its hash. */
    public static String getFileName(String url) {
        String id = getPhotoId(url);
        return id.isEmpty() ? Integer.toHexString(url.hashCode()) : id;
    }
}
