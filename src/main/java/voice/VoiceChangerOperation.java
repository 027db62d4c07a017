package voice;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * jssdk voidceChanger: needs a voice-changing audio engine, which this build does not hold, so the
 * call answers that the page can't use it here.
 */
public class VoiceChangerOperation extends BaseJsOperation {

    public VoiceChangerOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.fail(ResourceUtils.getStringRes(R.string.not_support_use, "voidceChanger"));
    }
}
