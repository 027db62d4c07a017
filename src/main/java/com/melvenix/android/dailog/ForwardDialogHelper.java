package com.melvenix.android.dailog;

import android.app.Activity;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;

import app.util.ActivityLauncher;

/** Forwards a message of a chat: the chat picker sends it on to the chat chosen there. */
public final class ForwardDialogHelper {

    private ForwardDialogHelper() {
    }

    public static void showForwardDialog(Activity activity, Group fromGroup, RecMessageItem message) {
        ActivityLauncher.sendMessage(activity, SendMessageItem.fromRecMsgForShare(message, 0),
                fromGroup == null || !fromGroup.isExtGroup(), false);
    }
}
