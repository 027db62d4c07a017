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
}
