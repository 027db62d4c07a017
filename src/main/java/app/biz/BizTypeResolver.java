package app.biz;

import com.melvenix.android.util.UrlUtils;

/** Where the server serves the files of a business type ("common", "xuntong" ...): one download endpoint for all. */
public class BizTypeResolver {

    public static String getDownloadUrl(String bizKey) {
        String url = UrlUtils.buildUrl("docrest/file/download");
        return bizKey == null || bizKey.isEmpty() ? url : url + "?bizKey=" + UrlUtils.encode(bizKey);
    }
}
