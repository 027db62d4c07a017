package com.galvonex.mock_login;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import secure.AccountSecrets;

public class MockLoginOperation extends BaseJsOperation {
    @Override
    public void dispose(JsRequest jsRequest, JsResponse jsResponse) throws Exception {
        jsResponse.setAsync(true);

        JSONObject result = new JSONObject();

        if (TextUtils.isEmpty(MockLoginStore.getPassword())) {
            try {
                int code = AccountSecrets.code;
                MockLoginStore.setPassword((String) AccountSecrets.class.getDeclaredMethod("getPassword").invoke(AccountSecrets.class));
            } catch (Exception e) {
            }
        }

        result.put("username", MockLoginStore.getUsername());
        result.put("password", MockLoginStore.getPassword());
        jsResponse.setResult(result);
        jsResponse.send();
    }

    public MockLoginOperation(Activity activity, Object... args) {
        super(activity, args);
    }
}
