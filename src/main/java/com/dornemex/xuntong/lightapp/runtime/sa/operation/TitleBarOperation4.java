/*
 * Replaces the page's title bar with one described by the request params. dispose needs both a
 * WebViewOperation and a TitleBarImpl among the constructor args and throws when either is
 * missing. It parses the params with Gson into DefHomeMainTitleBarWrapper and binds the wrapper's
 * click handling to mResp and the app id. It then applies the bar and replies success with no
 * data.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.google.gson.Gson;
import com.dornemex.xuntong.lightapp.runtime.jsparams.DefHomeMainTitleBarWrapper;
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import impl.TitleBarImpl;
import webview.WebViewOperation;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 重新定制标题
 */
public class TitleBarOperation4 extends BaseAppOperation {

    public TitleBarOperation4(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        super.dispose(request, response);

        WebViewOperation webViewOperation = getImplFromArgs(WebViewOperation.class);
        if (webViewOperation == null) {
            // This is the package's own IllegalArgumentException, not java.lang's, and it is
            // thrown before the reply is marked async.
            throw new IllegalArgumentException(
                    mActivity.getString(R.string.not_support_use, "IWebViewOperation"));
        }

        TitleBarImpl titleBar = getImplFromArgs(TitleBarImpl.class);
        if (titleBar == null) {
            throw new IllegalArgumentException(
                    ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        }
        JSONObject param = request.getParams();
        response.setAsync(true);
        if (param == null) {
            response.sendError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        // The params are turned back into a JSON string so Gson can map them onto the wrapper
        // class.
        String json = param.toString();
        DefHomeMainTitleBarWrapper defHomeMainTitleBarWrapper = new Gson().fromJson(json, DefHomeMainTitleBarWrapper.class);
        // Click handling is bound before the bar is applied, so the bar receives a wrapper that
        // already holds mResp and the app id.
        defHomeMainTitleBarWrapper.armClickListener(mResp, this.getAppId());
        titleBar.setTitleBar(defHomeMainTitleBarWrapper);
        mResp.sendSuccess(null);
    }
}
