package com.galvonex.account.login.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login requests' common part: the device and company fields every login sends, and the
 * login answer (Result), whose LoginInfo is the signed-in person.
 */
public abstract class BaseLoginRequest extends PureJSONRequest<BaseLoginRequest.Result> {

    public static class LoginInfo {
        public String userId;
        public String name;
        public String photoUrl;
        public String department;
        public String defaultPhone;
        public String jobNo;
        public String jobTitle;
        public String email;
        public boolean isAdmin;

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    /** The login answer. */
    public static class Result {
        public String token;
        public String eid;
        public String openId;
        public String phone;
        public String companyName;
        public boolean deviceReliable;
        public boolean checkTrustedDevice;
        public boolean needBindPhone;
        /** The login entered the user's personal space (or no company at all). */
        public boolean personalSpace;
        public LoginInfo loginInfo;

        public String getToken() {
            return token;
        }

        static Result parse(String data) throws ParseException {
            try {
                JSONObject json = new JSONObject(data);
                Result result = new Result();
                result.token = json.optString("token");
                result.eid = json.optString("eid");
                result.openId = json.optString("openId");
                result.phone = json.optString("phone");
                result.companyName = json.optString("companyName");
                result.deviceReliable = json.optBoolean("deviceReliable", true);
                result.checkTrustedDevice = json.optBoolean("checkTrustedDevice");
                result.needBindPhone = json.optBoolean("needBindPhone");
                result.personalSpace = result.eid.isEmpty() || "SPACE".equals(json.optString("networkType"));
                JSONObject user = json.optJSONObject("user");
                if (user != null) {
                    LoginInfo info = new LoginInfo();
                    info.userId = user.optString("userId");
                    info.name = user.optString("name");
                    info.photoUrl = user.optString("photoUrl");
                    info.department = user.optString("department");
                    info.defaultPhone = user.optString("defaultPhone");
                    info.jobNo = user.optString("jobNo");
                    info.jobTitle = user.optString("jobTitle");
                    info.email = user.optString("email");
                    info.isAdmin = user.optBoolean("isAdmin");
                    result.loginInfo = info;
                }
                return result;
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }

    protected String eid = "";
    protected boolean appClientId;
    protected String deviceId = "";
    protected String deviceType = "";
    protected String userName = "";
    protected String accountType = "";

    protected BaseLoginRequest(String url, Response.Listener<Result> listener) {
        super(url, listener);
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setAppClientId(boolean clearSession) {
        this.appClientId = clearSession;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /** The common fields; each login adds its own. */
    protected JSONObject body() throws JSONException {
        return new JSONObject().put("eid", eid).put("clearSession", appClientId).put("deviceId", deviceId)
                .put("deviceType", deviceType).put("userName", userName).put("accountType", accountType);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return body().toString();
    }

    @Override
    protected Result parse(String data) throws ParseException {
        return Result.parse(data);
    }
}
