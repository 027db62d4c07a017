/*
 * Opens a light app, web page or routed link that JavaScript asks for, and relays data from the
 * opened screen back to the page. dispose parses the params and gives PortalLinkHelper the first
 * chance at the URL. Next it takes appId and urlParam either from a cloudhub URI's query or from
 * the params. It then chooses between the router, goToUrl, goToWeb or AppLauncher. Before
 * launching it registers with the result model and turns off auto release. onActivityResult for
 * request code 10001 can then send the returned data and unregister. requestParams is state that
 * dispose sets and onActivityResult reads.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dornemex.xuntong.lightapp.runtime.jsparams.GotoLightAppParams;
import com.nbg.melvenix.client.R;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.portal.PortalLinkHelper;
import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.web.ui.WebParams;

import appid.AppIdResolver;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import launcher.AppLauncher;
import app.util.ResourceUtils;
import listener.ActivityResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoLightAppOperation extends BaseJsOperation implements
        ActivityResultListener {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 10001, the request code passed to every launch below, is handled. For that code the
        // listener is removed whatever the result, and false is returned in every case.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // Data is sent only on RESULT_OK, when the intent carries the callback extra and
                // the page gave a callback id. The reply shape is {"callBackId": id,
                // "callBackData": extra string}.
                if (data != null && data.hasExtra("extra_light_app_call_back") && !TextUtils.isEmpty(requestParams.getCallbackId())) {
                    String lightAppEntity = data
                            .getStringExtra("extra_light_app_call_back");
                    JSONObject response = new JSONObject();
                    try {
                        response.put("callBackId", requestParams.getCallbackId());
                        response.put("callBackData", lightAppEntity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mResp.sendSuccess(response);
                }

            }
            getResultModel().removeListener(this);
        }
        return false;
    }


    private GotoLightAppParams.RequestParams requestParams;
    /**
     * These defaults are overwritten on every dispose that gets past the PortalLinkHelper check.
     */
    private boolean isCloudHub = false;
    private String appId = "";
    private String urlParam = "";

    @Override
    public void dispose(JsRequest req, JsResponse resp) {
        JSONObject jsParam = req.getParams();
        if (jsParam == null) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(1);
            resp.send();
            return;
        }
        this.requestParams =
                fromJson(jsParam.toString(), GotoLightAppParams.RequestParams.class);

        // fromJson returns null on malformed JSON, so this covers parse failures as well as
        // missing params.
        if (this.requestParams == null) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(1);
            resp.send();
            return;
        }
        // When PortalLinkHelper reports the link as handled, success is sent at once and no
        // listener is registered.
        if (!TextUtils.isEmpty(this.requestParams.getUrlParam())) {
            boolean result = PortalLinkHelper.Companion.handleLink(mActivity, this.requestParams.getUrlParam());
            if (result) {
                resp.setAsync(true);
                resp.sendSuccess(null);
                return;
            }
        }
        resp.setAsync(true);
        // A null urlParam is parsed as an empty string, so uri is never null and its scheme and
        // host come out null.
        Uri uri = Uri.parse(this.requestParams.getUrlParam() == null ? "" : this.requestParams.getUrlParam());
        //获取云集协议中的appId
        if ("cloudhub".equals(uri.getScheme())) {
            this.isCloudHub = true;
            this.appId = uri.getQueryParameter("appid");
            //获取云集协议中的urlParam
            this.urlParam = uri.getQueryParameter("urlparam");
        } else {
            this.appId = this.requestParams.getAppId();
            this.urlParam = this.requestParams.getUrlParam();
        }
        // Resolution applies whether appId came from the cloudhub query or from the params.
        this.appId = AppIdResolver.resolve(this.appId);

        // 接收startActivityForResult 是否有回调
        getResultModel().addListener(this);// 结果拦截
        mResp.setAutoRelease(false);
        // With no app id or the "miniapp" host, cloudhub URLs go through the router and send
        // success. Other URLs open with goToUrl, and success is sent even when
        // urlParam is empty.
        if (TextUtils.isEmpty(this.appId) || "miniapp".equals(uri.getHost())) {
            if ("cloudhub".equals(uri.getScheme())) {
                RouterHelper.build(mActivity, this.requestParams.getUrlParam()).navigate();
                getResultModel().removeListener(this);
                mResp.sendSuccess(null);
                return;
            }
            if (!TextUtils.isEmpty(this.urlParam)) {
                // The appName from the params becomes the title, and 10001 ties the result back to
                // onActivityResult.
                LightAppUIHelper.goToUrl(mActivity, this.urlParam, this.requestParams.getAppName(), 10001);
            } else {
                getResultModel().removeListener(this);
            }
            mResp.sendSuccess(null);
            return;
        }

        // json动态url轻应用
        if (TextUtils.isEmpty(this.appId)
                && !TextUtils.isEmpty(this.urlParam)) {
            String url = this.urlParam;
            if (url != null && url.startsWith("http")) {
                LightAppUIHelper.goToUrl(mActivity, this.urlParam, this.requestParams.getAppName(), 10001);
                mResp.sendSuccess(null);
                return;
            }
        }

        // App id "900001" with a URL always opens as a plain web page. The title is the appName,
        // or null when empty. This branch returns without calling sendSuccess.
        if ("900001".equals(this.appId) && !TextUtils.isEmpty(this.urlParam)) {
            LightAppUIHelper.goToWeb(mActivity, new WebParams.Builder()
                    .setAppId(this.appId)
                    .setTitle(TextUtils.isEmpty(this.requestParams.getAppName()) ? null : this.requestParams.getAppName())
                    .setUrl(this.urlParam).setRequestCode(10001));
            return;
        }

        // Ids that AppLauncher cannot find fall back to a web page at urlParam. Known apps launch
        // with urlParam and the appName. Both use request code 10001.
        AppEntity app = AppLauncher.findApp(this.appId);
        if (app == null) {
            LightAppUIHelper.goToWeb(mActivity, new WebParams.Builder()
                    .setAppId(this.appId)
                    .setTitle(TextUtils.isEmpty(this.requestParams.getAppName()) ? null : this.requestParams.getAppName())
                    .setUrl(this.urlParam).setRequestCode(10001));
        } else {
            AppLauncher.launchApp(mActivity, app, this.urlParam, this.requestParams.getAppName(), 10001);
        }
        mResp.sendSuccess(null);
    }

    public GotoLightAppOperation(Activity activity) {
        super(activity);
    }
}
