package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.NetCallback;
import store.AccountManager;

/** The user's custom emotions on the server: adds a stored file as one and keeps the count it answers. */
public class CustomEmotionModel {
    private static final CustomEmotionModel INSTANCE = new CustomEmotionModel();

    public static CustomEmotionModel getInstance() {
        return INSTANCE;
    }

    public void addEmotion(String emojiType, String fileId) {
        AddRequest request = new AddRequest();
        request.emojiType = emojiType;
        request.fileId = fileId;
        NetClient.send(request, new ListResponse(), new NetCallback<ListResponse>() {
            @Override
            public void onResponse(ListResponse response) {
                if (response.isOk()) {
                    EmotionEditModel.setEmotionCount(response.count);
                }
            }
        });
    }

    static final class AddRequest extends NetRequest {
        String userId = AccountManager.getInstance().getUserId();
        String fileId;
        String emojiType;

        @Override
        public String getPath() {
            return "emotion/add";
        }
    }

    static final class ListResponse extends NetResponse {
        int count;

        @Override
        protected void decode(JSONObject json) throws Exception {
            JSONObject data = json.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            count = list == null ? 0 : list.length();
        }
    }
}
