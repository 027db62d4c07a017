/*
 * Lets a page pick one or more departments. dispose opens DepartmentSelectActivity with a
 * multiple-choice flag and leaves the reply pending. onActivityResult hands the camera-free result
 * for its request code to handleDepartmentResult, which turns the selection into {"orgids": [...]}
 * on mResp. A returned list of departments takes priority over a single department id. A result
 * code other than OK is answered as a user cancel.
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

import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;
import app.util.ResourceUtils;
import util.StringUtils2;

/**
 * 选择单位
 */
public class DepartmentSelectOperation extends BaseJsOperation implements ActivityResultListener {

    public DepartmentSelectOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject param = request.getParams();
        // Without params the error is only set on the response, and dispose returns before the
        // reply is marked async.
        if (param == null) {
            response.setSuccess(false);
            response.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);

        // optBoolean gives false when isMulti is absent or not a boolean, so single choice is the
        // default.
        boolean isMulti = param.optBoolean("isMulti");

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_multiple_choice", isMulti);
        ActivityLauncher.startActivityForResult(mActivity, DepartmentSelectActivity.class, bundle,
                RequestCodes.REQUEST_SELECT_DEPARTMENT);
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false even when the department result was handled here.
        if (requestCode == RequestCodes.REQUEST_SELECT_DEPARTMENT) {
            handleDepartmentResult(resultCode, data);
        }
        return false;
    }


    private void handleDepartmentResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The extra is cast unchecked to a list of OrgInfo; a missing extra gives null and
            // falls through to the single-id branch.
            ArrayList<OrgInfo> departmentArrayList = (ArrayList<OrgInfo>) data.getSerializableExtra("department_names_list");
            String departmentId = data.getStringExtra("department_id");
            String departmentName = data.getStringExtra("department_name");
            JSONArray jsonArray = null;
            JSONObject jsonObject = null;
            // Entries with blank ids are dropped. If every entry is blank, the reply is still a
            // success with an empty orgids array. For ids "" and "A" the reply is
            // {"orgids":["A"]}.
            if (departmentArrayList != null && !departmentArrayList.isEmpty()) {
                jsonObject = new JSONObject();
                jsonArray = new JSONArray();
                for (OrgInfo departmentData : departmentArrayList) {
                    if (!StringUtils2.isBlank(departmentData.id)) {
                        jsonArray.put(departmentData.id);
                    }
                }
            } else if (!StringUtils2.isBlank(departmentId)) {
                jsonObject = new JSONObject();
                jsonArray = new JSONArray();
                jsonArray.put(departmentId);
            }
            // When neither a list nor an id comes back, the reply is a user cancel.
            if (jsonArray != null && jsonObject != null) {
                try {
                    jsonObject.put("orgids", jsonArray);
                    mResp.setData(jsonObject);
                    mResp.setSuccess(true);
                    mResp.send();
                } catch (JSONException e) {
                    // A JSON error while building the object is sent as a failure with its
                    // message.
                    mResp.setFailure(e.getMessage());
                    mResp.send();
                }
            } else {
                mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
                mResp.send();
            }
        } else {
            // Every non-OK result code, not only an explicit cancel, is reported as a user cancel.
            mResp.setFailure(ResourceUtils.getStringRes(R.string.user_cancel));
            mResp.send();
        }
    }
}
