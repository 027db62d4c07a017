/*
 * Part of the backend stand-in (see StubServer): the accounts. Registering keeps an account
 * (table "accounts", by its phone or e-mail); a verification code the server issues is kept
 * (table "codes") and checked for real; login checks the stored password and answers the login
 * info: token, company and the person. There is no SMS or mail service: a code "sent" to a phone
 * is printed on the server's output ("SMS to <phone>: <code>"), as is a reset mail.
 *
 * Login takes the password's key (see key) and tells whether the device is among the account's
 * trusted ones; an account with "checkTrustedDevice" must trust a new device by a code first.
 *
 * Registration: verifyState opens the session, accountCheck gives a token for the phone,
 * captcha/captchaImage give a picture code, pictureCode (a new phone) or registerPictureCode (a
 * known phone, for a new password) checks it and sends the SMS code (answering a ticket that
 * smsRegister takes to send another; a phone with an unused code gets another without it), verifyCheckCode checks the code's
 * key (SHA-256 of "phone:code", as the app's CodeEncoder makes it) and setPassword, with the same
 * key, keeps the account's password and uses the code up. changePwdByVerifyCode takes the code and
 * the new password encrypted (see decrypt) and changes a known phone's password. bindPhone with
 * the code "0" sends a code to a phone that no other account holds; with that code it binds the
 * phone to the account (which can then log in by it too, and no longer by a number it bound before);
 * checkUpdatePhone checks a new phone.
 * accountDeleteCheck lets a signed-in asker go on; deleteAccount takes the key of a code sent to a phone (sendVerifyCode sends one after codeToken and a picture code, reSendVerifyCode another by its flag) and deletes
 * that phone's account, which leaves its companies and its requests to join one (its own space and trusted devices go). authStatus and applyAuth keep the authentication of a company.
 * createCompany makes a company (table "teams") of the phone's account (without a phone, the asker's), which becomes its admin;
 * createDefaultTeam makes an experience company; loginByToken logs in again by token, into one of
 * the account's companies when a networkId is given; industryList lists the industries and scales.
 * asker maps the "openToken" header that the app's requests carry back to the account it was given to.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/user/login", call -> {
            String userName = call.require("userName");
            JSONObject account = StubServer.table("accounts").get(userName);
            if (account == null) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            // an account made for someone (no password of their own yet) is activated by a code sent to
            // its phone; setting a password with that code activates it
            if (!account.optBoolean("activated", true)) {
                send(userName, issueCode(userName));
                throw new StubServer.Failure(1014, "账号未激活，验证码已发送");
            }
            // the app sends the password's key: SHA-256 of "account:password", as its CodeEncoder makes it;
            // the code login (ECRegisterRealActivity after a wrong password) sends the key of the code sent to
            // the phone instead, which the login spends
            JSONObject issued = StubServer.table("codes").get(userName);
            if (issued != null && key(userName, issued.optString("code")).equals(call.require("password"))) {
                StubServer.table("codes").remove(userName);
            } else if (!key(userName, account.optString("password")).equals(call.require("password"))) {
                throw new StubServer.Failure(1002, "密码错误");
            }
            // an account that checks devices asks for the phone check on a device it does not trust yet;
            // a trusted device's last login is this one (devices are kept under the account's name, whichever of its
            // numbers logs in)
            JSONObject device = StubServer.table("devices").get(account.getString("userName") + "/" + call.param("deviceId"));
            if (device != null) {
                device.put("lastLoginTime", System.currentTimeMillis());
            }
            return loginInfo(account).put("checkTrustedDevice", account.optBoolean("checkTrustedDevice"))
                    .put("deviceReliable", device != null);
        });
        StubServer.route("openaccess/user/verifyState", call -> {
            StubServer.table("sessions").put(call.require("sessionId"), new JSONObject().put("open", true));
            return null;
        });
        StubServer.route("openaccess/user/accountCheck", call -> {
            session(call.require("sessionId"));
            String phone = call.require("phone");
            JSONObject account = StubServer.table("accounts").get(phone);
            String token = UUID.randomUUID().toString();
            StubServer.table("phoneTokens").put(phone, new JSONObject().put("token", token));
            return new JSONObject().put("name", account == null ? "" : account.getString("name"))
                    .put("token", token).put("config", "");
        });
        StubServer.route("openaccess/user/captcha", call -> {
            String id = UUID.randomUUID().toString();
            StubServer.table("captchas").put(id, new JSONObject().put("code", String.format("%04d", RANDOM.nextInt(10_000))));
            return new JSONObject().put("captchaId", id);
        });
        StubServer.route("openaccess/user/captchaImage", call -> {
            JSONObject captcha = StubServer.table("captchas").get(call.require("captchaId"));
            if (captcha == null) {
                throw new StubServer.Failure(404, "图形验证码已失效");
            }
            return picture(captcha.getString("code"));
        });
        // the app's register flow (PhoneRegisterPresenter.registerFlow: a forgotten or changed
        // password) asks registerPictureCode for a known phone; a new registration asks pictureCode
        StubServer.route("openaccess/user/registerPictureCode", call -> pictureCode(call, false));
        StubServer.route("openaccess/user/pictureCode", call -> pictureCode(call, true));
        StubServer.route("openaccess/user/smsRegister", call -> {
            String phone = call.require("phone");
            JSONObject ticket = StubServer.table("tickets").get(String.valueOf(call.param("ticket")));
            // a new code for a phone that already has one unused (a code screen's resend) needs no ticket
            if ((ticket == null || !phone.equals(ticket.optString("phone"))) && !StubServer.table("codes").containsKey(phone)) {
                throw new StubServer.Failure(1004, "请先完成图形验证");
            }
            send(phone, issueCode(phone));
            return null;
        });
        StubServer.route("openaccess/user/verifyCaptcha", call -> {
            checkCaptcha(call.require("captchaId"), call.require("code"));
            String phone = call.require("phone");
            // the forgotten password's code (LoginForgetPasswordActivity) goes only to a known phone
            if (!StubServer.table("accounts").containsKey(phone)) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            send(phone, issueCode(phone));
            return null;
        });
        StubServer.route("openaccess/user/checkSmsCode", call -> {
            String phone = call.require("phone");
            String code = call.require("code");
            JSONObject issued = StubServer.table("codes").get(phone);
            if (issued == null || !issued.optString("code").equals(code)) {
                throw new StubServer.Failure(1008, "验证码错误");
            }
            return new JSONObject().put("checkSuccess", true).put("checkCode", code);
        });
        StubServer.route("openaccess/user/verifyCheckCode", call -> {
            String phone = call.require("phone");
            checkKey(phone, call.require("key"), false);
            JSONObject account = StubServer.table("accounts").get(phone);
            return account == null ? new JSONObject().put("phone", phone) : loginInfo(account);
        });
        StubServer.route("openaccess/user/setPassword", call -> {
            String phone = call.require("phone");
            String password = call.require("password");
            checkKey(phone, call.require("key"), true);
            JSONObject account = StubServer.table("accounts").get(phone);
            if (account == null) {
                register(phone, password, phone);
            } else {
                account.put("password", password).put("activated", true);
            }
            return null;
        });
        StubServer.route("openaccess/user/activeUser", call -> {
            JSONObject account = StubServer.table("accounts").get(call.require("phone"));
            if (account == null) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            return loginInfo(account);
        });
        StubServer.route("openaccess/user/sendResetEmail", call -> {
            String email = call.require("email").trim().toLowerCase();
            if (!StubServer.table("accounts").containsKey(email)) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            String code = issueCode(email);
            System.out.println("mail to " + email + ": password reset code " + code);
            return null;
        });
        StubServer.route("openaccess/user/changePwdByVerifyCode", call -> {
            String phone = call.require("phone");
            JSONObject issued = StubServer.table("codes").get(phone);
            if (issued == null || !issued.optString("code").equals(decrypt(phone, call.require("code")))) {
                throw new StubServer.Failure(1008, "验证码错误");
            }
            JSONObject account = StubServer.table("accounts").get(phone);
            if (account == null) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            account.put("password", decrypt(phone, call.require("password")));
            StubServer.table("codes").remove(phone);
            return null;
        });
        StubServer.route("openaccess/user/bindPhone", call -> {
            String phone = call.require("phone");
            String code = call.require("code");
            JSONObject account = phoneFree(call.require("openId"), phone);
            if ("0".equals(code)) {
                send(phone, issueCode(phone));
                return null;
            }
            JSONObject issued = StubServer.table("codes").get(phone);
            if (issued == null || !issued.optString("code").equals(code)) {
                throw new StubServer.Failure(1008, "验证码错误");
            }
            StubServer.table("codes").remove(phone);
            // a number changed for another is given up; the account's login name stays
            if (!account.optString("phone").equals(account.getString("userName"))) {
                StubServer.table("accounts").remove(account.optString("phone"), account);
            }
            account.put("phone", phone);
            StubServer.table("accounts").put(phone, account);
            return null;
        });
        StubServer.route("openaccess/user/checkUpdatePhone", call -> {
            String phone = call.require("phone");
            JSONObject account = phoneFree(call.require("openId"), phone);
            if (phone.equals(account.optString("phone", account.getString("userName")))) {
                throw new StubServer.Failure(1010, "新手机号与当前手机号相同");
            }
            return null;
        });
        // the signed-in asker may go on to deleteAccount, unless he still administers a company (not his own space)
        StubServer.route("openaccess/user/accountDeleteCheck", call -> {
            String userName = signedIn(call).getString("userName");
            for (JSONObject team : StubServer.table("teams").values()) {
                if (userName.equals(team.optString("admin")) && !"SPACE".equals(team.optString("type"))) {
                    throw new StubServer.Failure(1602003, "企业管理员不能注销账号");
                }
            }
            return null;
        });
        // the mobile check's first code: codeToken gives a one-time token and, unless the device (uuidKey) already
        // has it, the device's key; sendVerifyCode takes MD5(token + key) and the picture code (code, codeId), sends
        // the SMS code and answers the flag with which reSendVerifyCode sends another
        StubServer.route("openaccess/user/codeToken", call -> {
            JSONObject key = StubServer.table("deviceKeys").get(call.require("uuidKey"));
            if (key == null) {
                key = new JSONObject().put("key", UUID.randomUUID().toString()).put("keyUpdateTime", String.valueOf(System.currentTimeMillis()));
                StubServer.table("deviceKeys").put(call.require("uuidKey"), key);
            }
            String token = UUID.randomUUID().toString();
            StubServer.table("codeTokens").put(call.require("phone"), new JSONObject().put("token", token).put("key", key.getString("key")));
            JSONObject answer = new JSONObject().put("token", token);
            return key.getString("keyUpdateTime").equals(call.param("keyUpdateTime")) ? answer : answer.put("keyInfo", key);
        });
        StubServer.route("openaccess/user/sendVerifyCode", call -> {
            String phone = call.require("phone");
            JSONObject issued = StubServer.table("codeTokens").remove(phone);
            if (issued == null || !md5(issued.getString("token") + issued.getString("key")).equals(call.require("token"))) {
                throw new StubServer.Failure(1005, "校验已失效，请重试");
            }
            checkCaptcha(call.require("codeId"), call.param("code"));
            send(phone, issueCode(phone));
            String flag = UUID.randomUUID().toString();
            StubServer.table("codeFlags").put(phone, new JSONObject().put("flag", flag));
            return new JSONObject().put("flag", flag);
        });
        StubServer.route("openaccess/user/reSendVerifyCode", call -> {
            String phone = call.require("phone");
            // a flag, when one is sent, must be the one sendVerifyCode gave (the trusted-device check sends none)
            JSONObject sent = StubServer.table("codeFlags").get(phone);
            String flag = call.param("flag");
            if (flag != null && !flag.isEmpty() && (sent == null || !sent.getString("flag").equals(flag))) {
                throw new StubServer.Failure(1004, "请先完成图形验证");
            }
            send(phone, issueCode(phone));
            return null;
        });
        StubServer.route("openaccess/user/deleteAccount", call -> {
            String key = call.require("verifyCode");
            for (Map.Entry<String, JSONObject> issued : StubServer.table("codes").entrySet()) {
                if (key(issued.getKey(), issued.getValue().optString("code")).equals(key)) {
                    StubServer.table("codes").remove(issued.getKey());
                    JSONObject account = StubServer.table("accounts").get(issued.getKey());
                    StubServer.table("accounts").values().removeIf(each -> each == account);
                    // the account leaves its companies and its requests to join one, its own space and trusted devices go: whoever registers the number again starts afresh
                    String userName = account == null ? "" : account.getString("userName");
                    StubServer.table("devices").values().removeIf(device -> userName.equals(device.optString("userName")));
                    StubServer.table("teams").values().removeIf(team -> "SPACE".equals(team.optString("type")) && userName.equals(team.optString("admin")));
                    for (JSONObject team : StubServer.table("teams").values()) {
                        for (String list : new String[]{"members", "applicants"}) {
                            JSONArray members = team.optJSONArray(list);
                            for (int i = members == null ? -1 : members.length() - 1; i >= 0; i--) {
                                if (userName.equals(members.optString(i))) {
                                    members.remove(i);
                                }
                            }
                        }
                    }
                    return null;
                }
            }
            throw new StubServer.Failure(1008, "验证码错误");
        });
        // the trusted devices of the token's account, the last logged in first; trusting one takes the code sent to the phone
        StubServer.route("openaccess/user/trustedDevices", call -> {
            String userName = tokenUser(call);
            java.util.List<JSONObject> devices = new java.util.ArrayList<>();
            for (JSONObject device : StubServer.table("devices").values()) {
                if (userName.equals(device.optString("userName"))) {
                    devices.add(device);
                }
            }
            devices.sort(java.util.Comparator.comparingLong((JSONObject device) -> device.optLong("lastLoginTime")).reversed());
            return new JSONArray(devices);
        });
        StubServer.route("openaccess/user/trustDevice", call -> {
            String userName = tokenUser(call);
            String phone = call.require("phone");
            JSONObject issued = StubServer.table("codes").get(phone);
            if (issued == null || !issued.optString("code").equals(call.require("code"))) {
                throw new StubServer.Failure(1008, "验证码错误");
            }
            StubServer.table("codes").remove(phone);
            String deviceId = call.require("deviceId");
            StubServer.table("devices").put(userName + "/" + deviceId, new JSONObject().put("userName", userName)
                    .put("deviceId", deviceId).put("deviceName", call.json().optString("deviceName"))
                    .put("lastLoginTime", System.currentTimeMillis()));
            return null;
        });
        StubServer.route("openaccess/user/removeTrustedDevice", call -> {
            if (StubServer.table("devices").remove(tokenUser(call) + "/" + call.require("deviceId")) == null) {
                throw new StubServer.Failure(1009, "设备不存在");
            }
            return null;
        });
        // company authentication: the state of the token's company (table "companyauths", by eid;
        // an admin of the platform sets a checked one to 1 or 2 with failReasons and failSuggestion)
        // with the privileges it gives (table "authfeatures"); only the company's admin applies
        StubServer.route("openaccess/enterprise/authStatus", call -> {
            JSONObject account = tokenAccount(call);
            JSONObject auth = StubServer.table("companyauths").get(account.optString("eid"));
            int status = auth == null ? -1 : auth.optInt("status");
            JSONArray features = new JSONArray();
            for (JSONObject feature : StubServer.table("authfeatures").values()) {
                features.put(feature.optString("text"));
            }
            return new JSONObject().put("status", status).put("features", features)
                    .put("canReapply", account.optBoolean("isAdmin") && (status == -1 || status == 2))
                    .put("failReasons", auth == null ? new JSONArray() : auth.optJSONArray("failReasons"))
                    .put("failSuggestion", auth == null ? "" : auth.optString("failSuggestion"));
        });
        StubServer.route("openaccess/enterprise/applyAuth", call -> {
            JSONObject account = tokenAccount(call);
            if (!account.optBoolean("isAdmin")) {
                throw new StubServer.Failure(403, "仅团队管理员可以申请认证");
            }
            String eid = account.optString("eid");
            JSONObject auth = StubServer.table("companyauths").get(eid);
            if (auth != null && auth.optInt("status") != 2) {
                throw new StubServer.Failure(1011, "认证已提交，无需重复申请");
            }
            JSONObject application = new JSONObject().put("status", 0).put("applicant", account.getString("userName"));
            for (String field : new String[]{"enterpriseName", "zzjgName", "fddbrName", "enterpriseType",
                    "enterpriseSize", "enterpriseAddress", "personName", "personIdNo", "idCardPicId", "orgPicId"}) {
                application.put(field, call.require(field));
            }
            if (application.getString("personIdNo").length() != 18) {
                throw new StubServer.Failure(400, "身份证号应为18位");
            }
            for (String picture : new String[]{"idCardPicId", "orgPicId", "licensePicId"}) {
                String fileId = call.param(picture);
                if (fileId != null && !fileId.isEmpty() && !StubServer.table("files").containsKey(fileId)) {
                    throw new StubServer.Failure(404, "图片不存在，请重新上传");
                }
            }
            application.put("licensePicId", call.param("licensePicId")).put("companyOrganCode", call.param("companyOrganCode"));
            StubServer.table("companyauths").put(eid, application);
            return null;
        });
        // creating a company: the choices of industry and scale (table "industries", by id, with its
        // type; the usual ones unless an admin set others)
        StubServer.route("openaccess/enterprise/industryList", call -> {
            synchronized (AccountRoutes.class) { // two screens may ask at once: one fills, the other waits
            if (StubServer.table("industries").isEmpty()) {
                for (String[] choice : new String[][]{{"i1", "industry", "互联网"}, {"i2", "industry", "制造业"},
                        {"i3", "industry", "教育"}, {"i4", "industry", "零售"}, {"s1", "scale", "1-20人"},
                        {"s2", "scale", "21-100人"}, {"s3", "scale", "101-500人"}, {"s4", "scale", "500人以上"}}) {
                    StubServer.table("industries").put(choice[0], new JSONObject().put("id", choice[0])
                            .put("type", choice[1]).put("code", choice[2]).put("name", choice[2]));
                }
            }
            }
            JSONArray list = new JSONArray();
            for (JSONObject choice : new java.util.TreeMap<>(StubServer.table("industries")).values()) {
                if (choice.optString("type").equals(call.require("type"))) {
                    list.put(choice);
                }
            }
            return new JSONObject().put("list", list);
        });
        // a company (table "teams", by eid) made by the phone's account, which becomes its admin and
        // moves into it; the members' phones may switch into it too. Names are unique.
        StubServer.route("openaccess/enterprise/createCompany", call -> {
            // an account with no phone (signed in by e-mail) sends none: the signed-in asker's
            String creator = call.param("phone");
            JSONObject account = creator == null || creator.isEmpty() ? asker(call) : StubServer.table("accounts").get(creator);
            if (account == null) {
                throw new StubServer.Failure(1001, "账号不存在");
            }
            String name = call.require("companyName");
            for (JSONObject team : StubServer.table("teams").values()) {
                if (name.equals(team.optString("companyName"))) {
                    throw new StubServer.Failure(1020, "企业已存在");
                }
            }
            JSONArray phones = new JSONArray().put(account.getString("userName"));
            JSONArray members = call.json().optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                String phone = members.getJSONObject(i).optString("phone");
                if (!phone.isEmpty() && !phones.toString().contains("\"" + phone + "\"")) {
                    phones.put(phone);
                }
            }
            String eid = String.valueOf(100000 + RANDOM.nextInt(900000));
            JSONObject team = new JSONObject().put("eid", eid).put("companyName", name).put("members", phones)
                    .put("admin", account.getString("userName"));
            for (String field : new String[]{"industryCode", "industryId", "scale", "area", "freeService", "channel"}) {
                team.put(field, call.param(field));
            }
            StubServer.table("teams").put(eid, team);
            account.put("eid", eid).put("isAdmin", true);
            return new JSONObject().put("eid", eid);
        });
        // an experience company for the user to try the app in; he enters it by a token login
        StubServer.route("openaccess/enterprise/createDefaultTeam", call -> {
            String userId = call.require("userId");
            for (JSONObject account : StubServer.table("accounts").values()) {
                if (userId.equals(account.optString("userId"))) {
                    String eid = String.valueOf(100000 + RANDOM.nextInt(900000));
                    StubServer.table("teams").put(eid, new JSONObject().put("eid", eid).put("experience", true)
                            .put("companyName", account.optString("name") + "的体验团队")
                            .put("members", new JSONArray().put(account.getString("userName"))));
                    return new JSONObject().put("eid", eid);
                }
            }
            throw new StubServer.Failure(1001, "账号不存在");
        });
        // a new login with the token of an earlier one; a networkId moves the account into that company of his
        StubServer.route("openaccess/user/loginByToken", call -> {
            JSONObject account = StubServer.table("accounts").get(tokenUser(call));
            String eid = call.param("networkId");
            if (eid != null && !eid.isEmpty()) {
                JSONObject team = StubServer.table("teams").get(eid);
                JSONArray members = team == null ? null : team.optJSONArray("members");
                if (!eid.equals(account.optString("eid"))
                        && (members == null || !members.toString().contains("\"" + account.getString("userName") + "\""))) {
                    throw new StubServer.Failure(1013, "你不是该企业的成员");
                }
                account.put("eid", eid).put("isAdmin", account.getString("userName").equals(team.optString("admin")));
            }
            // the device is as trusted as before: a company switch trusts no device
            return loginInfo(account).put("deviceReliable", StubServer.table("devices").containsKey(account.getString("userName") + "/" + call.param("deviceId")));
        });
        StubServer.route("openaccess/user/saveUserLanguage", call -> {
            JSONObject asker = asker(call);
            String user = asker != null ? asker.getString("userName") : "";
            StubServer.table("languages").put(user, new JSONObject().put("language", call.require("language")));
            return null;
        });
    }

    /** The account of the request's login token. */
    private static JSONObject tokenAccount(StubServer.Call call) {
        JSONObject account = StubServer.table("accounts").get(tokenUser(call));
        if (account == null || account.optString("eid").isEmpty()) {
            throw new StubServer.Failure(1012, "请先加入团队");
        }
        return account;
    }

    /** The account of the request's "openToken" header (the app's signed-in user); null without one. */
    static JSONObject asker(StubServer.Call call) {
        String token = call.header("openToken");
        JSONObject row = token == null ? null : StubServer.table("tokens").get(token);
        JSONObject account = row == null ? null : StubServer.table("accounts").get(row.optString("userName"));
        // a token is of the account it was given to, not of one that registers its phone again after it was deleted
        return account == null || !account.optString("userId").equals(row.optString("userId", account.optString("userId"))) ? null : account;
    }

    /** The asker, who must be signed in. */
    static JSONObject signedIn(StubServer.Call call) {
        JSONObject asker = asker(call);
        if (asker == null) {
            throw new StubServer.Failure(401, "未登录");
        }
        return asker;
    }

    /** The account name of the request's login token. */
    private static String tokenUser(StubServer.Call call) {
        JSONObject token = StubServer.table("tokens").get(call.require("token"));
        if (token == null) {
            throw new StubServer.Failure(401, "未登录");
        }
        return token.optString("userName");
    }

    /** The account of openId, when the phone is bound to no other account. */
    private static JSONObject phoneFree(String openId, String phone) {
        JSONObject account = null;
        for (JSONObject each : StubServer.table("accounts").values()) {
            if (openId.equals(each.optString("openId"))) {
                account = each;
            }
        }
        if (account == null) {
            throw new StubServer.Failure(1001, "账号不存在");
        }
        JSONObject owner = StubServer.table("accounts").get(phone);
        if (owner != null && owner != account) {
            throw new StubServer.Failure(1009, "该手机号已绑定其他账号");
        }
        return account;
    }

    private static void session(String sessionId) {
        if (!StubServer.table("sessions").containsKey(sessionId)) {
            throw new StubServer.Failure(1005, "会话已失效，请重试");
        }
    }

    /** MD5 in lower-case hex, as the app's ImageDownloader.encode makes it. */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void checkCaptcha(String captchaId, String code) {
        JSONObject captcha = StubServer.table("captchas").remove(captchaId);
        if (captcha == null || !captcha.optString("code").equals(code)) {
            throw new StubServer.Failure(1006, "图形验证码错误");
        }
    }

    /** Checks the picture code for the phone and sends it an SMS code; answers a ticket. */
    private static JSONObject pictureCode(StubServer.Call call, boolean register) throws Exception {
        session(call.require("sessionId"));
        String phone = call.require("phone");
        JSONObject token = StubServer.table("phoneTokens").get(phone);
        if (token == null || !token.optString("token").equals(call.param("token"))) {
            throw new StubServer.Failure(1007, "请先校验手机号");
        }
        checkCaptcha(call.require("pictureId"), call.param("pictureCode"));
        boolean exists = StubServer.table("accounts").containsKey(phone);
        if (register && exists) {
            throw new StubServer.Failure(2029, "该手机号已注册");
        }
        if (!register && !exists) {
            throw new StubServer.Failure(1001, "账号不存在");
        }
        String ticket = UUID.randomUUID().toString();
        StubServer.table("tickets").put(ticket, new JSONObject().put("phone", phone));
        send(phone, issueCode(phone));
        return new JSONObject().put("ticket", ticket);
    }

    private static void send(String phone, String code) {
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** The key must be SHA-256 of "phone:code" for the code issued to the phone; use spends it. */
    private static void checkKey(String phone, String key, boolean use) throws Exception {
        JSONObject issued = StubServer.table("codes").get(phone);
        if (issued == null || !key(phone, issued.optString("code")).equals(key)) {
            throw new StubServer.Failure(1008, "验证码错误");
        }
        if (use) {
            StubServer.table("codes").remove(phone);
        }
    }

    static String key(String phone, String code) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((phone + ":" + code).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Opens what the app's PasswordEncryptor sealed: AES under the first 16 bytes of SHA-256(account). */
    static String decrypt(String account, String sealed) throws Exception {
        byte[] key = java.util.Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(account.getBytes(StandardCharsets.UTF_8)), 16);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
        try {
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new StubServer.Failure(400, "无法解密");
        }
    }

    /** The picture of a captcha: its digits, dark on light, as a PNG. */
    private static byte[] picture(String code) throws Exception {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2FA));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x1F3A70));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 22, 34);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Keeps a new account for the phone or e-mail with the password; returns it. */
    public static JSONObject register(String userName, String password, String name) throws Exception {
        Map<String, JSONObject> accounts = StubServer.table("accounts");
        JSONObject account = new JSONObject().put("userName", userName).put("password", password)
                .put("userId", UUID.randomUUID().toString()).put("openId", UUID.randomUUID().toString())
                .put("eid", "").put("name", name == null || name.isEmpty() ? userName : name);
        if (accounts.putIfAbsent(userName, account) != null) {
            throw new StubServer.Failure(1003, "该账号已注册");
        }
        return account;
    }

    /** Issues a six-digit code for the phone and keeps it until it is used. */
    public static String issueCode(String phone) throws Exception {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        StubServer.table("codes").put(phone, new JSONObject().put("code", code));
        return code;
    }

    private static JSONObject loginInfo(JSONObject account) throws Exception {
        String token = UUID.randomUUID().toString();
        StubServer.table("tokens").put(token, new JSONObject().put("userName", account.getString("userName")).put("userId", account.getString("userId")));
        String userName = account.getString("userName");
        // the person of the company's directory, with the name he goes by there (his team name) and his job
        ContactRoutes.seed();
        JSONObject person = StubServer.table("persons").get(account.getString("userId"));
        JSONObject user = new JSONObject().put("userId", account.getString("userId"))
                .put("name", person == null ? account.getString("name") : person.optString("name")).put("photoUrl", "")
                .put("defaultPhone", account.optString("phone", userName.contains("@") ? "" : userName))
                .put("email", userName.contains("@") ? userName : "").put("isAdmin", account.optBoolean("isAdmin"));
        JSONObject org = person == null ? null : StubServer.table("orgs").get(person.optString("orgId"));
        String companyName = "";
        String networkType = "";
        String department = "";
        for (JSONObject team : StubServer.table("teams").values()) {
            if (account.getString("eid").equals(team.optString("eid"))) {
                companyName = team.optString("companyName");
                networkType = team.optString("type");
                department = team.optString("department");
            }
        }
        // the department of the person's organisation, else the one the company list gives him
        user.put("department", org == null ? department : org.optString("orgName"))
                .put("jobTitle", person != null ? person.optString("jobTitle") // else the job he set himself (setJob)
                        : StubServer.table("jobs").containsKey(account.getString("userId"))
                        ? StubServer.table("jobs").get(account.getString("userId")).optString("jobName") : "");
        return new JSONObject().put("token", token).put("eid", account.getString("eid"))
                .put("openId", account.getString("openId")).put("phone", user.getString("defaultPhone"))
                .put("companyName", companyName).put("networkType", networkType).put("deviceReliable", true).put("user", user);
    }
}
