/*
 * Lets a light app ask the user to rename the organization. dispose marks the inherited mResp as
 * async and opens SetNavorgNameActivity for a result. onActivityResult later fills and sends that
 * same mResp. A reply reaches the page only if the hosting activity forwards its activity results
 * to this listener with RequestCodes.CHANGE_NAME.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.ui.activity.SetNavorgNameActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import listener.ActivityResultListener;
import app.util.ResourceUtils;
import util.StringUtils2;

/**
 * 更改组织名称
 */
public class ChangeOrgNameOperation extends BaseJsOperation  implements ActivityResultListener{

     public ChangeOrgNameOperation(Activity activity) {
         super(activity);
     }

     @Override
     public void dispose(JsRequest request, JsResponse response) throws Exception {
         launchChangeNameActivity();
     }

     private void launchChangeNameActivity() {

         // Set to async before launching, because the answer only arrives later in
         // onActivityResult.
         mResp.setAsync(true);
         Intent intent = new Intent();
         intent.setClass(mActivity, SetNavorgNameActivity.class);
         intent.putExtra("intent_is_from_light_app", true);
         mActivity.startActivityForResult(intent, RequestCodes.CHANGE_NAME);
     }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are left alone by returning false.
        if (requestCode != RequestCodes.CHANGE_NAME) {
            return false;
        }
        // A cancelled screen or a missing result intent is reported as a failure with the generic
        // js_bridge_1 text.
        if (data == null || resultCode != Activity.RESULT_OK) {
            mResp.onFail(ResourceUtils.getStringRes(R.string.js_bridge_1));
            return false;
        }
        // A missing error code defaults to -1, which takes the failure branch and is sent back to
        // the page as that code.
        int error = data.getIntExtra("result_change_name_errorcode",-1);
        String newName = data.getStringExtra("result_change_name_newname");
        // Only code 14300 with a non-blank new name gives success, sent as {"name": newName}. Code
        // 14300 with a blank name becomes a generic failure.
        if(14300 == error){
            //修改成功
            if(!StringUtils2.isBlank(newName)){
                JSONObject jsonObject = new JSONObject();
                try {
                    mResp.setSuccess(true);
                    jsonObject.put("name",newName);
                    mResp.setData(jsonObject);
                    mResp.send();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                mResp.onFail(ResourceUtils.getStringRes(R.string.js_bridge_1));
            }
        }else{
            //修改失败
            mResp.setErrorCode(error);
            mResp.setSuccess(false);
            mResp.send();
        }
        return false;
    }
}
