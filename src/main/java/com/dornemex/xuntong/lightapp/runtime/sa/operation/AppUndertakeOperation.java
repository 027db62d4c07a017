/*
 * Resolves an action name to a light app that can handle it and opens that app. dispose needs an
 * AccountInfoProvider among the constructor args, marks the reply async, and asks
 * LightAppUndertakeModel for the action's handlers; this class acts as the model's callback. With
 * one handler the app is requested directly, with several the user picks one in a dialog, and with
 * none an error is sent. The chosen app's id and name are kept in fields until onAppReady opens
 * it, and each callback ends by sending the reply.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.model.LightAppUndertakeModel;
import com.melvenix.android.ui.view.LightAppActionDialog;
import com.dornemex.eas.eclite.message.openapi.operation.params.GetActionUnderTakerParams;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;
import com.galvonex.web.ui.LightAppUIHelper;

import org.json.JSONObject;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import account.AccountInfoProvider;

public class AppUndertakeOperation extends BaseJsOperation implements LightAppUndertakeModel.UndertakeCallback {

    /**
     * appId and appName hold the chosen handler between onUndertakers and onAppReady; sn is passed
     * along with each app request.
     */
    private String appId;
    private String appName;
    private String sn;
    private String action;
    private String extras;
    private LightAppUndertakeModel undertakeModel;

    public AppUndertakeOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        final AccountInfoProvider accountProvider = getImplFromArgs(AccountInfoProvider.class);
        if(accountProvider == null){
            // Without an account provider the call throws before the reply is marked async.
            throw new IllegalArgumentException(ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        }

        mResp.setAsync(true);
        JSONObject obj = request.getParams();
        if(obj == null){
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setCode(1);
            mResp.send();
            return;
        }

        action = obj.optString("action");
        sn = obj.optString("sn");
        extras = obj.optString("extras");

        undertakeModel = new LightAppUndertakeModel();
        undertakeModel.setCallback(this);
        // An empty action string fails with code 1 instead of querying for handlers.
        if (!TextUtils.isEmpty(action)) {
            undertakeModel.loadUndertakers(action, Me.get().open_eid, accountProvider.getAccountId());
        } else {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setCode(1);
            mResp.send();
        }
    }

    @Override
    public void onUndertakers(GetActionUnderTakerParams params) {
        // A list with exactly one handler skips the chooser.
        if (params.undertakers != null && params.undertakers.size() == 1) {
            GetActionUnderTakerParams.UnderTaker underTaker = params.undertakers.get(0);
            appId = underTaker.appId;
            appName = underTaker.name;
            undertakeModel.requestApp(underTaker.appId, sn, underTaker.extras);
        } else if (params.undertakers != null && params.undertakers.size() > 1) {
            final LightAppActionDialog dialog = new LightAppActionDialog(mActivity);
            dialog.show();
            dialog.setUndertakers(params.undertakers);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                    dialog.dismiss();
                    // The clicked position indexes the same undertakers list that was given to the
                    // dialog.
                    GetActionUnderTakerParams.UnderTaker underTaker = params.undertakers.get(position);
                    appId = underTaker.appId;
                    appName = underTaker.name;
                    undertakeModel.requestApp(underTaker.appId, sn, underTaker.extras);
                }
            });
            dialog.show();
        } else {
            // A null or empty handler list fails with get_app_list_error.
            mResp.setSuccess(false);
            mResp.setMessage(ResourceUtils.getStringRes(R.string.get_app_list_error));
            mResp.setCode(1);
            mResp.send();
        }
    }

    @Override
    public void onAppReady(String url, String offlineAppPath) {
        // Success is sent before navigation, so the calling page gets its reply as the new app
        // opens.
        mResp.setSuccess(true);
        mResp.setMessage("");
        mResp.setCode(0);
        mResp.send();
        LightAppUIHelper.goToApp(mActivity, appId, appName, url);
    }

    @Override
    public void onInfoError() {
        mResp.setSuccess(false);
        mResp.setMessage(ResourceUtils.getStringRes(R.string.get_light_app_info_error));
        mResp.setCode(1);
        mResp.send();
    }

    @Override
    public void onAddressError() {
        mResp.setSuccess(false);
        mResp.setMessage(ResourceUtils.getStringRes(R.string.get_light_app_address_error));
        mResp.setCode(1);
        mResp.send();
    }
}
