/*
 * Lets a micro-app pick roles. dispose turns the JSON selected and ignore arrays into RoleInfo
 * lists, adds the multi-select flag and app ids, and starts the role picker for ROLE_SELECT with
 * the response kept open. When the picker returns, onActivityResult passes the result to
 * handleRoleResult. That method converts the chosen RoleInfo list back to JSON under roles, or
 * reports a user cancel.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.contact.role.activitys.RoleGroupsMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微应用角色选人
 */
public class RoleSelectOperation extends BaseJsOperation implements listener.ActivityResultListener {

    public RoleSelectOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {

        JSONObject params = request.getParams();
        // Kept alive because the answer is sent from handleRoleResult after the picker closes.
        response.setKeepAlive(true);

        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.finish();
            return;
        }
        boolean isMulti = false;
        JSONArray chooseArray = null;
        JSONArray hideArray = null;
        // each list on its own: one missing or not a list leaves the other
        chooseArray = params.optJSONArray("selected");
        hideArray = params.optJSONArray("ignore");

        ArrayList<RoleInfo> chooseList = null;
        try {
            // Each element becomes a RoleInfo. A missing personCount becomes 0 and the count is
            // stored as text, so {roleId:"r1", personCount:3} gives id r1 and count "3".
            if (chooseArray != null && chooseArray.length() > 0) {
                chooseList = new ArrayList<>();
                for (int i = 0; i < chooseArray.length(); i++) {
                    // optJSONObject gives null for a non-object element, and the call on it then
                    // throws. The catch ends the loop, and the roles built before that element are
                    // kept.
                    JSONObject jsonRole = chooseArray.optJSONObject(i);
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setId(jsonRole.optString("roleId"));
                    roleInfo.setRolename(jsonRole.optString("roleName"));
                    roleInfo.setPersonCount("" + jsonRole.optInt("personCount", 0));
                    chooseList.add(roleInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built the same way as the pre-selected list; it stays null when ignore is absent or
        // empty.
        ArrayList<RoleInfo> hideList = null;
        try {
            if (hideArray != null && hideArray.length() > 0) {
                hideList = new ArrayList<RoleInfo>();
                for (int i = 0; i < hideArray.length(); i++) {
                    JSONObject jsonRole = hideArray.optJSONObject(i);
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setId(jsonRole.optString("roleId"));
                    roleInfo.setRolename(jsonRole.optString("roleName"));
                    roleInfo.setPersonCount("" + jsonRole.optInt("personCount", 0));
                    hideList.add(roleInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing isMulti reads as false.
        isMulti = params.optBoolean("isMulti");
        // Without appIds, the picker is asked for "SYS".
        final String appIds = params.optString("appIds", "SYS");

        Intent data = new Intent();
        // Either list may be null: its array was missing or empty, or its first element was not an
        // object.
        data.putExtra("intent_white_list", chooseList);
        data.putExtra("intent_black_list", hideList);
        data.putExtra("intent_ismulti", isMulti);
        data.putExtra("intent_req_appids", appIds);
        data.setClass(mActivity, RoleGroupsMainActivity.class);
        // Started directly on the activity so that the result reaches onActivityResult under
        // ROLE_SELECT.
        mActivity.startActivityForResult(data, RequestCodes.ROLE_SELECT);
    }

    @Override
    public boolean onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == RequestCodes.ROLE_SELECT) {
            handleRoleResult(resCode, data);
        }
        // Always returns false, whether or not the request code matched.
        return false;
    }

    private void handleRoleResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // The picker's result is cast, unchecked, to an ArrayList of RoleInfo.
            ArrayList<RoleInfo> roleInfos = (ArrayList<RoleInfo>) data.getSerializableExtra("intent_selected_back");

            JSONObject resultObject = null;
            JSONArray array = null;
            if (roleInfos != null && !roleInfos.isEmpty()) {
                resultObject = new JSONObject();
                array = new JSONArray();
                for (RoleInfo roleInfo : roleInfos) {
                    try {
                        String id, name, personCount;
                        id = roleInfo.getId();
                        name = roleInfo.getRolename();
                        personCount = roleInfo.getPersonCount();

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("roleId", id);
                        jsonObject.put("roleName", name);
                        // A stored count of "3" goes back out as the number 3, and an empty or
                        // null count becomes 0.
                        if (TextUtils.isEmpty(personCount))
                            jsonObject.put("personCount", 0);
                        else
                            jsonObject.put("personCount", Integer.parseInt(personCount));
                        array.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both values are set together only when the list was non-empty, so this is the
            // success check. A role that fails JSON conversion is skipped rather than failing the
            // whole reply.
            if (array != null && resultObject != null) {
                try {
                    resultObject.put("roles", array);
                    mResp.success(resultObject);
                } catch (JSONException e) {
                    mResp.error(e.getMessage());
                }
            } else {
                // back with no role ticked (the picker hands back what is ticked)
                mResp.error(ResourceUtils.getStringRes(R.string.user_cancel));
            }
        } else {
            // Any non-OK result, such as backing out of the picker, is also reported as a user
            // cancel.
            mResp.error(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }
}
