package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the account's password, proven by the code sent to its phone: the code and the new
 * password travel encrypted (PasswordEncryptor, keyed by the phone).
 */
public class ChangePwdByVerifyCodeRequest extends PureJSONRequest<Void> {
    private final String phone;
    private final String userName;
    private final String code;
    private final String eid;
    private final String password;

    public ChangePwdByVerifyCodeRequest(String phone, String userName, String code, String eid, String password,
                                        Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changePwdByVerifyCode"), listener);
        this.phone = phone;
        this.userName = userName;
        this.code = code;
        this.eid = eid;
        this.password = password;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("phone", phone).put("userName", userName).put("code", code)
                .put("eid", eid).put("password", password).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
