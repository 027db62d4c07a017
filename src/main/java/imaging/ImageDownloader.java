package imaging;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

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

    /** The downloader's key of a text (an address, an id): its MD5 in lower-case hex. */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key a person's photo is cached under, from the person's id. */
    public static String hashKey(String id) {
        return encode(id);
    }

    public static String encodeWbUserId(String wbUserId) {
        return encode(wbUserId);
    }

    /** Where an image uri points: its scheme, which wraps a path into a uri and crops it back. */
    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"),
        DRAWABLE("drawable"), UNKNOWN("");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        /** The scheme of the uri; UNKNOWN when none fits. */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase(Locale.ROOT).startsWith(s.prefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /** The path as a uri of this scheme, e.g. DRAWABLE.wrap("12") is "drawable://12". */
        public String wrap(String path) {
            return prefix + path;
        }
    }
}
