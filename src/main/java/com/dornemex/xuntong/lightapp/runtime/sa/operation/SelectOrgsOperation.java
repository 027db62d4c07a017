/*
 * Lets a light app pick departments through DepartmentSelectActivity and receive them as JSON.
 * dispose turns the "selectedOrgs" param into preselected OrgInfo objects and an id list. It packs
 * these, together with the isMulti, type and isAllowEmpty flags, into a bundle and starts the
 * picker for REQUEST_SELECT_ORGS. The outcome comes back through onActivityResult, and
 * handleSelectResult completes the pending call on mResp with an "orgs" array or a cancel error.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import com.dornemex.eas.eclite.support.net.NetResponse;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOrgsOperation extends BaseJsOperation implements ActivityResultListener {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the org picker's request code is handled. false is returned for every code, so the
        // result is not reported as consumed.
        if (requestCode == RequestCodes.REQUEST_SELECT_ORGS) {
            handleSelectResult(resultCode, data);
        }
        return false;
    }

    private void handleSelectResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns its choice as a serialized list under "intent_select_dept_list".
            List<OrgInfo> orgInfos =
                (List<OrgInfo>)data
                .getSerializableExtra("intent_select_dept_list");
            JSONObject joResp = null;
            JSONArray orgArr = null;
            // joResp and orgArr stay null when the list is null or empty, which sends the reply
            // down the empty-array branch below.
            if (orgInfos != null && !orgInfos.isEmpty()) {
                joResp = new JSONObject();
                orgArr = new JSONArray();
                for (OrgInfo orgInfo : orgInfos) {
                    try {
                        String orgId = orgInfo.getId();
                        // A missing personCount is sent as "", so every entry carries orgId,
                        // personCount and orgName.
                        String personCount = orgInfo.personCount != null ? orgInfo.personCount
                            : "";
                        String orgName = orgInfo.name;
                        JSONObject oOrg = new JSONObject();
                        oOrg.put("orgId", orgId);
                        oOrg.put("personCount", personCount);
                        oOrg.put("orgName", orgName);
                        orgArr.put(oOrg);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (orgArr != null && joResp != null) {
                try {
                    joResp.put("orgs", orgArr);
                    mResp.success(joResp);
                }
                catch (JSONException e) {
                    mResp.fail(e.getMessage());
                }
            }
            else {
                // With nothing selected the page still gets success, as {"orgs": []}.
                try {
                    JSONObject oResponse = new JSONObject();
                    oResponse.put("orgs", new JSONArray());
                    mResp.success(oResponse);
                }
                catch (JSONException e) {
                    mResp.fail(e.getMessage());
                }
            }
        }
        else {
            // Any result code other than RESULT_OK, including backing out of the picker, is
            // reported as a user cancel.
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject args = req.getParams();
        resp.setAsync(true);
        if (args == null) {
            resp.setSuccess(false);
            resp
                .setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_2));
            resp.send();
            return;
        }
        JSONArray selectedData = null;
        try {
            // getJSONArray throws when "selectedOrgs" is missing or not an array. The exception is
            // swallowed, so the picker opens with nothing preselected.
            selectedData = args.getJSONArray("selectedOrgs");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> selectedDepartmentIds = new ArrayList<String>();
        ArrayList<OrgInfo> selectedOrgInfoList = new ArrayList<OrgInfo>();
        if (selectedData != null) {
            try {
                // Each entry yields both an OrgInfo for preselection and its orgId for the
                // whitelist list. An error partway through stops the loop but keeps the entries
                // already added.
                for (int i = 0; i < selectedData.length(); i++) {
                    JSONObject oPerson = selectedData.getJSONObject(i);
                    OrgInfo org = new OrgInfo();
                    org.setId(NetResponse.getString(oPerson, "orgId"));
                    org.setName(NetResponse.getString(oPerson, "orgName"));
                    selectedOrgInfoList.add(org);
                    selectedDepartmentIds.add(NetResponse.getString(oPerson, "orgId"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isMulti = args.optBoolean("isMulti");
        // Flags that are not given default to false, and type defaults to 0.
        boolean isAllowEmpty = args.optBoolean("isAllowEmpty", false);
        int type = args.optInt("type", 0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_multiple_choice", isMulti);
        bundle.putBoolean("intent_is_from_selectorgs_bridge", true);
        bundle.putSerializable("INTENT_SELECT_ORGINFOS", selectedOrgInfoList);
        bundle.putSerializable("extra_whitelist_lightapp",
            selectedDepartmentIds);
        bundle.putInt("intent_req_dept_types", type);
        bundle.putBoolean("intent_is_allow_empty", isAllowEmpty);
        ActivityLauncher.startActivityForResult(mActivity,
            DepartmentSelectActivity.class, bundle, RequestCodes.REQUEST_SELECT_ORGS);
    }
    public SelectOrgsOperation(Activity activity) {
        super(activity);
    }
}
