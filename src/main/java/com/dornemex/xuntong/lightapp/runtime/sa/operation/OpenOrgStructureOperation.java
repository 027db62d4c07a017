/*
 * Opens the organization structure screen in edit mode, but only when Me.get().isAdmin() is true.
 * Other users get success false with error code 13501 and the without_admin_permission text. Both
 * branches send the response before dispose returns.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.navorg.OrganStructureActivity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 打开组织架构
 */
public class OpenOrgStructureOperation extends BaseJsOperation {
    public OpenOrgStructureOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        response.setAsync(true);
        if(Me.get().isAdmin()){
            Intent intent = new Intent();
            // The screen is opened in edit mode through this extra.
            intent.putExtra("intent_is_editModel" , true);
            intent.setClass(mActivity, OrganStructureActivity.class);
            // Success is sent right after startActivity; no result from the screen is awaited.
            mActivity.startActivity(intent);
            response.setSuccess(true);
            response.send();
        }else{

            response.setSuccess(false);
            response.setErrorCode(13501);
            response.setError(ResourceUtils.getStringRes(R.string.without_admin_permission));
            response.send();
        }
    }

}
