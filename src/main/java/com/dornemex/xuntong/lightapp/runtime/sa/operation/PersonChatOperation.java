/*
 * Opens a one-to-one chat for a userId sent from the page. The person is looked up in the local
 * PersonDao, and only a found record leads to ChatActivity; a blank id or an unknown person fails
 * synchronously with a message.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.im.chat.ui.ChatActivity;

import org.json.JSONObject;

import app.util.ResourceUtils;
import util.StringUtils2;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class PersonChatOperation extends BaseJsOperation {

    public PersonChatOperation(Activity activity){
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception{
        JSONObject obj = request.getParams();

        if(obj == null){
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        String userId = obj.optString("userId");
        if(!StringUtils2.isBlank(userId)){
            // Only persons stored locally are found; a miss fails with js_bridge_3 rather than
            // js_bridge_2.
            PersonDetail person = PersonDao.getInstance().queryById(userId);
            if(person != null){
                openChat(person, null);
            }else{
                response.setSuccess(false);
                response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_3));
            }
        }else{
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
        }
    }

    /**
     * draft is added only when it is non-blank; dispose passes null, so no draft extra is set.
     */
    private void openChat(PersonDetail detail, String draft) {
        Intent intent = new Intent();
        intent.putExtra("userId", detail.id);
        intent.putExtra("header", detail);
        intent.putExtra("title", detail.name);
        intent.putExtra("hasOpened", detail.hasOpened());
        intent.putExtra("defaultPhone", detail.defaultPhone);
        if (!StringUtils2.isBlank(draft)) {
            intent.putExtra("draft", draft);
        }
        intent.setClass(mActivity, ChatActivity.class);
        // If a ChatActivity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another chat on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }
}
