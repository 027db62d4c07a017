/*
 * Runs the voice input handling inherited from VoiceInputOperation, then sends a request to the
 * api/screen/createSpeech path.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.util.Log;

import com.melvenix.android.util.UrlUtils;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;

import jsbridge.JsRequest;
import jsbridge.JsResponse;


public class MixSpeechInputOperation extends VoiceInputOperation {

    private static final String TAG = "MixSpeechInputOperation";

    public MixSpeechInputOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // The parent's handling runs first; the extra request is sent only after it returns
        // without throwing.
        super.dispose(request, response);
        // Fire-and-forget: neither callback touches the JS response, so the page's answer comes
        // only from the parent.
        NetManager.getInstance().sendRequest(new MixSpeechInputOperation.APIRequest());
    }

    /**
     * Request whose body is always {} and whose parse ignores the reply and yields "", so both
     * callbacks only log.
     */
    public static class APIRequest extends PureJSONRequest<String> {

        public APIRequest() {
            super(UrlUtils.buildUrl("api/screen/createSpeech"),
                    new Response.ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            Log.d(TAG, "onSuccess: ");
                        }

                        @Override
                        protected void onFail(NetworkException error) {
                            Log.d(TAG, "onFail: ");
                        }
                    });
        }

        @Override
        protected String parse(String response) throws ParseException {
            return "";
        }

        @Override
        public String getPureJSON() throws JSONException {
            return "{}";
        }
    }
}
