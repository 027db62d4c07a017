/*
 * Lets the page choose departments in DepartmentSelectActivity and returns them as a list of orgId
 * and name pairs. dispose turns the request's originalData into OrgInfo objects for the picker,
 * and turns selectedOrgs into the preselection and an id whitelist. It then launches the picker
 * for a result. onActivityResult handles only the department request code and sends the answer
 * that handleOrgResult builds.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.StringUtils2;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.nbg.melvenix.client.R;
import listener.ActivityResultListener;
import common.JsonUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOrgOperation extends BaseJsOperation implements ActivityResultListener {

    public SelectOrgOperation(Activity activity) {
        super(activity);
    }

    private void handleOrgResult(int resultCode, Intent data) throws JSONException {
        if(resultCode == Activity.RESULT_OK) {
            // A list extra, when present and non-empty, takes precedence over the single id and
            // name strings.
            ArrayList<OrgInfo> departmentList = (ArrayList<OrgInfo>) data.getSerializableExtra("department_names_list");
            String department_ids = data.getStringExtra("department_id");
            String department_names = data.getStringExtra("department_name");
            JSONObject json = null;
            JSONArray orgs = null;

            if (departmentList != null && !departmentList.isEmpty()) {
                orgs = new JSONArray();
                json = new JSONObject();
                for (OrgInfo orgInfo : departmentList) {
                    // Entries with a blank id are skipped, so a list made up only of such entries
                    // yields an empty orgs array that is still sent as success.
                    if (!StringUtils2.isBlank(orgInfo.id)) {
                        JSONObject orgJson = new JSONObject();
                        orgJson.put("orgId", orgInfo.id);
                        orgJson.put("name", orgInfo.name);
                        orgs.put(orgJson);
                    }
                }
            } else if (!StringUtils2.isBlank(department_ids)) {
                json = new JSONObject();
                JSONObject orgJson = new JSONObject();
                orgJson.put("orgId", department_ids);
                orgJson.put("name", department_names);
                orgs = new JSONArray();
                orgs.put(orgJson);
            }
            // orgs and json are always set together, so json is non-null whenever orgs is.
            if (orgs != null) {
                json.put("orgs", orgs);
                mResp.setData(json);
                mResp.setSuccess(true);
                mResp.send();
            } else {
                // An OK result carrying neither a list nor an id is reported the same way as a
                // cancel.
                mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
                mResp.send();
            }
        } else {
            mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
            mResp.send();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == RequestCodes.DEPARTMENT_SELECT_REQUEST) {
            try {
                handleOrgResult(resultCode, data);
            } catch (JSONException e) {
                // A JSON error while building the answer is sent as an error carrying its message.
                mResp.setError(e.getMessage());
                mResp.send();
            }
        }
        return false;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject json = req.getParams();
        if (json == null) {
            resp.setSuccess(false);
            resp.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        boolean isMulti = json.optBoolean("isMulti");
        // Missing arrays come back as null from optJSONArray; only originalData is required.
        JSONArray originData = json.optJSONArray("originalData");
        JSONArray selectedOrgs = json.optJSONArray("selectedOrgs");
        ArrayList<OrgInfo> selectedOrgInfos = new ArrayList<>();
        ArrayList<String> orgIdList = new ArrayList<>();
        if (selectedOrgs != null) {
            for (int i = 0; i < selectedOrgs.length(); i++) {
                // getJSONObject throws if an entry is not an object, which aborts dispose before
                // the picker opens.
                JSONObject org = selectedOrgs.getJSONObject(i);
                OrgInfo orgInfo = new OrgInfo();
                // The preselection reads the name from orgName, while the result reports it under
                // name.
                orgInfo.setId(NetResponse.getString(org,"orgId"));
                orgInfo.setName(NetResponse.getString(org,"orgName"));
                selectedOrgInfos.add(orgInfo);
                orgIdList.add(NetResponse.getString(org, "orgId"));
            }
        }

        if (originData != null) {
            // The whole array is serialized back to text and parsed into OrgInfo objects for the
            // picker.
            ArrayList<OrgInfo> orgs = (ArrayList<OrgInfo>) JsonUtils.parseList(originData.toString(), OrgInfo.class);
            Bundle args = new Bundle();
            args.putBoolean("is_multiple_choice", isMulti);
            args.putSerializable("DIYOrgData", orgs);
            args.putSerializable("INTENT_SELECT_ORGINFOS", selectedOrgInfos);
            args.putSerializable("extra_whitelist_lightapp", orgIdList);
            ActivityLauncher.launch(mActivity, DepartmentSelectActivity.class, args, RequestCodes.DEPARTMENT_SELECT_REQUEST);
        }else{
            mResp.setFailure("原始数据为空！");
            mResp.send();
        }
    }
}
