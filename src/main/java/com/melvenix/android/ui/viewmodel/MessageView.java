/*
 * Declares what a message and share screen must do: send media, files and messages, forward one or
 * several RecMessageItem entries, open URLs, groups, locations and activities, and show tips and
 * confirms. It also removes a ShareItem and checks whether a list of ShareItems can all be sent.
 * The presenter, picker listener and download listener are wired in through setters, and
 * setContext can replace the context supplied through ContextAwareView.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.domain.KdFileInfo;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;

import java.util.List;

import callback.DownloadListener;
import callback.PickerListener;
import share.ShareItem;
import views.ShareListener;

public interface MessageView extends ContextAwareView {

    void setPresenter(ShareListener presenter);

    boolean canSendAll(List<ShareItem> items);
    void showTip(String title, String tip);

    void setPickerListener(PickerListener pickerListener);

    void sendMedia(ShareItem item, String title, String fileName, int fileLength, int duration);

    void handleResult(Intent ret);

    int getViewType(int type);

    void setContext(Context context);

    void forwardMessage(final RecMessageItem message, Activity activity, String title);

    void openUrl(String url, String title, String pageId, Activity activity);

    void forwardMessages(List<RecMessageItem> messages, String title, Context context, String extra);

    void removeItem(ShareItem shareItem);

    void setDownloadListener(DownloadListener downloadListener);

    void showGroup(Group group);

    void sendFiles(List<KdFileInfo> files);

    void sendMessage(RecMessageItem message);

    void showConfirm(String content, String tag);

    void showLocation(double lat, double lng, String address, String locatAddress, String tag);

    void openActivity(Intent intent);
}
