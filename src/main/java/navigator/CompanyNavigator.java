package navigator;

import android.content.Context;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import callback.NetCallback;
import util.ToastUtils;

/**
 * Hands a stored file to the user's other places on the server: the favourites, the cloud disk and
 * the computer (the desktop client's transfer list); the user is told how it went.
 */
public final class CompanyNavigator {
    private CompanyNavigator() {
    }

    /** One file operation on the server: the path names it. */
    static final class FileToRequest extends NetRequest {
        private final transient String path;
        String fileId;
        String fileName;
        String userId;

        FileToRequest(String path, KdFileInfo file) {
            this.path = path;
            fileId = file.getFileId();
            fileName = file.getFileName();
            userId = UserPrefs.getWbUserId();
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public int getMethod() {
            return POST;
        }
    }

    /** Opens the list of the files sent to the user's computer. */
    public static void open(Context context) {
        context.startActivity(new android.content.Intent().setClassName(context,
                "com.dornemex.eas.eclite.ui.MyFileListActivity")
                .putExtra("titleName", context.getString(R.string.myfile_computer)));
    }

    public static void collectFile(Context context, KdFileInfo file) {
        send("docrest/file/collect", file, R.string.file_collected);
    }

    public static void openInCompany(KdFileInfo file) {
        send("docrest/file/savetodisk", file, R.string.file_saved_to_disk);
    }

    public static void uploadToCompany(Context context, KdFileInfo file) {
        send("docrest/file/topc", file, R.string.file_sent_to_pc);
    }

    private static void send(String path, KdFileInfo file, int doneText) {
        NetClient.send(new FileToRequest(path, file), new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                Context context = MelvenixApplication.getAppContext();
                if (response.isOk()) {
                    ToastUtils.show(context, doneText);
                } else {
                    ToastUtils.show(context, response.getError());
                }
            }
        });
    }
}
