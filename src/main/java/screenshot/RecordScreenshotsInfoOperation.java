package screenshot;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk recordScreenshotsInfo: the page tells what its screenshots show (title, url, ...); an
 * empty record is refused. Nothing in the app reads the record back.
 */
public class RecordScreenshotsInfoOperation extends BaseJsOperation {
    public RecordScreenshotsInfoOperation(Activity activity, Object... values) {
        super(activity, values);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject params = req.getParams();
        if (params == null || params.length() == 0) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.success(null);
    }
}
