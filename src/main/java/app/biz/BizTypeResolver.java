package app.biz;

import com.melvenix.android.util.UrlUtils;

/** Where the server serves the files of a business type ("common", "xuntong" ...): one download endpoint for all. */
public class BizTypeResolver {

    public static String getDownloadUrl(String bizKey) {
        String url = UrlUtils.buildUrl("docrest/file/download");
        return bizKey == null || bizKey.isEmpty() ? url : url + "?bizKey=" + UrlUtils.encode(bizKey);
    }

    /** The business type that uploads of this key are filed under: the key itself, "common" when there is none. */
    public static String resolve(String bizKey) {
        return bizKey == null || bizKey.isEmpty() ? "common" : bizKey;
    }
}
