/*
 * Runs the inherited share operation unless the app's own package name equals the name checked in
 * dispose. In that case it fails with a not-supported message and never reaches the share code.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

/**
 * 基于{@link ShareOperation}，在 com.melvenix.client 包名下不支持
 */
public class PublicSupportOperation extends ShareOperation {

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // The package name is read from the application object on each call, so this check depends
        // on the package the app was built under.
        String currPkg = MelvenixApplication.E().getPackageName();
        if(TextUtils.equals("com.melvenix.client", currPkg)){
            // 当前包名下不支持
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.ext_social_not_support_public));
            return ;
        }
        super.dispose(request, response);
    }

    public PublicSupportOperation(Activity activity) {
        super(activity);
    }
}
