package com.melvenix.android.domain;

import android.app.Activity;
import android.text.TextUtils;

import java.io.Serializable;

import app.util.WebLauncher;

/**
 * One message of a merged chat record: who sent it (title, headUrl, personId), when (updateTime,
 * "yyyy-MM-dd HH:mm:ss"), where it came from (sourceId the message, groupId its chat) and what it
 * holds (media: type 2 image, 3 app link, 4 voice, 5 block text, else text).
 */
public class ChatRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String headUrl;
    public String updateTime;
    public String sourceId;
    public String groupId;
    public String personId;
    public MarkMedia media;

    /** Opens an app link's address at the screen of the app that has it. */
    public static void checkJumpUri(Activity activity, String uri, String sendTime) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return;
        }
        WebLauncher.openUri(activity, uri, null);
    }
}
