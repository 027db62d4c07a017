package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.galvonex.utils.FileUriUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import java.io.File;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk shareFile: hands a local file of the page, {"filePath", "fileName"}, to the system's share
 * sheet. A missing path fails with the parameter error, a path with no file behind it with
 * local_file_not_exist.
 */
public class ShareFileOperation extends BaseJsOperation {

    public ShareFileOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject params = req.getParams();
        String path = params == null ? "" : params.optString("filePath");
        if (path.isEmpty()) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            resp.fail(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            return;
        }
        Uri uri = FileUriUtils.getUri(mActivity, file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(Intent.createChooser(send, params.optString("fileName", file.getName())));
        resp.success(null);
    }
}
