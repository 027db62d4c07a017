/*
 * Lets a light app choose department headers. dispose checks orgId and opens
 * OrganStructureActivity in edit mode for result with RequestCodes.SET_DEPT_HEADER.
 * onActivityResult hands that result to handleDeptResult, which sends the chosen people back as
 * JSON through sendDeptResult. A cancelled pick answers user_cancel.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.navorg.OrganStructureActivity;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import logging.Logger;
import app.util.ResourceUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetDeptHeaderOperation extends BaseJsOperation implements ActivityResultListener {

    public SetDeptHeaderOperation(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.SET_DEPT_HEADER) {
            handleDeptResult(resultCode, data);
            return false;
        }
        return false;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        JSONObject jsonObject = req.getParams();


        // Null params give a null orgId, and a missing key gives an empty string.
        // StringUtils.isBlank rejects both, as well as whitespace.
        String orgId = jsonObject == null ? null : jsonObject.optString("orgId");

        if (StringUtils.isBlank(orgId)) {
            resp.setFailure(ResourceUtils.getString(R.string.params_orgId_empty));
            resp.commit();
            return;
        }
        openOrgStructure(orgId);
    }


    private void openOrgStructure(String orgId) {

        // Repeats the check in dispose. A blank orgId here starts nothing and answers nothing.
        if (StringUtils.isBlank(orgId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_isfrom_lightapp_setdetp_header", true);
        intent.putExtra("intent_isfrom_lightapp_orgid", orgId);
        intent.putExtra("intent_is_editModel", true);
        intent.setClass(mActivity, OrganStructureActivity.class);
        mActivity.startActivityForResult(intent, RequestCodes.SET_DEPT_HEADER);

    }

    /**
     * Builds {orgId, orgName, headers}, where headers holds one {name, avatarUrl, personId} object
     * for each person with a non-blank id. For example, two people with ids "p1" and " " give
     * headers with only p1, and a null list gives an empty array. JSONObject.put with a null value
     * leaves that key out. Any exception is logged and answers fail with an empty message.
     */
    private void sendDeptResult(String orgId, String orgName, List<PersonDetail> result) {

        JSONArray headersJson = new JSONArray();
        //选中成员
        try {
            if (result != null) {
                for (PersonDetail e : result) {
                    String name = e.name;
                    String avatarUrl = e.photoUrl;
                    String personId = e.id;
                    if (!StringUtils.isBlank(personId)) {
                        JSONObject headerValue = new JSONObject();
                        headerValue.put("name", name);
                        headerValue.put("avatarUrl", avatarUrl);
                        headerValue.put("personId", personId);
                        headersJson.put(headerValue);
                    }
                }
            }

            JSONObject returnJson = new JSONObject();
            returnJson.put("orgId", orgId);
            returnJson.put("orgName", orgName);
            returnJson.put("headers", headersJson);
            mResp.success(returnJson);
        } catch (Exception e) {
            Logger.error("ActivityJSBridgeImplForResult", "setDeptResultToLightAPP:" + e.getMessage());
            mResp.fail("");
        }

    }

    private void handleDeptResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The list arrives as a Serializable extra and is cast unchecked. orgId and orgName
            // are taken from the result intent, not from the original request.
            List<PersonDetail> result = (List<PersonDetail>) data.getSerializableExtra("req_set_deptheader_result");
            String orgId = data.getStringExtra("req_setdeptheader_orgid");
            String orgName = data.getStringExtra("req_setdeptheader_deptname");
            sendDeptResult(orgId, orgName, result);
        } else {
            mResp.fail(ResourceUtils.getString(R.string.user_cancel));
        }
    }
}
