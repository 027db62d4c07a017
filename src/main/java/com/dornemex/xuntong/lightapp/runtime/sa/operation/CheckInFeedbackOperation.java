/*
 * Opens the check-in exception feedback screen for a light app and reports whether the user
 * completed it. dispose reads the feedback type, the sign id and a comma-separated list of
 * reasons, then launches the screen for result on the main thread. onActivityResult later builds a
 * payload that carries the request's callback id and completes the asynchronous response. It
 * succeeds only for the matching request code combined with RESULT_OK.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.MobileCheckInFeedbackActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * function: 跳转到签到异常反馈页面
 */
public class CheckInFeedbackOperation extends BaseJsOperation implements ActivityResultListener {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback id is echoed in the data on both the success and the failure path.
        JSONObject object = new JSONObject();
        try {
            object.put("callBackId", mReq.getCallbackId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any other request code, or a cancelled result, completes the response as a failure with
        // the feedback error text.
        if (RequestCodes.CHECK_IN_FEEDBACK_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            mResp.setSuccess(true);
        } else {
            mResp.setSuccess(false);
            mResp.setError(ResourceUtils.getStringRes(R.string.check_in_feedback_error));
        }
        mResp.setData(object);
        mResp.done();
        // Returns false whatever the outcome.
        return false;
    }

    CheckInFeedbackOperation(Activity activity) {
        super(activity);
    }

    /**
     * js jsonObject 传参：{ feedbackType, signId, exceptionFeedbackReason(逗号分隔) }
     */
    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject object = request.getParams();
        // This check runs before setAsync, so a missing-parameters failure leaves the response
        // synchronous.
        if (object == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);
        //反馈凭证类型
        String feedbackType = object.optString("feedbackType");
        //考勤id
        String signId = object.optString("signId");
        String reason = object.optString("exceptionFeedbackReason");
        ArrayList<String> reasons = new ArrayList<>();
        // A missing key gives "" from optString, so no reasons are added. "a,b" becomes two
        // entries, and because split drops trailing empty strings, "a," gives one.
        if (reason != null && !reason.isEmpty()) {
            reasons.addAll(Arrays.asList(reason.split(",")));
        }
        // The launch is posted through runOnMainThread. The runnable captures signId, feedbackType
        // and reasons, which are effectively final.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MobileCheckInFeedbackActivity.startForResult(mActivity, signId, feedbackType, reasons, RequestCodes.CHECK_IN_FEEDBACK_REQUEST_CODE);
            }
        });
    }
}
