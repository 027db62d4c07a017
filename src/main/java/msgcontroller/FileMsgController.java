package msgcontroller;

import android.app.Activity;

import com.dornemex.eas.eclite.model.RecMessageItem;
import com.google.gson.Gson;
import com.melvenix.android.domain.KdFileInfo;

import app.file.FileOpener;

/** Opens the file of a file message of a chat. */
public class FileMsgController {

    public interface FileMsgCallBack {
        void onFileClick(RecMessageItem message);
    }

    private final Activity activity;
    private final String groupId;

    private final FileMsgCallBack fileMsgCallBack = new FileMsgCallBack() {
        @Override
        public void onFileClick(RecMessageItem message) {
            KdFileInfo file = new Gson().fromJson(message.paramJson == null ? "{}" : message.paramJson, KdFileInfo.class);
            if (file != null) {
                FileOpener.open(activity, file, groupId);
            }
        }
    };

    public FileMsgController(Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    public FileMsgCallBack getFileMsgCallBack() {
        return fileMsgCallBack;
    }
}
