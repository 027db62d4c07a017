package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the SMS code sent to the phone; a right code answers the check code for the next step. */
public class PhoneSMSCheckCodeRequest extends PureJSONRequest<PhoneSMSCheckCodeRequest.ValiCheckCodeResult> {

    public static class ValiCheckCodeResult {
        private boolean checkSuccess;
        private String checkCode;

        public boolean isCheckSuccess() {
            return checkSuccess;
        }

        public String getCheckCode() {
            return checkCode;
        }
    }

    private final String phone;
    private final String code;

    public PhoneSMSCheckCodeRequest(String phone, String code, Response.Listener<ValiCheckCodeResult> listener) {
        super(UrlUtils.buildUrl("openaccess/user/checkSmsCode"), listener);
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("phone", phone).put("code", code).toString();
    }

    @Override
    protected ValiCheckCodeResult parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            ValiCheckCodeResult result = new ValiCheckCodeResult();
            result.checkSuccess = json.optBoolean("checkSuccess");
            result.checkCode = json.optString("checkCode");
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
