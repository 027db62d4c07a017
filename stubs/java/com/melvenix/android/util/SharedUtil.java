package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.domain.MediaMessage;

/**
 * Plain stand-in for the WeChat sharing SDK wrapper: no WeChat client runs here, so nothing is
 * sent. Launches report failure; shares hand back the transaction id that the callers match
 * results against, and no result ever arrives.
 */
public class SharedUtil {
    private static final String SEPARATOR = "_";

    private final Activity activity;

    public SharedUtil(Activity activity) {
        this.activity = activity;
    }

    /** The transaction id of a share: the caller's tag and the time, so a result finds its tag. */
    public static String buildTransaction(String tag) {
        return (tag == null ? "" : tag) + SEPARATOR + System.currentTimeMillis();
    }

    public static String getTagFromTransaction(String transaction) {
        if (transaction == null) {
            return null;
        }
        int at = transaction.lastIndexOf(SEPARATOR);
        return at < 0 ? transaction : transaction.substring(0, at);
    }

    /** False: no WeChat client is installed to open the mini program. */
    public boolean launchMiniProgram(int miniprogramType, String userName, String path) {
        return false;
    }

    public String shareMiniProgram(String webPageUrl, int miniprogramType, String userName, String path,
                                   String title, String desc, String thumbData, boolean withShareTicket) {
        return buildTransaction("miniProgram");
    }

    public void share(MediaMessage message) {
        if (message != null && message.transaction == null) {
            message.transaction = buildTransaction("share");
        }
    }
}
