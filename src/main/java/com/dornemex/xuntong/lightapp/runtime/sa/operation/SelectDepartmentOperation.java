/*
 * Lets a light app pick departments. dispose turns the optional "isMulti", "blacklist" and
 * "whitelist" params into extras and starts DepartmentSelectActivity for a result.
 * onActivityResult builds {"persons":[...]} from what comes back and sends it through the
 * inherited mResp. The reply takes the returned OrgInfo list, or else a single department id and
 * name, then appends any returned whitelist ids. A reply is sent only when the hosting activity
 * forwards results with RequestCodes.DEPARTMENT_SELECT.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.StringUtils2;

//选择部门
public class SelectDepartmentOperation extends BaseJsOperation implements ActivityResultListener {
    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject jsonObject = request.getParams();
        // Without params, failure fields are set on response and dispose returns before launching
        // anything.
        if (jsonObject == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // Async, because the selection arrives later in onActivityResult.
        response.setAsync(true);
        // isMulti defaults to false, which means single choice.
        boolean isMulti = jsonObject.optBoolean("isMulti");
        JSONArray blacklist = jsonObject.optJSONArray("blacklist");
        ArrayList<String> blackList = null;
        // Blank entries are dropped. For example, ["a", " ", ""] becomes [a]; the whitelist below
        // is filtered the same way.
        if (blacklist != null) {
            blackList = new ArrayList<>();
            for (int i = 0; i < blacklist.length(); i++) {
                String str = blacklist.optString(i);
                if (!StringUtils2.isBlank(str)) {
                    blackList.add(str);
                }
            }
        }
        JSONArray whitelist = jsonObject.optJSONArray("whitelist");
        ArrayList<String> whiteList = null;
        if (whitelist != null) {
            whiteList = new ArrayList<>();
            for (int i = 0; i < whitelist.length(); i++) {
                String str = whitelist.optString(i);
                if (!StringUtils2.isBlank(str)) {
                    whiteList.add(str);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_multiple_choice", isMulti);
        // Lists that end up empty, for example when every entry was blank, are left out of the
        // bundle, so the picker gets no list rather than an empty one.
        if (blackList != null && !blackList.isEmpty()) {
            bundle.putStringArrayList("extra_blacklist_lightapp", blackList);
        }
        if (whiteList != null && !whiteList.isEmpty()) {
            bundle.putStringArrayList("extra_whitelist_lightapp", whiteList);
        }
        //跳转并等待结果
        ActivityLauncher.startForResult(mActivity, DepartmentSelectActivity.class, bundle, RequestCodes.DEPARTMENT_SELECT);
    }

    public SelectDepartmentOperation(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and false is returned in every case.
        if (requestCode == RequestCodes.DEPARTMENT_SELECT) {
            try {
                handleDepartmentResult(resultCode, data);
            } catch (JSONException e) {
                // A JSON error while building the reply is sent as an error message instead of
                // being thrown to the caller.
                mResp.setErrorMessage(e.getMessage());
                mResp.send();
            }
        }
        return false;
    }

    private void handleDepartmentResult(int resultCode, Intent data) throws JSONException {
        if (resultCode == Activity.RESULT_OK) {
            // The list extras are read back as serialized values and cast unchecked to their list
            // types.
            ArrayList<OrgInfo> orgInfoList = (ArrayList<OrgInfo>) data.getSerializableExtra("department_names_list");
            ArrayList<String> whiteList = (ArrayList<String>) data.getSerializableExtra("extra_whitelist_lightapp");
            String departId = data.getStringExtra("department_id");
            String departName = data.getStringExtra("department_name");
            JSONArray persons = null;
            JSONObject data1 = null;
            // OrgInfo entries with a blank id are skipped. A null name leaves the "name" key out,
            // because JSONObject.put with a null value removes the key.
            if (orgInfoList != null && !orgInfoList.isEmpty()) {
                data1 = new JSONObject();
                persons = new JSONArray();
                for (OrgInfo orgInfo : orgInfoList) {
                    if (StringUtils2.isBlank(orgInfo.id)) {
                        continue;
                    }
                    JSONObject jsonOrgInfo = new JSONObject();
                    jsonOrgInfo.put("orgId", orgInfo.id);
                    jsonOrgInfo.put("name", orgInfo.name);
                    persons.put(jsonOrgInfo);
                }
            } else if (!StringUtils2.isBlank(departId)) {
                data1 = new JSONObject();
                //返回数据格式 data->persons->orgId,name
                JSONObject jsonOrgInfo = new JSONObject();
                jsonOrgInfo.put("orgId", departId);
                jsonOrgInfo.put("name", departName);
                persons = new JSONArray();
                persons.put(jsonOrgInfo);
            }
            // Whitelist ids are appended after the selection with orgId only and no name. For
            // example, selection [A] plus whitelist [w1] gives [{orgId:A, name:...}, {orgId:w1}].
            if (whiteList != null && !whiteList.isEmpty()) {
                if (persons == null) {
                    persons = new JSONArray();
                }
                for (String orgId : whiteList) {
                    if (StringUtils2.isBlank(orgId)) {
                        continue;
                    }
                    JSONObject jsonOrgId = new JSONObject();
                    jsonOrgId.put("orgId", orgId);
                    persons.put(jsonOrgId);
                }
            }
            // Makes sure the page always receives a "persons" key; when nothing was selected the
            // reply is {"persons":[]}.
            if (data1 == null) {
                data1 = new JSONObject();
            }
            if (persons == null) {
                persons = new JSONArray();
            }
            data1.put("persons", persons);
            mResp.setData(data1);
            mResp.setSuccess(true);
            mResp.send();
        } else {
            // Any result code other than RESULT_OK, including a cancelled picker, is reported with
            // the user_cancel text.
            mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
            mResp.send();
        }
    }
}
