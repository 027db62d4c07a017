/*
 * Opens the contact picker for a light app and returns the chosen people. dispose starts
 * CloudHubContactActivity with SELECT_CLOUDHUB_CONTACT and leaves the reply async.
 * onActivityResult sends that code to onSelectContactResult, which replies through mResp.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.CloudHubContactActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import listener.ActivityResultListener;
import app.util.ResourceUtils;
import util.StringUtils2;

public class SelectContactBridge extends BaseJsOperation
        implements ActivityResultListener {
    public SelectContactBridge(Activity context) {
        super(context);
    }

    /**
     * RESULT_OK with a list sends the contacts, and RESULT_OK without a list fails with an empty
     * message. Any other result code fails with the user-cancel text.
     */
    private void onSelectContactResult(int resultCode, Intent m_data) {
        if (resultCode == Activity.RESULT_OK) {
            List<PersonDetail> PersonDetailList = (List<PersonDetail>) m_data.getSerializableExtra(
                    "select_cloudhub_contact_result");
            if (PersonDetailList == null) {
                mResp.setFailure("");
                mResp.send();
            } else {
                sendContacts(PersonDetailList);
            }
        } else {
            mResp.setFailure(ResourceUtils.getString(R.string.user_cancel));
            mResp.send();
        }
    }

    /**
     * 云枢纽选择联系人，选择人员信息回传给轻应用
     */
    private void sendContacts(List<PersonDetail> pdl) {
        if (pdl == null) {
            return;
        }
        // Each person becomes {"name","openId"}. People with a blank oid are left out, and a blank
        // name becomes "". For example, one person with oid "u1" and a null name plus one person
        // with no oid give {"contacts":[{"name":"","openId":"u1"}]}. An empty list still succeeds,
        // with an empty array.
        JSONArray array = new JSONArray();
        try {
            for (PersonDetail pd : pdl) {
                String name = pd.name;
                String openId = pd.oid;
                if (StringUtils2.isBlank(openId)) {
                    continue;
                }
                JSONObject person = new JSONObject();
                person.put("name", StringUtils2.isBlank(name) ? "" : name);
                person.put("openId", StringUtils2.isBlank(openId) ? "" : openId);
                array.put(person);
            }
            JSONObject data = new JSONObject();
            data.put("contacts", array);
            mResp.setData(data);
            mResp.setSuccess(true);
            mResp.send();
        } catch (Exception ex) {
            Logger.error("ActivityJSBridgeImplForResult",
                    "selectCloudhubContactResult:" + ex.getMessage());
        }
    }

    /**
     * Returns false even for the code it handles.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.SELECT_CLOUDHUB_CONTACT) {
            onSelectContactResult(resultCode, data);
        }
        return false;
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        response.setAsync(true);
        Intent i = new Intent();
        i.setClass(mActivity, CloudHubContactActivity.class);
        mActivity.startActivityForResult(i, RequestCodes.SELECT_CLOUDHUB_CONTACT);
    }
}
