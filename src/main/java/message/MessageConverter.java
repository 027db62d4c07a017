package message;

import com.dornemex.eas.eclite.model.SendMessageItem;
import com.galvonex.im.chat.entity.ChatTexts;
import com.melvenix.android.domain.KdFileInfo;

/** Turns a stored file into the file message (type 8) that sends it. */
public final class MessageConverter {

    public static final int MSG_TYPE_FILE = 8;

    private MessageConverter() {
    }

    /** Null for a file the server does not hold yet (no id). */
    public static SendMessageItem toSendMessageItem(KdFileInfo fileInfo) {
        if (fileInfo == null || fileInfo.getFileId() == null || fileInfo.getFileId().isEmpty()) {
            return null;
        }
        SendMessageItem item = new SendMessageItem();
        item.msgType = MSG_TYPE_FILE;
        item.content = ChatTexts.FILE_CONTENT + ":" + fileInfo.getFileName();
        item.param = fileInfo.toFlutterJSONObject().toString();
        return item;
    }
}
