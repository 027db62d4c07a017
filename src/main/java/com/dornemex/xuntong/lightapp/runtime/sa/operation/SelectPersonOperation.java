/*
 * Opens contact pickers for light apps and returns the chosen people as JSON.
 * SelectPersonOperation launches PersonContactsSelectActivity for REQUEST_SELECT_PERSONS. When the
 * result arrives, handleSelectResult takes the picked list from the shared ObjectHolder, and
 * sendPersonInfo replies in one of two ways. In plain mode it builds the reply directly from the
 * PersonDetail list; in email mode it first sends a network request that looks up each person's
 * email addresses. SelectPersonsInGroupOperation opens a group-member picker through a router URL
 * with a callback instead of an activity result. Its sendPersons turns the returned people into
 * openId, name and avatar entries resolved on mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.message.openserver.PersonEmailRequest;
import com.dornemex.eas.eclite.message.openserver.PersonEmailResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;
import logging.Logger;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.NetCallback;
import callback.ResultCallback;
import com.galvonex.framework.router.RouterHelper;
import config.AppConfig;
import imaging.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉起通讯录选人，参数 {
 * isMulti:(boolean，可选)true-多选，false-单选,默认单选
 * hideOrg:(boolean, 可选)true-隐藏组织，false-显示组织，默认隐藏
 * [extra:(string, 可选)"email"-需要获取用户邮箱]
 * }
 */
public class SelectPersonOperation extends BaseJsOperation implements ActivityResultListener {
    /**
     * Set by dispose when "extra" is "email", and cleared in sendPersonInfo once the email lookup
     * has been sent. It carries the mode from a dispose call to the picker result that follows it.
     */
    protected boolean emailMode = false;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for other request codes are ignored, and false is returned for all codes.
        if (requestCode == RequestCodes.REQUEST_SELECT_PERSONS) {
            handleSelectResult(resultCode, data);
        }
        return false;
    }

    private void handleSelectResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picker hands its list over through the ObjectHolder singleton, not through the
            // intent. The holder is cleared right after reading so a later result cannot pick up a
            // stale list.
            List<PersonDetail> details = (List<PersonDetail>)ObjectHolder.getInstance().getValue();
            ObjectHolder.getInstance().setValue(null);

            if (null != details && details.size() > 0) {
                sendPersonInfo(details);
            } else {
                // RESULT_OK with an empty or missing list fails with an empty message. A cancel,
                // by contrast, fails with user_cancel.
                mResp.fail("");
            }
        } else {
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }

    private void sendPersonInfo(List<PersonDetail> details) {
        // 选择完人员之后，调用js
        JSONArray personArr = new JSONArray();
        JSONObject personInfo = new JSONObject();
        try {
            if (emailMode) {
                // The ids are sent as a JSON array string; for example, ids "a" and "b" become
                // ["a","b"] in personIds.
                List<String> ids = new ArrayList<>();
                for (PersonDetail person : details) {
                    ids.add(person.id);
                }
                JSONArray ja = new JSONArray(ids);
                PersonEmailRequest queryEmail = new PersonEmailRequest();
                queryEmail.personIds = ja.toString();
                // In email mode the reply is sent from this callback after the server answers, not
                // when sendPersonInfo returns.
                NetClient.sendRequest(queryEmail, new PersonEmailResponse(), new NetCallback<NetResponse>() {
                    @Override
                    public void onResult(NetResponse response) {
                        // If the activity has gone while the request ran, the call fails instead
                        // of a reply being built.
                        if (ActivityUtils.isActivityFinished(mActivity)) {
                            mResp.fail("");
                            return;
                        }
                        if (response.isOk()) {
                            PersonEmailResponse personEmailRsp = (PersonEmailResponse)response;
                            if (personEmailRsp.persons != null) {
                                for (int i = 0; i < personEmailRsp.persons.size(); i++) {
                                    JSONArray emails = new JSONArray();
                                    JSONObject ii = new JSONObject();
                                    PersonInfo info = personEmailRsp.persons.get(i);
                                    String personId = info.id;
                                    String personName = info.name;
                                    String avaterUrl = info.photoUrl;
                                    // Id, name and avatar are added only when the id is not blank.
                                    // The entry is still appended below with its emails.
                                    if (!StringUtils2.isBlank(personId)) {
                                        try {
                                            ii.put("personId", personId);
                                            ii.put("personName", personName);
                                            ii.put("avatarUrl", avaterUrl);
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (info.mLoginContacts != null) {
                                        for (int j = 0; j < info.mLoginContacts.size(); j++) {
                                            // Only login contacts of type "E" count as email
                                            // addresses, and empty values are skipped.
                                            if (personEmailRsp.persons.get(i).mLoginContacts.get(j).type.equals("E")) {
                                                String email = personEmailRsp.persons.get(i).mLoginContacts.get(j).value;
                                                if (!StringUtils2.isEmpty(email)) {
                                                    emails.put(email);
                                                }
                                            }
                                        }
                                    }
                                    try {
                                        // 当邮箱为空的时候，返回空数组
                                        ii.put("emails", emails);
                                        personArr.put(ii);
                                        // The same array is put back on each pass, so personInfo
                                        // holds the full list after the loop. If the server
                                        // returns an empty person list, the key is never set and
                                        // the reply is an empty object.
                                        personInfo.put("persons", personArr);
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (personInfo != null) {
                                    mResp.success(personInfo);
                                }
                            } else {
                                mResp.fail("");
                            }
                        } else {
                            mResp.fail("");
                        }
                    }
                });
                // The flag is cleared as soon as the request is dispatched, before the answer
                // arrives. The next call starts in plain mode unless it asks for email again.
                emailMode = false;
            } else {
                // Plain mode needs no network. Each picked person with a non-blank id becomes a
                // personId, personName and avatarUrl entry; people with a blank id are dropped.
                for (PersonDetail person : details) {
                    String personId = person.id;
                    String personName = person.name;
                    String avaterUrl = person.photoUrl;
                    JSONObject ii = new JSONObject();
                    if (!StringUtils2.isBlank(personId)) {
                        ii.put("personId", personId);
                        ii.put("personName", personName);
                        ii.put("avatarUrl", avaterUrl);
                        personArr.put(ii);
                    }
                }
                personInfo.put("persons", personArr);
                mResp.success(personInfo);
            }
        }
        catch (Exception e) {
            Logger.error("WebActivity", "toJumpSelectPerson:" + e.getMessage());
        }
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        JSONObject args = req.getParams();
        // With no params the response is failed before it is marked async.
        if (args == null) {
            resp.setSuccess(false);
            resp.setErrorMsg(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        resp.setAsync(true);
        boolean isMulti = args.optBoolean("isMulti");
        // hideOrg defaults to true when absent, and isMulti defaults to false, meaning single
        // choice.
        boolean hideOrg = args.optBoolean("hideOrg", true);
        if ("email".equals(args.optString("extra"))) {
            emailMode = true;
        }
        Bundle bundle = new Bundle();

        PersonContactResultBackType personContactResultBackType = new PersonContactResultBackType();
        personContactResultBackType.setNeedPersonListBack(true);

        bundle.putSerializable("personcontactselect_needresult_type", personContactResultBackType);
        bundle.putString("intent_is_from_type_key", "is_from_lightapp");
        bundle.putBoolean("is_multiple_choice", isMulti);
        bundle.putBoolean("intent_isfrom_light_app_selectPerson", true);

        // 组织隐藏模式
        if (hideOrg) {
            // When hideOrg is false, the key is left out entirely rather than set to false.
            bundle.putBoolean("intent_is_org_hidden_mode", true);
        }
        ActivityLauncher.startActivityForResult(mActivity,
            PersonContactsSelectActivity.class, bundle, RequestCodes.REQUEST_SELECT_PERSONS);
    }

    public SelectPersonOperation(Activity activity) {
        super(activity);
    }
}

/**
 * Selects persons of a group ("selectPersonsInGroup"): groupId is needed.
 */
class SelectPersonsInGroupOperation extends BaseJsOperation {

    public SelectPersonsInGroupOperation(Activity activity){
        super(activity);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        JSONObject obj = request.getParams();
        if(obj == null){
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // A missing limitCount reads as 0, and negative values are raised to 0 below, so the
        // picker always gets a value of 0 or more.
        int limitCount = obj.optInt("limitCount");
        final String groupId = obj.optString("groupId");
        // groupId is required. An empty one fails with groudid_can_not_empty before the response
        // is marked async.
        if (StringUtils2.isEmpty(groupId)) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.groudid_can_not_empty));
            return;
        }
        response.setAsync(true);
        if (limitCount < 0) {
            limitCount = 0;
        }
        JSONArray selected = obj.optJSONArray("selected");
        List<String> selectedOpenIds = null;
        // Each "selected" entry is cast to String, so a non-string entry throws out of dispose. A
        // missing array leaves selectedOpenIds null, and nothing is preselected.
        if(selected != null){
            selectedOpenIds = new ArrayList<>();
            for(int i=0; i<selected.length(); i++){
                selectedOpenIds.add((String)selected.opt(i));
            }
        }

        Bundle params = new Bundle();
        params.putString("groupId", groupId);
        params.putBoolean("showSelectAll", false);
        params.putInt("maxSelectCount", limitCount);
        params.putString("title", ResourceUtils.getStringRes( R.string.choose_receive_person));
        // The preselection is passed only when at least one id is present.
        if (CollectionUtils.isNotEmpty(selectedOpenIds)) {
            params.putStringArrayList("selectedOpenIds", (ArrayList<String>) selectedOpenIds);
        }

        // This picker is reached through a router route and reports back through this callback,
        // not through onActivityResult.
        RouterHelper.open(mActivity, "cloudhub://group_person/select/data/back")
                .withParams(params)
                .setCallback(new ResultCallback<List<PersonDetail>>() {
                    @Override
                    public void onResult(boolean done, List<PersonDetail> person) {
                        // When done with a non-empty list, the people are resolved. When done with
                        // none, the call rejects with an empty message. When not done, it rejects
                        // as a user cancel, and onError rejects with an empty message.
                        if (done) {
                            if (CollectionUtils.isNotEmpty(person)) {
                                sendPersons(person);
                            } else {
                                mResp.reject("");
                            }
                        } else {
                            mResp.reject(ResourceUtils.getStringRes(R.string.user_cancel));
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        mResp.reject("");
                    }
                });
    }


    private void sendPersons(final List<PersonDetail> persons) {
        JSONArray jsonArray = new JSONArray();
        JSONObject obj;
        try {
            for(PersonDetail person: persons) {
                String openId = person.oid;
                String name = person.name;
                String avatar = person.photoUrl;
                StringUtils2.isBlank(person.defaultPhone);
                String userId = person.id;
                StringUtils2.isBlank(person.remark_name);
                StringUtils2.isBlank(person.remark_companyname);
                String wbUserId = "";
                if (!StringUtils2.isEmpty(person.wbUserId)) {
                    // The wbUserId is encoded and lower-cased. It is sent under the key "wbUseId",
                    // and only when the result is non-empty.
                    wbUserId = ImageDownloader.encodeWbUserId(person.wbUserId).toLowerCase();
                }

                // People with neither openId nor userId are skipped. Otherwise openId falls back
                // to userId; for example, oid "" and id "u7" give openId "u7".
                if (StringUtils2.isBlank(openId) && StringUtils2.isBlank(userId)) {
                    continue;
                }

                obj = new JSONObject();
                obj.put("openId", StringUtils2.isBlank(openId) ? userId : openId);
                obj.put("name", name);
                // An empty photo URL is replaced by the default avatar from AppConfig.
                obj.put("avatarUrl", StringUtils2.isEmpty(avatar) ? AppConfig.getDefaultAvatar(null)
                        : avatar);

                if (!StringUtils2.isEmpty(wbUserId)) {
                    obj.put("wbUseId", wbUserId);
                }
                jsonArray.put(obj);
            }
            if(jsonArray.length() >= 0){
                obj = new JSONObject();
                obj.put("persons", jsonArray);
                // The array is resolved even if every person was skipped, giving {"persons": []}.
                mResp.resolve(obj);
            }else{
                mResp.reject("");
            }

        } catch (Exception e) {
            Logger.warn("WebActivity",
                    "toJumpSelectPerson:" + e.getMessage());
        }
    }
}
