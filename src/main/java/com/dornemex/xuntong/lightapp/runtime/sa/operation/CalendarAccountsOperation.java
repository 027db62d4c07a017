/*
 * Answers a JS bridge request for the device's calendar accounts. dispose marks the response
 * async, resets the shared calendar permission status to 0 and asks for READ_CALENDAR. If
 * permission is granted, the accounts are read and the status at that moment decides between
 * success and error. If it is denied, the status is set to 5, an error reply goes back and a
 * dialog pointing to settings is shown. handleAccountResult is the only place the response is
 * sent.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.nbg.melvenix.client.R;
import com.galvonex.agenda.model.AccountListBean;

import app.util.ResourceUtils;
import com.dornemex.xuntong.lightapp.runtime.sa.model.CalendarPermissionRequester;
import agenda.AgendaAccountManager;
import agendajson.AgendaJsonConverter;
import logging.Logger;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import permission.PermissionDialogs;
import permission.CalendarPermissionState;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAccountsOperation extends BaseJsOperation {
    @Override
    public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
        resp.setAsync(true);

        // The status is reset before the request so a grant reads back 0 and reaches the success
        // branch, unless the status is changed while the request runs.
        CalendarPermissionState.setStatus(0);
        CalendarPermissionRequester.getInstance().request(mActivity, 0, new CalendarPermissionRequester.PermissionCallback() {

            @Override
            public void onSuccess() {
                Logger.info("AgendaQueryAccounts", "fetch read calendar permission success.");
                AccountListBean accountBean = AgendaAccountManager.getInstance().getAccounts();
                // The status is read again here rather than assumed to be 0, so a value set during
                // the request still decides the reply.
                int code = CalendarPermissionState.getStatus();
                handleAccountResult(resp, accountBean, code);
            }

            @Override
            public void onFail() {
                Logger.info("AgendaQueryAccounts", "fetch read calendar permission fail.");
                // 5 is the lowest value handleAccountResult maps to error 16302. It is stored in
                // the shared state as well as passed in directly.
                CalendarPermissionState.setStatus(5);
                // The page gets its failure before the dialog appears, so the JS call does not
                // wait on the user.
                handleAccountResult(resp, null, 5);
                showPermissionDenied();
            }
        }, Manifest.permission.READ_CALENDAR);
    }

    private void showPermissionDenied() {
        // No dialog is posted to an activity that is finishing.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionDialogs.showSettingDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, ResourceUtils.getStringRes(R.string.js_bridge_20));
                }
            });
        }
    }

    private void handleAccountResult(JsResponse resp, AccountListBean bean, int code) {
        // Maps the status to exactly one reply. 0 or below serialises the accounts, 1 to 4 give
        // error 16301 with js_bridge_2, and 5 or above give 16302 with js_bridge_20. For example,
        // onFail passes 5 and gets 16302, while a status of 3 would get 16301.
        if (code <= 0) {
            try {
                JSONObject jsonObject = AgendaJsonConverter.toJson(bean);
                resp.setData(jsonObject);
                resp.setSuccess(true);
                resp.send();
                Logger.info("AgendaQueryAccounts", "获取到日历账户的json为:" + jsonObject.toString());
            }
            catch (JSONException e) {
                resp.setSuccess(false);
                resp.setErrorCode(16301);
                resp.setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_2));
                resp.send();
            }
        }
        else if (code < 5) {
            resp.setSuccess(false);
            resp.setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.setErrorCode(16301);
            resp.send();
        }
        else {
            resp.setSuccess(false);
            resp.setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_20));
            resp.setErrorCode(16302);
            resp.send();
        }
    }

    public CalendarAccountsOperation(Activity activity) {
        super(activity);
    }
}
