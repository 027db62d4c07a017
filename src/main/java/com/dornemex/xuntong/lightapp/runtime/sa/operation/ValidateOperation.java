/*
 * Checks the user's identity for a light app and, when the check passes, answers the page with a
 * ticket fetched from the server. dispose runs on the main thread and reads type, lightAppId,
 * prompt and ignoreYzjPwd from the request params. It uses fingerprint identification when type is
 * touchID and the device reports it usable, and otherwise shows a password input dialog for
 * password or gesture. Both successful checks lead to fetchTicket, which shows a progress dialog,
 * sends a TicketRequest for the app id and replies with a ticket field. Error codes separate the
 * outcomes: 13400 when the user cancels, 13401 for a wrong password, 13402 when the ticket request
 * fails, and 13403 when the fingerprint is not used and ignoreYzjPwd is set.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.emp.net.message.mcloud.TicketRequest;
import com.dornemex.eas.eclite.message.openserver.TicketResponse;
import com.nbg.melvenix.client.R;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.galvonex.care.service.ICareService;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.utils.dialog.MyDialogBtnNormal;

import secure.AccountSecrets;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.NetCallback;
import fingerprint.FingerprintBase;
import app.util.ActivityUtils;
import app.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateOperation extends BaseJsOperation {

    /**
     * Replaced on every fetchTicket call and dismissed in that call's network callback.
     */
    private ProgressDialog progressDialog;

    public ValidateOperation(Activity activity) {
        super(activity);
    }

    /**
     * Set only on the touchID path and used by both the cancel listener and the identify
     * callbacks.
     */
    FingerprintIdentify fingerprintIdentify;

    /**
     * Never answers synchronously: every outcome, including the null-params case, is sent from
     * inside the main-thread runnable or from a later callback.
     */
    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        response.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = request.getParams();
                // Missing params fail at once with js_bridge_2; this path replies through send(),
                // where the others use done().
                if (params == null) {
                    response.setSuccess(false);
                    response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
                    response.send();
                    return;
                }
                String type = params.optString("type");
                final String lightAppId = params.optString("lightAppId");
                final String prompt = params.optString("prompt");
                // ignoreYzjPwd defaults to false. When it is true it forbids the password
                // fallback, so any case that does not end up using the fingerprint finishes with
                // 13403.
                boolean ignoreYzjPwd = params.optBoolean("ignoreYzjPwd", false);
                // Set only once a usable fingerprint reader has started the fingerprint dialog;
                // this flag is what skips the password branch below.
                boolean usingTouchIDOk = false;
                if ("touchID".equals(type)) {
                    fingerprintIdentify = new FingerprintIdentify(mActivity.getApplicationContext());
                    fingerprintIdentify.init();
                    // 获取手机指纹识别是否可用
                    boolean touchIDSupport = fingerprintIdentify.isFingerprintEnable();
                    if (touchIDSupport) {
                        usingTouchIDOk = true;
                        String scanMessage = ResourceUtils.getStringRes(R.string.fp_start);
                        if (!TextUtils.isEmpty(prompt)) {
                            // The caller's prompt is joined with a comma, so prompt "Pay 10" gives
                            // "Pay 10," followed by the fp_start text.
                            scanMessage = prompt + "," + scanMessage;
                        }
                        final MyDialogBtnNormal fingerprintDialog = DialogUtils.createIconDialog(mActivity, R.drawable.ic_fp_40px, scanMessage, ResourceUtils.getStringRes(R.string.ext_580), new MyDialogBase.DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                fingerprintIdentify.cancelIdentify();
                                ActivityUtils.hideKeyboard(mActivity);
                                response.setSuccess(false);
                                response.setErrorCode(13400);
                                response.setError(ResourceUtils.getStringRes(R.string.user_cancel_check));
                                response.done();
                            }
                        }, false, false);
                        fingerprintDialog.show();


                        // Only onSucceed moves on to fetchTicket. The other three callbacks just
                        // change the dialog's tip, so the request stays open until a match or a
                        // cancel.
                        fingerprintIdentify.startIdentify(3, new FingerprintBase.IdentifyListener() {
                            @Override
                            public void onSucceed() {
                                // The dialog is cancelled before fetchTicket opens its progress
                                // dialog, so the two are not shown together.
                                if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                                    fingerprintDialog.cancel();
                                }
                                fetchTicket(lightAppId, response);
                            }

                            @Override
                            public void onFailed(boolean isDeviceLocked) {
                                fingerprintDialog.setTipMessage(ResourceUtils.getStringRes(R.string.fp_failed));
                            }

                            @Override
                            public void onNotMatch(int failedCount) {
                                // failedCount from the library is formatted into the fp_not_match
                                // text.
                                fingerprintDialog.setTipMessage(ResourceUtils.formatStringRes(R.string.fp_not_match, failedCount));
                            }

                            @Override
                            public void onStartFailed() {
                                fingerprintDialog.setTipMessage(ResourceUtils.getStringRes(R.string.fp_start_failed));
                            }
                        });
                    } else {
                        // 指纹不可用时改用密码校验
                        type = "password";
                    }
                }
                // For example, type touchID on a device without a usable fingerprint reader
                // becomes password above. With ignoreYzjPwd false the password dialog then opens,
                // and with it true the reply is 13403. A type of face with ignoreYzjPwd false
                // reaches the final else and fails with js_bridge_2 and no error code.
                if (!usingTouchIDOk) {
                    if (ignoreYzjPwd) {
                        response.setSuccess(false);
                        response.setErrorCode(13403);
                        response.setError(ResourceUtils.getStringRes(R.string.fp_no_support));
                        response.done();
                        return;
                    } else if ("password".equals(type) || "gesture".equals(type)) {
                        String scanMessage = ResourceUtils.getStringRes(R.string.input_yzj_pwd);
                        if (!TextUtils.isEmpty(prompt)) {
                            scanMessage = prompt + "," + scanMessage;
                        }
                        DialogUtils.createInputDialog(mActivity, "", scanMessage, "", ResourceUtils.getStringRes(R.string.ext_580), new MyDialogBase.DialogClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityUtils.hideKeyboard(mActivity);
                                        response.setSuccess(false);
                                        response.setErrorCode(13400);
                                        response.setError(ResourceUtils.getStringRes(R.string.user_cancel_check));
                                        response.done();
                                    }
                                }, ResourceUtils.getStringRes(R.string.btn_dialog_ok),
                                new MyDialogBase.DialogClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The confirm listener takes the entered text from the
                                        // view's tag, and only a match in
                                        // AccountSecrets.checkPassword leads to fetchTicket. A
                                        // mismatch answers 13401 at once without reopening the
                                        // dialog.
                                        String tag = (String) v.getTag();
                                        ActivityUtils.hideKeyboard(mActivity);
                                        if (AccountSecrets.checkPassword(tag)) {
                                            fetchTicket(lightAppId, response);
                                        } else {
                                            response.setSuccess(false);
                                            response.setErrorCode(13401);
                                            response.setError(ResourceUtils.getStringRes(R.string.pwd_check_error));
                                            response.done();
                                        }
                                    }
                                }).show();
                    } else {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
                        response.done();
                    }
                }
            }
        });
    }

    /**
     * The shared final step of both checks: the response is finished here, with the ticket on
     * success or with 13402 when the request fails.
     */
    final void fetchTicket(String appId, final JsResponse response) {

        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(ResourceUtils.getStringRes(R.string.checkding));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ICareService.Companion.getInstance().assistAlertDialog(progressDialog);
        TicketRequest request = new TicketRequest();
        request.setAppId(appId);
        NetClient.sendRequest(request, new TicketResponse(), new NetCallback<NetResponse>() {

            @Override
            public void onResult(NetResponse data) {
                // Dismissed before the result is checked, so the progress dialog closes on success
                // and on failure alike.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (data.isOk()) {
                    try {
                        String ticket = ((TicketResponse) data).getTicket();
                        JSONObject object = new JSONObject();
                        object.put("ticket", ticket);
                        response.setData(object);
                        response.done();
                    } catch (JSONException e) {
                        response.setSuccess(false);
                        response.setError(ResourceUtils.getStringRes(R.string.ticket_error));
                        response.done();
                    }
                } else {
                    response.setSuccess(false);
                    response.setErrorCode(13402);
                    response.setError(ResourceUtils.getStringRes(R.string.get_ticket_fail));
                    response.done();
                }
            }
        });
    }

}
