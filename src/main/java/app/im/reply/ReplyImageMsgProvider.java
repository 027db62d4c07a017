/*
 * Creates and binds chat rows for reply messages that quote an image. It picks a right or left
 * layout from leftOrRight and leaves all binding to ReplyImageMsgHolder.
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
import com.galvonex.im.chat.adapter.viewholder.replyMsg.ReplyImageMsgHolder;
import com.galvonex.im.chat.entity.replyMsg.ReplyImageMsgEntity;

import app.im.callback.MsgCallback;
import app.im.span.TextSpanHelper;

public class ReplyImageMsgProvider extends MsgProvider<ReplyImageMsgEntity, ReplyImageMsgHolder> {
    /**
     * Text span settings handed to every holder this provider creates.
     */
    private TextSpanHelper.TextSpanConfig listener;

    public ReplyImageMsgProvider(Activity activity, TextSpanHelper.TextSpanConfig listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected ContentHolder onCreateContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int leftOrRight) {
        // A leftOrRight of 0 or more picks the right-side layout and any negative value the left;
        // for example, -1 gives the left layout.
        View itemView = inflater.inflate(leftOrRight > -1 ? R.layout.message_right_reply_image : R.layout.message_left_reply_image, parent, false);
        return new ReplyImageMsgHolder(activity, itemView, listener);
    }

    @Override
    protected void onBindContentHolder(@NonNull ReplyImageMsgHolder holder, @NonNull ReplyImageMsgEntity item, MsgCallback callBack, int position) {
        // The holder does all the binding with the message callback, and position is not used.
        holder.bindReplyMsg(item, callBack);
    }
}
