/*
 * Answers a JS bridge request with a JSON object describing the signed-in user, built from Me and
 * UserPrefs. Most fields are added only when they are non-empty. ERP details are included only for
 * an erpId that is present and not "100". The response is marked successful and keep-alive before
 * it is sent.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.data.prefs.UserPrefs;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class UserInfoOperation extends BaseJsOperation {


    public UserInfoOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest jsreq, JsResponse jsres) throws Exception {
        jsres.setSuccess(true);
        jsres.setKeepAlive(true);
        JSONObject userInfo = new JSONObject();
        // org.json's put with a null value removes the key instead of storing it. putOpt on the
        // next line does nothing for a null name or value.
        userInfo.put("email", com.dornemex.eas.eclite.model.Me.get().email);
        userInfo.putOpt("jobNo", com.dornemex.eas.eclite.model.Me.get().jobNo);
        // These fields are read with length(), so each one must be non-null. Fields that are
        // present but empty are left out of the result.
        if (com.dornemex.eas.eclite.model.Me.get().open_eid.length() > 0) {
            userInfo.put("eid", com.dornemex.eas.eclite.model.Me.get().open_eid);
        }
        if (com.dornemex.eas.eclite.model.Me.get().open_bizId.length() > 0) {
            userInfo.put("bizId", com.dornemex.eas.eclite.model.Me.get().open_bizId);
        }
        if (com.dornemex.eas.eclite.model.Me.get().name.length() > 0) {
            userInfo.put("name", com.dornemex.eas.eclite.model.Me.get().name);
        }
        if (com.dornemex.eas.eclite.model.Me.get().open_photoUrl.length() > 0) {
            userInfo.put("photoUrl", com.dornemex.eas.eclite.model.Me.get().open_photoUrl);
        }
        if (com.dornemex.eas.eclite.model.Me.get().open_gender.length() > 0) {
            userInfo.put("gender", com.dornemex.eas.eclite.model.Me.get().open_gender);
        }
        if (com.dornemex.eas.eclite.model.Me.get().oId.length() > 0) {
            userInfo.put("openId", com.dornemex.eas.eclite.model.Me.get().oId);
        }
        // Values from UserPrefs are checked with TextUtils.isEmpty, so both null and "" are
        // skipped.
        if (!TextUtils.isEmpty(UserPrefs.getNetworkId())) {
            userInfo.put("wbnetworkid", UserPrefs.getNetworkId());
        }
        if (!TextUtils.isEmpty(UserPrefs.getWbUserId())) {
            userInfo.put("wbuserid", UserPrefs.getWbUserId());
        }
        if (!TextUtils.isEmpty(com.dornemex.eas.eclite.model.Me.get().getCurrentCompanyName())) {
            userInfo.put("companyName", com.dornemex.eas.eclite.model.Me.get().getCurrentCompanyName());
        }
        String erpId = com.dornemex.eas.eclite.model.Me.get().erpId;
        // The erpName, erpRoleId and erpRoleName fields are considered only inside this branch.
        // For example, an erpId of "100" omits all four ERP keys, even when the name and role are
        // set.
        if (!TextUtils.isEmpty(erpId) && !"100".equals(erpId)) {
            userInfo.put("erpId", erpId);
            if (!TextUtils.isEmpty(com.dornemex.eas.eclite.model.Me.get().erpName)) {
                userInfo.put("erpName", com.dornemex.eas.eclite.model.Me.get().erpName);
            }
            if (!TextUtils.isEmpty(com.dornemex.eas.eclite.model.Me.get().erpRoleId)) {
                userInfo.put("erpRoleId", com.dornemex.eas.eclite.model.Me.get().erpRoleId);
            }
            if (!TextUtils.isEmpty(com.dornemex.eas.eclite.model.Me.get().erpRoleName)) {
                userInfo.put("erpRoleName", com.dornemex.eas.eclite.model.Me.get().erpRoleName);
            }

        }
        jsres.setData(userInfo);
        jsres.send();
    }

}
