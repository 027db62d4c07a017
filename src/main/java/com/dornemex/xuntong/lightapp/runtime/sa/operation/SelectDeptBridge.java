/*
 * Lets a light app choose departments. dispose turns the optional "selectBusinessUnits" array into
 * pre-selected OrgInfo items plus a list of their orgIds, packs them into a bundle and starts
 * DepartmentSelectActivity for SELECT_DEPT. onActivityResult sends that code to
 * onSelectDeptResult, which maps the returned OrgInfo list to an "orgs" array and replies through
 * mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.support.net.NetResponse;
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

public class SelectDeptBridge extends BaseJsOperation implements ActivityResultListener {
    public SelectDeptBridge(Activity context) {
        super(context);
    }

    /**
     * RESULT_OK with a null or empty list still succeeds, with {"orgs":[]}. Any other result code
     * fails with the user-cancel text.
     */
    private void onSelectDeptResult(int resultCode, Intent res) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<OrgInfo> result = (ArrayList<OrgInfo>) res.getSerializableExtra(
                    "intent_select_dept_list");
            JSONArray jsArrayDepts = new JSONArray();
            JSONObject jsRes = new JSONObject();
            if (result != null && !result.isEmpty()) {
                jsRes = new JSONObject();
                jsArrayDepts = new JSONArray();
                String deptId = "";
                String deptNum = "";
                String deptName = "";
                // Each OrgInfo becomes {"orgId","personCount","orgName"}, and a null personCount
                // is sent as "". For example, id "d1" with a null count and the name "Sales" gives
                // {"orgId":"d1","personCount":"","orgName":"Sales"}. org.json's put drops a key
                // whose value is null, and a JSONException skips only that entry.
                for (OrgInfo info : result) {
                    try {
                        deptId = info.getId();
                        deptNum = "";
                        if (info.personCount != null) {
                            deptNum = info.personCount;
                        }
                        deptName = info.name;
                        JSONObject dept = new JSONObject();
                        dept.put("orgId", deptId);
                        dept.put("personCount", deptNum);
                        dept.put("orgName", deptName);
                        jsArrayDepts.put(dept);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsArrayDepts != null && jsRes != null) {
                try {
                    jsRes.put("orgs", jsArrayDepts);
                    mResp.success(jsRes);
                } catch (JSONException e) {
                    mResp.fail(e.getMessage());
                }
            }
        } else {
            mResp.fail(ResourceUtils.getString(R.string.user_cancel));
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.SELECT_DEPT) {
            onSelectDeptResult(resultCode, data);
        }
        // Returns false even for the code it handles.
        return false;
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject req = request.getParams();
        // The reply is async because it comes from onActivityResult. Null params fail at once with
        // the js_bridge_2 text, before anything is started.
        response.setAsync(true);
        if (req == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getString(R.string.js_bridge_2));
            response.send();
            return;
        }
        // getJSONArray throws when the key is missing or is not an array. orgTree1 then stays
        // null, and both lists below go out empty.
        JSONArray orgTree1 = null;
        try {
            orgTree1 = req.getJSONArray("selectBusinessUnits");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ArrayList<String> lighAppBusiness = new ArrayList<String>();
        ArrayList<OrgInfo> selectOrgInfos = new ArrayList<OrgInfo>();
        if (orgTree1 != null) {
            try {
                // Each item adds an OrgInfo with its orgId and orgName, and adds the same orgId to
                // lighAppBusiness. An exception stops the loop, but items already added are kept.
                for (int i = 0; i < orgTree1.length(); i++) {
                    JSONObject orgTreeItem = orgTree1.getJSONObject(i);
                    OrgInfo orgInfo = new OrgInfo();
                    String orgId = NetResponse.getString(orgTreeItem, "orgId");
                    String orgName = NetResponse.getString(orgTreeItem, "orgName");
                    orgInfo.setId(orgId);
                    orgInfo.setName(orgName);
                    selectOrgInfos.add(orgInfo);
                    lighAppBusiness.add(NetResponse.getString(orgTreeItem, "orgId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing "isMulti" means single choice.
        boolean isMulit = req.optBoolean("isMulti");
        // The pre-selected OrgInfo list goes under INTENT_SELECT_ORGINFOS and the same orgIds go
        // under extra_whitelist_lightapp. intent_req_dept_types is fixed at 1.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_multiple_choice", isMulit); // 是否多选
        bundle.putBoolean("intent_is_from_selectorgs_bridge", true);// 标明是由JSBridge调起

        bundle.putSerializable("INTENT_SELECT_ORGINFOS",
                selectOrgInfos);// 选中的组织
        bundle.putSerializable("extra_whitelist_lightapp",
                lighAppBusiness);
        bundle.putSerializable("intent_is_from_business_unit", true);
        bundle.putInt("intent_req_dept_types",
                1);

        ActivityLauncher.startActivityForResult(mActivity, DepartmentSelectActivity.class, bundle,
                RequestCodes.SELECT_DEPT);
    }
}
