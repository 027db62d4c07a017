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
            String json = message.paramJson == null ? "{}" : message.paramJson;
            KdFileInfo file = new Gson().fromJson(json, KdFileInfo.class);
            if (file != null && file.getFileId() == null) {
                // a file message as a file sent on from the files or a picture viewer writes it: file_id, name, ext, size
                try {
                    file = favorite.FavoriteHelper.fileOf(message, message.fromUserId);
                } catch (org.json.JSONException e) {
                    // it names no file: opened as it reads
                }
            }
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
