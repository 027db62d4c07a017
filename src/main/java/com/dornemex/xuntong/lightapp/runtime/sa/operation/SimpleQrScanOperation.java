/*
 * A QR scan for micro-apps that returns only the scanned text. dispose reads needResult,
 * closeWebView and isShowAlbum, starts the scanner for a QR_SCAN result or plainly, and may finish
 * the hosting page. onActivityResult routes QR_SCAN results to handleScanResult, which answers the
 * response kept open in dispose.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.StringUtils2;

import com.nbg.melvenix.client.R;
import com.galvonex.scan.CameraFetureBizActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描，只返回扫描内容
 */
public class SimpleQrScanOperation extends BaseJsOperation implements listener.ActivityResultListener {

    public SimpleQrScanOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        JSONObject params = request.getParams();
        // Kept alive so that handleScanResult can answer after the scanner closes.
        response.setKeepAlive(true);

        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.finish();
            return;
        }

        // optInt defaults to 0. Only 1 asks for a result; any other value opens the scanner
        // without a request code, and no QR_SCAN reply follows from that launch.
        final int needResult = params.optInt("needResult");
        // 是否关闭当前页面，默认不关闭
        final int closeWebView = params.optInt("closeWebView", 0);
        // 是否使用相册，默认显示
        final boolean isShowAlbum = params.optBoolean("isShowAlbum", true);

        if (needResult == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_is_from_type_key", "is_from_lightapp");
            // No code-format extra is set here; only the source marker and the album flag are
            // passed.
            bundle.putBoolean("intent_is_show_album", isShowAlbum);
            ActivityLauncher.startActivityForResult(mActivity, CameraFetureBizActivity.class,
                    bundle, RequestCodes.QR_SCAN);
        } else {
            ActivityLauncher.startActivity(mActivity, CameraFetureBizActivity.class);
        }
        // The hosting activity is finished right after the scanner has been started.
        if (closeWebView == 1) {
            mActivity.finish();
        }

    }

    @Override
    public boolean onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == RequestCodes.QR_SCAN) {
            handleScanResult(resCode, data);
        }
        // Always returns false, whether or not the result was handled.
        return false;
    }

    private void handleScanResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any code type in the result is ignored; only the text goes into qrcode_str.
            String qrcode_string_data = data.getStringExtra("qrcode_string_data");
            if (!StringUtils2.isBlank(qrcode_string_data)) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("qrcode_str", qrcode_string_data);
                    mResp.setResult(jo);
                    mResp.setSuccess(true);
                    mResp.finish();
                } catch (JSONException e) {
                    mResp.fail(e.getMessage());
                    mResp.finish();
                }
            } else {
                // Blank text reports failure with no message and no error code.
                mResp.setSuccess(false);
                mResp.finish();
            }
        } else {
            // A cancel or any other non-OK result carries error code 1.
            mResp.setErrorCode(1);
            mResp.setSuccess(false);
            mResp.finish();
        }
    }
}
