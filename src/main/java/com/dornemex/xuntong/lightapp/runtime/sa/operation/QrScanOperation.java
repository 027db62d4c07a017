/*
 * Opens the QR scanner for a micro-app and, when asked, returns the scanned text and code type.
 * dispose reads the flags, starts the scanner either for a result or plainly, and may finish the
 * hosting page. The host forwards activity results to onActivityResult, which hands QR_SCAN
 * results to handleScanResult to answer the response that was kept open.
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
 * 微应用二维码扫描
 */
public class QrScanOperation extends BaseJsOperation implements listener.ActivityResultListener {

    public QrScanOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        JSONObject params = request.getParams();
        // Kept alive because the answer comes later from onActivityResult.
        response.setKeepAlive(true);

        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.finish();
            return;
        }

        // 是否需要返回JsBridge，默认不需要
        final int needResult = params.optInt("needResult");
        // 是否关闭当前页面，默认不关闭
        final int closeWebView = params.optInt("closeWebView", 0);
        // 是否使用相册，默认显示
        final boolean isShowAlbum = params.optBoolean("isShowAlbum", true);
        // 扫描的类型
        final String type = params.optString("type");

        // Only the value 1 asks for a result. 0, the default, and any other number open the
        // scanner without a request code, so no QR_SCAN result comes back for that launch.
        if (needResult == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_is_from_type_key", "is_from_lightapp");
            // The requested code format is passed through; optString makes it "" when absent.
            bundle.putString("intent_code_format_type", type);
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
            // Reads the scanned text and its code type from the scanner's result extras.
            String qrcode_string_data = data.getStringExtra("qrcode_string_data");
            String type = data.getStringExtra("code_type");
            if (!StringUtils2.isBlank(qrcode_string_data)) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("qrcode_str", qrcode_string_data);
                    jo.put("type", type);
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
            // A cancel or any other non-OK result is reported as error code 1.
            mResp.setErrorCode(1);
            mResp.setSuccess(false);
            mResp.finish();
        }
    }
}
