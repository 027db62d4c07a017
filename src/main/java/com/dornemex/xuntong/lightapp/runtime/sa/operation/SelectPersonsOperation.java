/*
 * Opens the organization structure picker for a page and returns the people chosen. dispose reads
 * the options and preloads already selected people from PersonDao into the ObjectHolder singleton.
 * It then starts OrganStructureActivity with SELECT_ORG_PERSONS. On return, onActivityResult reads
 * and clears that same holder, clears SelectedOrgsManager and sends a persons array or an error.
 * One holder slot carries the preselection into the picker and the selection back out.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.navorg.selectedOrgs.SelectedOrgsManager;

import collection.CollectionUtils2;
import config.AppConfig;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import listener.ActivityResultListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectPersonsOperation extends BaseJsOperation implements ActivityResultListener {
    /**
     * 响应用户选择的结果.此为人员列表
     */
    private void respondPersons(List<PersonDetail> persons) {
        // A blank oid skips the person and an empty photo falls back to the default avatar. Each
        // entry also carries status, jobTitle, department and manager.
        JSONArray personArray = new JSONArray();
        try {
            for (PersonDetail detail : persons) {
                String oid = detail.oid;
                String name = detail.name;
                String avatarUrl = detail.photoUrl;
                if (!StringUtils2.isBlank(oid)) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("openId", oid);
                    jsonObj.put("name", name);
                    if (StringUtils2.isEmpty(avatarUrl)) {
                        avatarUrl = AppConfig.getDefaultAvatarUrl(null);
                    }
                    jsonObj.put("avatarUrl", avatarUrl);// 头像必传
                    jsonObj.put("status", detail.status);
                    jsonObj.put("jobTitle", detail.jobTitle);
                    jsonObj.put("department", detail.department);
                    jsonObj.put("manager", detail.manager);
                    personArray.put(jsonObj);
                }
            }

            // When every person was skipped, a failure with null data is sent instead of an empty
            // list. For example, a single person with oid "" gives a failure.
            if (personArray.length() > 0) {
                JSONObject data = new JSONObject();
                data.put("persons", personArray);
                mResp.sendSuccess(data);
            } else {
                mResp.setSuccess(false);
                mResp.setData(null);
                mResp.send();
            }
        } catch (Exception e) {
            // A JSON exception is only logged, and then no reply is sent.
            Logger.error("WebActivity", "SelectConcernPersonsOperation:" + e.getMessage());
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any activity result that reaches this listener is
        // treated as the picker's answer.
        if (resultCode == Activity.RESULT_OK) {
            List<PersonDetail> personDetails = (List<PersonDetail>) ObjectHolder.getInstance()
                    .getValue();
            // Both the holder and the selected-organizations state are reset, so the next picker
            // starts without this selection.
            ObjectHolder.getInstance().setValue(null);
            SelectedOrgsManager.getInstance().clear();
            if (personDetails != null && personDetails.size() > 0) {
                respondPersons(personDetails);
            } else {
                // RESULT_OK with a null or empty list is sent as an error with an empty message.
                mResp.sendError("");
            }
        } else {
            mResp.sendError(ResourceUtils.getStringRes(R.string.user_cancel));
        }
        return false;
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject jsParam = req.getParams();
        if (jsParam == null) {
            resp.setSuccess(false);
            resp.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        resp.setAsync(true);
        // When absent, multi-select defaults to true, orgId to "", and the hide and show-me flags
        // to false.
        boolean isMulti = jsParam.optBoolean("isMulti", true);
        String orgId = jsParam.optString("orgId", "");
        boolean isOrgHideChildren = jsParam.optBoolean("isOrgHideChildren", false); // 隐藏子组织
        boolean isOrgHideParentList = jsParam.optBoolean("isOrgHideParentList", false); // 隐藏上级列表

        JSONArray personIds = jsParam.optJSONArray("selectedPerson");
        boolean isShowMe = jsParam.optBoolean("isShowMe", false); // 是否可以选择自己
        // Preloading runs only when selectedPerson is present, and a result is stored only when
        // the query returns people. Otherwise the holder keeps whatever it already held.
        if (null != personIds) {
            List<String> selectedPersonIds = new ArrayList<String>();
            for (int i = 0; i < personIds.length(); i++) {
                selectedPersonIds.add(personIds.getString(i));
            }
            LinkedList<PersonDetail> personDetails = PersonDao.getInstance()
                    .queryPersonsByIds(selectedPersonIds);
            if (!CollectionUtils2.isEmpty(personDetails)) {
                ObjectHolder.getInstance().setValue(personDetails);
            }
        }

        Intent intent = new Intent();
        intent.setClass(mActivity, OrganStructureActivity.class);
        intent.putExtra("is_multiple_choice", isMulti);
        intent.putExtra("intent_is_from_person_select", true);
        intent.putExtra("orgId", orgId);
        intent.putExtra("intent_is_selectmodel", true);
        intent.putExtra("intent_is_hide_children", isOrgHideChildren);
        intent.putExtra("intent_is_hide_parent_list", isOrgHideParentList);
        intent.putExtra("intent_is_showMe", isShowMe);
        // The bottom button text is always the localized confirm string. The page cannot set it
        // here.
        intent.putExtra("intent_personcontact_bottom_text", ResourceUtils.getStringRes(R.string.confirm));

        mActivity.startActivityForResult(intent, RequestCodes.SELECT_ORG_PERSONS);
    }

    public SelectPersonsOperation(Activity activity) {
        super(activity);
    }
}
