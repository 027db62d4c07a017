package message;

import android.app.Activity;

import com.dornemex.eas.eclite.model.RecMessageItem;
import com.galvonex.meeting.common.request.ObjectJsonRequest;
import com.galvonex.meeting.common.request.SimpleResponseListener;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import util.ToastUtils;

/** Keeps a chat message in the user's favourites on the server. */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    public static void collect(final Activity activity, RecMessageItem message) {
        ObjectJsonRequest.newEmptyRequest(UrlUtils.buildUrl("xuntong/ecLite/convers/collect.action"),
                new SimpleResponseListener() {
                    @Override
                    protected void onSuccess(String response) {
                        ToastUtils.show(activity, R.string.im_collect_done);
                    }
                })
                .addPostJsonParam("groupId", message.groupId)
                .addPostJsonParam("msgId", message.msgId)
                .send();
    }
}
