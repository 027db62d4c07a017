/*
 * Creates and binds chat rows for reply messages that quote a link or app share. It picks a right
 * or left layout from leftOrRight and leaves all binding to ReplyLinkMsgHolder.
 */
package app.im.reply;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.adapter.data.ContentHolder;
import com.galvonex.im.chat.adapter.provider.MsgProvider;
import com.galvonex.im.chat.adapter.viewholder.replyMsg.ReplyLinkMsgHolder;
import com.galvonex.im.chat.entity.replyMsg.ReplyLinkMsgEntity;

import app.im.callback.MsgCallback;
import app.im.span.TextSpanHelper;

public class ReplyLinkMsgProvider extends MsgProvider<ReplyLinkMsgEntity, ReplyLinkMsgHolder> {
    /**
     * Text span settings handed to every holder this provider creates.
     */
    private TextSpanHelper.TextSpanConfig listener;

    public ReplyLinkMsgProvider(Activity activity, TextSpanHelper.TextSpanConfig listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected ContentHolder onCreateContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int leftOrRight) {
        // A leftOrRight of 0 or more picks the right-side app-share layout and any negative value
        // the left; for example, -1 gives the left layout.
        View itemView = inflater.inflate(leftOrRight > -1 ? R.layout.message_right_reply_app_share : R.layout.message_left_reply_app_share, parent, false);
        return new ReplyLinkMsgHolder(activity, itemView, listener);
    }

    @Override
    protected void onBindContentHolder(@NonNull ReplyLinkMsgHolder holder, @NonNull ReplyLinkMsgEntity item, MsgCallback callBack, int position) {
        // The holder does all the binding with the message callback, and position is not used.
        holder.bindReplyMsg(item, callBack);
    }
}
