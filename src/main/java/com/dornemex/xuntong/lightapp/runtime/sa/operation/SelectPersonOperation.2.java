package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResultCallback;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import com.galvonex.framework.router.RouterHelper;
import logging.Logger;
import config.AppConfig;
import image.ImageDownloader;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class SelectPersonOperation extends BaseJsOperation {

    public SelectPersonOperation(Activity activity){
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
        response.setAsync(true);
        int limitCount = obj.optInt("limitCount");
        final String groupId = obj.optString("groupId");
        if (StringUtils2.isEmpty(groupId)) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.groudid_can_not_empty));
            return;
        }
        if (limitCount < 0) {
            limitCount = 0;
        }
        JSONArray selected = obj.optJSONArray("selected");
        List<String> selectedOpenIds = null;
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
        if (CollectionUtils.isNotEmpty(selectedOpenIds)) {
            params.putStringArrayList("selectedOpenIds", (ArrayList<String>) selectedOpenIds);
        }

        RouterHelper.open(mActivity, "cloudhub://group_person/select/data/back")
                .withParams(params)
                .setCallback(new ResultCallback<List<PersonDetail>>() {
                    @Override
                    public void onResult(boolean done, List<PersonDetail> person) {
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
                    wbUserId = ImageDownloader.encodeWbUserId(person.wbUserId).toLowerCase();
                }

                if (StringUtils2.isBlank(openId) && StringUtils2.isBlank(userId)) {
                    continue;
                }

                obj = new JSONObject();
                obj.put("openId", StringUtils2.isBlank(openId) ? userId : openId);
                obj.put("name", name);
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
