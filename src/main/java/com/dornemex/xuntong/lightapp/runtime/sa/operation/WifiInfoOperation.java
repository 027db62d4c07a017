/*
 * Reports Wi-Fi state to a JS caller. dispose marks the response async and builds the answer on
 * the main thread. isWifi is set as the string "true" or "false". When Wi-Fi is disabled, success
 * stays false and no list is sent. Otherwise list is a one-entry array for the current connection
 * holding ssid, bssid and isLink "true", and success is true. A JSONException is only logged, and
 * whatever was built is still sent.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import com.galvonex.utils.ClickUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wifi.WifiUtils;

/**
 * jssdk 获取wifi信息
 */

public class WifiInfoOperation extends BaseJsOperation {
    public WifiInfoOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    /**
     * 请先实例化WifiManager
     */
    private WifiManager wifiManager = null;
    private List<ScanResult> scanResults = null;

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                boolean success = false;
                try {
                    if (ClickUtils.isWifi()) {
                        object.put("isWifi", "true");
                    } else {
                        object.put("isWifi", "false");
                    }
                    wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    if (!wifiManager.isWifiEnabled()) {
                        // org.json put with a null value removes the key, so a disabled Wi-Fi
                        // reply has no list key at all.
                        object.put("list", null);
                    } else {
                        wifiManager.startScan();
                        scanResults = wifiManager.getScanResults();
                        wifiManager.getConfiguredNetworks();
                        // Only the current connection is described in the reply; the scan results
                        // are kept in the field and not sent.
                        WifiInfo info = wifiManager.getConnectionInfo();
                        JSONArray jsonarray = new JSONArray();
                        JSONObject jsonobj = new JSONObject();
                        String wifiId = info.getSSID();
                        // The system usually wraps the SSID in double quotes, so stripping the
                        // first and last characters turns "\"Lab\"" into "Lab". Values shorter
                        // than 3 characters are left as they are.
                        if (!TextUtils.isEmpty(wifiId) && wifiId.length() >= 3) {
                            wifiId = wifiId.substring(1, wifiId.length());
                            wifiId = wifiId.substring(0, wifiId.length() - 1);
                        }
                        String bssId = WifiUtils.getBssid();
                        jsonobj.put("ssid", wifiId);
                        jsonobj.put("bssid", bssId);
                        jsonobj.put("isLink", "true");
                        jsonarray.put(jsonobj);
                        object.put("list", jsonarray);
                        success = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // success is true only when the Wi-Fi branch completed without a JSONException.
                mResp.setSuccess(success);
                mResp.setData(object);
                mResp.finish();
            }
        });
    }
}
