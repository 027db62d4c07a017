/*
 * Answers a JS bridge request for calendar agenda data: dispose reads an optional date range and a
 * list of calendar ids, resets the shared calendar permission state, then asks for READ_CALENDAR.
 * If permission is granted, the callback builds an upload bean for the range and ids. It passes
 * the bean and the current permission state to sendAgendaResult, which maps the state to a success
 * payload or an error code. If permission is denied, the state is set to 5, an error is sent and a
 * dialog is shown on the UI thread. The response is asynchronous, so every path after the
 * permission request must call send.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nbg.melvenix.client.R;
import com.galvonex.agenda.model.AgendaUploadBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResourceUtils;
import agenda.AgendaAccountManager;
import agendajson.AgendaJsonConverter;
import logging.Logger;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.PermissionDialogs;
import permission.CalendarPermissionState;
import com.dornemex.xuntong.lightapp.runtime.sa.model.CalendarPermissionRequester;

public class AgendaOperation
        extends BaseJsOperation {
    public AgendaOperation(Activity activity) {
        super(activity);
    }

    /**
     * Chooses the reply from errorCode: zero or less sends the bean as JSON data, 1 to 4 sends
     * code 16301 with js_bridge_2, and 5 or more sends 16302 with js_bridge_20. For example,
     * onFailure passes 5 and gets 16302, while a JSONException during conversion falls back to
     * 16301.
     */
    private void sendAgendaResult(JsResponse response, AgendaUploadBean bean, int errorCode) {
        if (errorCode <= 0) {
            try {
                JSONObject data = AgendaJsonConverter.toJson(bean);
                response.setData(data);
                response.setSuccess(true);
                response.send();
                Log.d("AgendaOperation", "获取对应的上传日程信息为:" + data);
            } catch (JSONException e) {
                response.setSuccess(false);
                response.setCode(16301);
                response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
                response.send();
            }
        } else if (errorCode < 5) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setCode(16301);
            response.send();
        } else {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_20));
            response.setCode(16302);
            response.send();
        }
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        Log.d("AgendaOperation", "handle dispose");
        JSONObject paramsJson = request.getParams();
        // Without params the reply stays synchronous and send is not called here; send is only
        // called on the asynchronous paths below.
        if (paramsJson == null) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);
        // Reset to 0 before the permission request so that a value left from an earlier request is
        // not read as this request's result.
        CalendarPermissionState.setState(0);
        String startTimeStr = paramsJson.optString("startDate");
        String endTimeStr = paramsJson.optString("endDate");
        long startTime;
        long endTime;
        final List<String> calendarIds = new ArrayList<>();
        JSONArray calendarIdJSONArr = paramsJson.optJSONArray("calendarIds");
        if (calendarIdJSONArr != null && calendarIdJSONArr.length() > 0) {
            int length = calendarIdJSONArr.length();
            for (int i = 0; i < length; i++) {
                calendarIds.add(calendarIdJSONArr.getString(i));
            }
        }
        // Default range: 30 days starting now
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
            startTime = System.currentTimeMillis();
            endTime = startTime + 2592000000L;
        } else {
            // Long.parseLong throws NumberFormatException on non-numeric text, and that exception
            // leaves dispose after the response was already marked async.
            startTime = Long.parseLong(startTimeStr);
            endTime = Long.parseLong(endTimeStr);
            // A non-positive bound or an inverted range falls back to the default; for example
            // startDate 1000 and endDate 500 give endTime < startTime, so both are replaced with
            // now and now plus 2592000000 ms (30 × 86400000).
            if (endTime <= 0 || startTime <= 0 || endTime < startTime) {
                startTime = System.currentTimeMillis();
                endTime = startTime + 2592000000L;
            }
        }
        final long rangeStart = startTime;
        final long rangeEnd = endTime;
        CalendarPermissionRequester.getInstance()
                .request(mActivity, 0, new CalendarPermissionRequester.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.info("AgendaOperation", "fetch read calendar permission success.");
                        AgendaUploadBean agendaUploadBean = AgendaAccountManager.getInstance()
                                .buildUploadBean(calendarIds, rangeStart, rangeEnd);
                        // The state was set to 0 in dispose, and whatever value it holds once the
                        // bean is built decides the branch in sendAgendaResult.
                        final int errorCode = CalendarPermissionState.getState();
                        sendAgendaResult(response, agendaUploadBean, errorCode);
                    }

                    @Override
                    public void onFailure() {
                        Logger.info("AgendaOperation", "fetch read calendar permission fail.");
                        // Records the denial in the shared state and also passes 5 directly, so
                        // the reply uses code 16302.
                        CalendarPermissionState.setState(5);
                        sendAgendaResult(response, null, 5);
                        showPermissionDeniedDialog();
                    }
                }, Manifest.permission.READ_CALENDAR);
    }

    private void showPermissionDeniedDialog() {
        // The dialog is skipped while the activity is finishing, and its click listener has an
        // empty body.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionDialogs.showPermissionDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, ResourceUtils.getStringRes(R.string.js_bridge_20));
                }
            });
        }
    }
}
