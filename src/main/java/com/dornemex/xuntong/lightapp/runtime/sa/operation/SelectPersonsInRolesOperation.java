/*
 * Lets a page pick people by role. dispose turns the JSON options into intent extras and starts
 * one of two screens with SELECT_ROLE_PERSONS: PersonContactRolesActivity when showSelectedRoles
 * is true, otherwise RoleGroupsMainActivity. The picker hands back its choice through the
 * ObjectHolder singleton rather than the result intent. onActivityResult reads and clears that
 * holder and sends the people as a persons array. The reply is asynchronous and comes only from
 * that callback, which relies on BaseJsOperation.handle registering this ActivityResultListener.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.role.activitys.PersonContactRolesActivity;
import com.galvonex.contact.role.activitys.RoleGroupsMainActivity;

import config.AppConfig;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import listener.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过实现给定角色身份选择人员需求
 */

public class SelectPersonsInRolesOperation extends BaseJsOperation implements ActivityResultListener {

    private void handleSelectResult(int resultCode, Intent data, boolean isSingleSelected) {
        if (resultCode == Activity.RESULT_OK) {
            // The unchecked cast assumes the picker stored a List of PersonDetail. The holder is
            // cleared right after reading, so a later picker call cannot see this selection.
            List<PersonDetail> personDetails = (List<PersonDetail>) ObjectHolder.getInstance()
                    .getValue();
            ObjectHolder.getInstance().setValue(null);

            if (personDetails != null && personDetails.size() >= 0) {
                respondRolePersons(personDetails);
            } else {
                mResp.sendError("");
            }
        } else {
            // Any result other than RESULT_OK, such as backing out, is reported as a user cancel.
            mResp.sendError(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }

    /**
     * Each person with a non-blank oid becomes {openId, name, eid, avatarUrl}, and people with a
     * blank oid are skipped. For example, oids "a1" and "" give a one-entry array. An empty photo
     * URL is replaced by the default avatar URL.
     */
    private void respondRolePersons(List<PersonDetail> persons) {
        JSONArray personArray = new JSONArray();
        try {
            for (PersonDetail detail : persons) {
                String oid = detail.oid;
                String name = detail.name;
                String avatarUrl = detail.photoUrl;
                String eid = detail.eid;
                if (!StringUtils2.isBlank(oid)) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("openId", oid);
                    jsonObj.put("name", name);
                    jsonObj.put("eid", eid);
                    if (StringUtils2.isEmpty(avatarUrl)) {
                        avatarUrl = AppConfig.getDefaultAvatarUrl(null);
                    }
                    jsonObj.put("avatarUrl", avatarUrl);
                    personArray.put(jsonObj);
                }
            }
            if (personArray.length() >= 0) {
                JSONObject data = new JSONObject();
                data.put("persons", personArray);
                mResp.sendSuccess(data);
            } else {
                mResp.sendError("");
            }
        } catch (Exception e) {
            // If building the JSON throws, the exception is only logged and this method sends no
            // reply.
            Logger.error("WebActivity", "toJumpSelectPersonInRoles:" + e.getMessage());
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and false is always returned.
        if (requestCode == RequestCodes.SELECT_ROLE_PERSONS) {// 走Select Person逻辑
            handleSelectResult(resultCode, data, true);
        }
        return false;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject jsParam = req.getParams();
        // Returns before setAsync with the failure stored in resp but not sent from here.
        if (jsParam == null) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        List<String> ignoreDetails = null;
        JSONArray ignorePersonIds = jsParam.optJSONArray("ignore");
        // 忽略列表
        if (ignorePersonIds != null && ignorePersonIds.length() > 0) {
            ignoreDetails = new ArrayList<>();
            for (int i = 0; i < ignorePersonIds.length(); i++) {
                ignoreDetails.add(ignorePersonIds.optString(i).toString());
            }
        }
        // 已经选中的人员
        List<String> selectPersonIds = null;
        JSONArray selectPersonIdsArray = jsParam.optJSONArray("selected");
        if (selectPersonIdsArray != null && selectPersonIdsArray.length() > 0) {
            selectPersonIds = new ArrayList<>();
            for (int i = 0; i < selectPersonIdsArray.length(); i++) {
                selectPersonIds.add(selectPersonIdsArray.optString(i).toString());
            }
        }
        // 是否可以多选
        boolean isMulti = jsParam.optBoolean("isMulti");
        // 数据来源
        String appids = jsParam.optString("appIds");
        // 是否可以选自己
        boolean isShowMe = jsParam.optBoolean("isShowMe");
        // 按钮文本
        String buttonTitle = jsParam.optString("buttonTitle");
        // 最小的选择人数
        int minSelect = jsParam.optInt("minSelect", -1);
        // 最大的选择人数
        int maxSelect = jsParam.optInt("maxSelect");

        // 是否显示人员所属角色
        boolean showSelectedRoles = jsParam.optBoolean("showSelectedRoles", false);
        // 选中的角色列表
        String selectedRoleIds = jsParam.optString("selectedRoleIds");

        // When absent, minSelect defaults to -1, maxSelect to 0, and the booleans to false. appIds
        // goes only to the role groups screen and selectedRoleIds only to the roles screen. The
        // other options go to both.
        Intent intent = new Intent();
        if (showSelectedRoles) {
            intent.putExtra("intent_is_from_select_persons_in_role_js", true);
            intent.putExtra("intent_selected_role_ids", selectedRoleIds);
            intent.setClass(mActivity, PersonContactRolesActivity.class);
            intent.putExtra("intent_is_showme", isShowMe);
            intent.putExtra("is_multiple_choice", isMulti);
            intent.putExtra("intent_from_mini_selected", minSelect);
            intent.putExtra("intent_from_ignores_person_ids", (ArrayList<String>) ignoreDetails);
            intent.putExtra("intent_from_selected_person_ids", (ArrayList<String>) selectPersonIds);
            intent.putExtra("intent_maxselect_person_count", maxSelect);
            intent.putExtra("intent_personcontact_bottom_text", buttonTitle);
        } else {
            intent.setClass(mActivity, RoleGroupsMainActivity.class);
            intent.putExtra("intent_is_showme", isShowMe);
            intent.putExtra("is_multiple_choice", isMulti);
            intent.putExtra("intent_from_personcontact_selected", true);
            intent.putExtra("intent_req_appids", appids);
            intent.putExtra("intent_maxselect_person_count", maxSelect);
            intent.putExtra("intent_personcontact_bottom_text", buttonTitle);
            intent.putExtra("intent_from_ignores_person_ids", (ArrayList<String>) ignoreDetails);
            intent.putExtra("intent_from_selected_person_ids", (ArrayList<String>) selectPersonIds);
            intent.putExtra("intent_from_js_bridge", true);
            intent.putExtra("intent_from_mini_selected", minSelect);
        }

        // The result arrives in onActivityResult under the same SELECT_ROLE_PERSONS code.
        mActivity.startActivityForResult(intent, RequestCodes.SELECT_ROLE_PERSONS);
    }

    public SelectPersonsInRolesOperation(Activity activity, Object... callbacks) {
        super(activity, callbacks);
    }
}
