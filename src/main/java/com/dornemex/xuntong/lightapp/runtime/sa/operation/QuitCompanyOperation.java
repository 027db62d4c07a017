package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

/**
 * quitCompany: the user leaves the company {"eid"} (the current one when none is named); the
 * server's answer is passed on.
 */
public class QuitCompanyOperation extends BaseJsOperation {

    public QuitCompanyOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        resp.setAsync(true);
        JSONObject params = req.getParams();
        String eid = params == null ? null : params.optString("eid", null);
        if (TextUtils.isEmpty(eid)) {
            eid = UserPrefs.getNetworkId();
        }
        final String quitEid = eid;
        NetManager.getInstance().sendRequest(new PureJSONRequest<String>(UrlUtils.buildUrl("openaccess/org/quit"),
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("eid", quitEid);
                        } catch (JSONException e) {
                            // a plain string key: cannot happen
                        }
                        resp.success(data);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        resp.setErrorCode(exception.getErrorCode());
                        resp.fail(exception.getErrorMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("eid", quitEid).toString();
            }

            @Override
            protected String parse(String data) throws ParseException {
                return data;
            }
        });
    }
}
