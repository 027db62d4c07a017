/*
 * Lets a light app pick people and returns them to JavaScript as a "persons" array. When extra is
 * "only", dispose opens the outside-friends list. Otherwise it configures the contact picker from
 * the request options and starts it for result. onActivityResult sends both request codes to
 * handleSelectResult, which takes the chosen people from the ObjectHolder singleton and passes
 * them to sendPersons. sendPersons builds JSON directly for people with an open id and fetches the
 * rest, or all of them when emails are needed, from the server before completing the response.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import listener.ActivityResultListener;
import collection.CollectionUtils2;
import imaging.ImageDownloader;
import config.AppConfig;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import callback.NetCallback;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ObjectHolder;
import app.util.ResourceUtils;
import util.StringUtils2;

/**
 * function:SelectPersonOperation2选择人员操作
 */
public class SelectPersonOperation2 extends BaseJsOperation implements ActivityResultListener {

    SelectPersonOperation2(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject object = request.getParams();
        // Missing parameters fail before setAsync, so in that case the response is not marked
        // asynchronous.
        if (object == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);
        // When absent, isMulti and isShowMe default to false, isShowExt and isShowEcosphere to
        // false, and hideOrg to true.
        final boolean isMulti = object.optBoolean("isMulti");
        String extra = object.optString("extra");
        boolean isShowMe = object.optBoolean("isShowMe");
        boolean isShowExt = object.optBoolean("isShowExt", false);
        final boolean isShowEcosphere = object.optBoolean("isShowEcosphere", false);
        boolean hideOrg = object.optBoolean("hideOrg", true);
        String title = object.optString("title");
        String buttonTitle = object.optString("buttonTitle");
        // Stored in a field because sendPersons and buildPersonJson run later, after the picker
        // returns. They use it to decide whether to refetch people and whether to add the email
        // key.
        needEmail = object.optBoolean("needEmail", false);
        boolean isShowJobTitle = object.optBoolean("isShowJobTitle", false);
        //select outside friends only
        if ("only".equals(extra)) {
            // The outside-friends screen receives only the light-app flag and the multi-choice
            // flag. Blacklists, range and UI options apply only to the contact picker branch.
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_extra_from_lightapp", true);
            bundle.putBoolean("is_multiple_choice", isMulti);
            ActivityLauncher.startActivityForResult(mActivity, OutSideFriendsActivity.class, bundle, RequestCodes.OUTSIDE_FRIENDS_REQUEST_CODE);
        } else {
            // "ignore" takes precedence. "blacklist" is read only when "ignore" is absent or is
            // not an array, since optJSONArray returns null in both cases.
            JSONArray idBlacklistArray = object.optJSONArray("ignore");
            if (idBlacklistArray == null) {
                idBlacklistArray = object.optJSONArray("blacklist");
            }
            // Stays null when neither key holds an array. Blank entries are dropped, so ["a", "",
            // "b"] yields [a, b].
            List<String> blacklistIds = null;
            if (idBlacklistArray != null) {
                blacklistIds = new ArrayList<>();
                for (int i = 0; i < idBlacklistArray.length(); i++) {
                    String blackId = idBlacklistArray.optString(i);
                    //非空判断
                    if (!StringUtils2.isBlank(blackId)) {
                        blacklistIds.add(blackId);
                    }
                }
            }
            // Same precedence as above: "selected" wins over "whitelist", and blank ids are
            // skipped.
            JSONArray idWhitelistArray = object.optJSONArray("selected");
            if (idWhitelistArray == null) {
                idWhitelistArray = object.optJSONArray("whitelist");
            }
            List<String> whitelistIds = null;
            if (idWhitelistArray != null) {
                whitelistIds = new ArrayList<>();
                for (int i = 0; i < idWhitelistArray.length(); i++) {
                    String whiteId = idWhitelistArray.optString(i);
                    if (!StringUtils2.isBlank(whiteId)) {
                        whitelistIds.add(whiteId);
                    }
                }
            }
            JSONArray rangeArray = object.optJSONArray("range");
            // An absent or empty range array is sent as an empty string rather than "[]".
            String rangeStr = "";
            if (rangeArray != null && rangeArray.length() > 0) {
                rangeStr = rangeArray.toString();
            }
            Intent personIntent = new Intent(mActivity, PersonContactsSelectActivity.class);
            personIntent.putExtra("intent_extra_extfriend", isShowExt);
            personIntent.putExtra("is_show_ext_recent_list", isShowExt);
            Bundle bundle = new Bundle();
            PersonContactResultBackType backType = new PersonContactResultBackType();
            backType.setNeedPersonListBack(true);
            bundle.putSerializable("personcontactselect_needresult_type", backType);
            bundle.putString("intent_is_from_type_key", "is_from_lightapp");
            bundle.putBoolean("intent_isfrom_light_app_selectPerson", true);
            bundle.putBoolean("is_multiple_choice", isMulti);
            bundle.putString("js_selectpersons_range", rangeStr);
            // minSelect defaults to -1 and is passed through unchanged. It also decides the
            // empty-selection button flag below.
            int min = object.optInt("minSelect", -1);
            bundle.putInt("intent_min_select_selectperson", min);
            if (hideOrg) {
                bundle.putBoolean("intent_is_org_hidden_mode", true);
            }
            // maxSelect likewise defaults to -1 and goes only into the UI info.
            int max = object.optInt("maxSelect", -1);
            PersonContactUIInfo contactUIInfo = new PersonContactUIInfo();
            // The organisation and group views are always enabled here; hideOrg only adds the
            // separate hidden-mode flag to the bundle.
            contactUIInfo.setShowOrganizationView(true);
            contactUIInfo.setShowGroupView(true);
            contactUIInfo.setShowMe(isShowMe);
            contactUIInfo.setShowExtraFriendView(isShowExt);
            contactUIInfo.setMaxSelect(max);
            contactUIInfo.setShowLinkSpace(isShowEcosphere);
            contactUIInfo.setShowHeaderJobTitle(isShowJobTitle);
            if (!TextUtils.isEmpty(title)) {
                contactUIInfo.setTitle(title);
            }
            if (!TextUtils.isEmpty(buttonTitle)) {
                contactUIInfo.setBottomBtnText(buttonTitle);
            }
            // With min at -1, the bottom button is not shown for an empty selection. Any other
            // value, including 0, shows it.
            if (min == -1) {
                contactUIInfo.setShowBottomBtnEmptySelected(false);
            } else {
                contactUIInfo.setShowBottomBtnEmptySelected(true);
            }
            bundle.putSerializable("intent_personcontact_select_personcontactuiinfo", contactUIInfo);
            // Each list is attached only when non-empty. The cast holds because both lists were
            // created as ArrayList above.
            if (blacklistIds != null && !blacklistIds.isEmpty()) {
                bundle.putStringArrayList("extra_blacklist_lightapp", (ArrayList<String>) blacklistIds);
            }
            if (whitelistIds != null && !whitelistIds.isEmpty()) {
                bundle.putStringArrayList("extra_whitelist_lightapp", (ArrayList<String>) whitelistIds);
            }
            personIntent.putExtras(bundle);

            // Started directly on the activity, with the request code that onActivityResult
            // matches for the picker.
            mActivity.startActivityForResult(personIntent, RequestCodes.PERSON_SELECT_REQUEST_CODE);
        }
    }

    /**
     * Read by sendPersons and buildPersonJson; holds the value from the most recent dispose call.
     */
    boolean needEmail;

    /**
     * Other request codes are ignored without completing the response.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.OUTSIDE_FRIENDS_REQUEST_CODE) {
            handleSelectResult(resultCode, data, true);
        } else if (requestCode == RequestCodes.PERSON_SELECT_REQUEST_CODE) {
            handleSelectResult(resultCode, data, false);
        }
        return false;
    }

    private void handleSelectResult(int resultCode, Intent data, boolean isExternal) {
        if (resultCode == Activity.RESULT_OK) {
            // The selection is passed through the ObjectHolder singleton and cleared right after
            // reading, so a later result does not pick up stale people.
            List<PersonDetail> personResultList = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
            ObjectHolder.getInstance().setValue(null);
            // Ids returned under the whitelist key. sendPersons emits each non-blank one as an
            // object holding only "openId". data is dereferenced here whenever the result is
            // RESULT_OK.
            List<String> invalidWhiteList = (List<String>) data.getSerializableExtra("extra_whitelist_lightapp");
            if (personResultList == null || personResultList.size() < 0) {
                // A null list completes the response as a failure with an empty message.
                mResp.fail("");
            } else {
                sendPersons(personResultList, invalidWhiteList, isExternal, false);
            }
        } else {
            // Any non-OK result, including a cancel, fails with the user-cancel text.
            mResp.fail(ResourceUtils.getStringRes(R.string.user_cancel));
        }
    }

    /**
     * The only caller passes needUser as false, so this path never adds "wbUseId".
     */
    private void sendPersons(List<PersonDetail> personResultList, List<String> invalidWhiteList, final boolean isExternal, final boolean needUser) {
        final JSONArray jsonArray = new JSONArray();
        List<String> personIds = new ArrayList<>();
        // A one-element array, so the anonymous network callback can assign the result object even
        // though captured locals must be final.
        final JSONObject[] arrObject = new JSONObject[1];
        try {
            for (PersonDetail detail : personResultList) {
                // People without an open id, or every person when needEmail is set, are collected
                // for a server lookup instead. For example, with needEmail false, a person with
                // oid "o1" goes straight into jsonArray, while one with an empty oid goes to
                // personIds.
                if (TextUtils.isEmpty(detail.oid) || needEmail) {
                    personIds.add(detail.id);
                } else {
                    JSONObject personObject = buildPersonJson(detail, isExternal, needUser, "");
                    if (personObject != null) {
                        jsonArray.put(personObject);
                    }
                }
            }
            // Returned whitelist ids are appended after the directly built people, each as an
            // object with only "openId".
            if (invalidWhiteList != null && !invalidWhiteList.isEmpty()) {
                for (String openId : invalidWhiteList) {
                    if (StringUtils2.isBlank(openId)) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("openId", openId);
                    jsonArray.put(jsonObject);
                }
            }
            // When ids need a lookup, the response is completed inside the network callback;
            // otherwise it is completed synchronously in the else branch.
            if (!CollectionUtils2.isEmpty(personIds)) {
                JSONArray idsArray = new JSONArray(personIds);
                com.dornemex.eas.eclite.message.openserver.PersonInfoRequest req = new com.dornemex.eas.eclite.message.openserver.PersonInfoRequest();
                req.ids = idsArray.toString();
                NetClient.send(req, new com.dornemex.eas.eclite.message.openserver.PersonInfoResponse(),
                        new NetCallback<NetResponse>() {
                            @Override
                            public void onResult(NetResponse netResponse) {
                                // If the activity is finishing, the callback returns without
                                // completing the response.
                                if (ActivityUtils.isActivityFinishing(mActivity)) {
                                    return;
                                }
                                try {
                                    com.dornemex.eas.eclite.message.openserver.PersonInfoResponse publicWorkResponse = (com.dornemex.eas.eclite.message.openserver.PersonInfoResponse) netResponse;
                                    // If the request is not OK, the people already in jsonArray
                                    // are still returned as a success. Fetched people are appended
                                    // after them.
                                    if (netResponse.isOk()) {
                                        if (!CollectionUtils2.isEmpty(publicWorkResponse.persons)) {
                                            for (PersonInfo personInfo : publicWorkResponse.persons) {
                                                PersonDetail personDetail = personInfo.parserToPerson(null);
                                                // Uses the server email, which buildPersonJson adds
                                                // only when needEmail is set; directly built people
                                                // get "" instead.
                                                JSONObject personObject = buildPersonJson(personDetail, isExternal, needUser, personInfo.email);
                                                if (personObject != null) {
                                                    jsonArray.put(personObject);
                                                }
                                            }
                                        }
                                    }
                                    if (jsonArray == null || jsonArray.length() < 0) {
                                        mResp.fail("");
                                    } else {
                                        arrObject[0] = new JSONObject();
                                        arrObject[0].put("persons", jsonArray);
                                        mResp.succeed(arrObject[0]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                if (jsonArray == null || jsonArray.length() < 0) {
                    mResp.fail("");
                } else {
                    arrObject[0] = new JSONObject();
                    arrObject[0].put("persons", jsonArray);
                    mResp.succeed(arrObject[0]);
                }
            }
        } catch (Exception e) {
            Logger.error("WebActivity", "toJumpSelectPerson:" + e.getMessage());
        }
    }

    /**
     * Returns null unless oid or id is non-blank, and callers skip null results. This lets people
     * fetched by id still produce an object even without an open id.
     */
    private JSONObject buildPersonJson(PersonDetail detail, boolean isExternal, final boolean needUser, String email) {
        JSONObject personObject = new JSONObject();
        final String oid = detail.oid;
        final String name = detail.name;
        final String photoUrl = detail.photoUrl;
        final String phone = StringUtils2.isBlank(detail.defaultPhone) ? "" : detail.defaultPhone;
        final String id = detail.id;
        final String eid = detail.eid;
        final String remarkName = StringUtils2.isBlank(detail.remark_name) ? "" : detail.remark_name;
        final String remarkCompanyName = StringUtils2.isBlank(detail.remark_companyname) ? "" : detail.remark_companyname;
        String wbUserId = "";
        // The user id is hashed with hashKey and lower-cased. It is emitted only when needUser is
        // true.
        if (!StringUtils2.isEmpty(detail.wbUserId)) {
            wbUserId = ImageDownloader.hashKey(detail.wbUserId).toLowerCase();
        }
        if (!StringUtils2.isBlank(oid) || !StringUtils2.isBlank(id)) {
            try {
                personObject.put("openId", oid);
                personObject.put("name", name);
                personObject.put("eid", eid);
                // A null or empty photo URL is replaced by the configured default avatar.
                personObject.put("avatarUrl", StringUtils2.isEmpty(photoUrl) ? AppConfig.getDefaultAvatarUrl(null) : photoUrl);
                // Phone, personId and remark fields are included only for outside-friend results.
                // Blank values were normalised to "" above.
                if (isExternal) {
                    personObject.put("phone", phone);
                    personObject.put("personId", id);
                    personObject.put("remarkName", remarkName);
                    personObject.put("remarkCompanyName", remarkCompanyName);
                }
                if (needUser && !StringUtils2.isEmpty(wbUserId)) {
                    personObject.put("wbUseId", wbUserId);
                }
                if (needEmail) {
                    personObject.put("email", email);
                }
                return personObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
