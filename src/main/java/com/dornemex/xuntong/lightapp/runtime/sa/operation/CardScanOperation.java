/*
 * Opens the card-scanning camera screen for a page request and replies once that screen returns.
 * dispose marks the response async and launches the scan activity on the main thread with the
 * CARD_SCAN request code. onActivityResult then builds the reply from the returned card JSON plus
 * the cropped image read from disk and encoded as Base64.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.utils.Base64Utils;

import app.util.ResourceUtils;

import logging.Logger;

import listener.ActivityResultListener;

import storage.FileIoUtils;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CardScanOperation extends BaseJsOperation implements ActivityResultListener {

    public CardScanOperation(Activity act) {
        super(act);
    }

    @Override
    public void dispose(JsRequest jsRequest, JsResponse jsResponse) throws Exception {
        // Marked async; the reply is sent later from onActivityResult through mResp.send().
        mResp.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CameraFetureBizActivity.startForResult(mActivity, RequestCodes.CARD_SCAN);

            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for CARD_SCAN is read; any other code or result sends a failure with
        // the localized card-recognition error and code 1.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.CARD_SCAN){
            String cardInfo = data.getStringExtra("INFO_CARD_JSON_DATA");
            String imgPath = data.getStringExtra("INFO_CARD_CUT_IMG_PATH");
            File file = new File(imgPath);
            String imgData = "";
            // A missing crop file leaves imgData as an empty string instead of failing the call.
            if (file.exists()) {
                Logger.debug("asos", "imgPath = " + imgPath + " imgSize = " + file.length()/1024);
                imgData = Base64Utils.encode(FileIoUtils.readBytes(file));
            }
            mResp.setSuccess(true);
            mResp.setError("");
            mResp.setErrorCode(1);
            try {
                // cardInfo must be a JSON object string; imgData is added beside its fields, and a
                // parse failure becomes a failure reply with the localized error plus a fixed
                // "JSON parse error" suffix.
                final JSONObject json = new JSONObject(cardInfo);
                json.put("imgData", imgData);
                mResp.setData(json);
                mResp.send();
            } catch (JSONException e) {
                mResp.setSuccess(false);
                mResp.setError(ResourceUtils
                        .getStringRes(R.string.card_recognize_error) + "：" + "JSON parse error");
                mResp.setErrorCode(1);
                mResp.send();
                e.printStackTrace();
            }
        }else {
            mResp.setSuccess(false);
            mResp.setError(ResourceUtils
                    .getStringRes(R.string.card_recognize_error));
            mResp.setErrorCode(1);
            mResp.send();
        }
        return false;
    }
}
