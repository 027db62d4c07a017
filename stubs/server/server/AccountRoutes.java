/*
 * Part of the backend stand-in (see StubServer): the accounts. Registering keeps an account
 * (table "accounts", by its phone or e-mail); a verification code the server issues is kept
 * (table "codes") and checked for real; login checks the stored password and answers the login
 * info: token, company and the person.
 */
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/user/login", call -> {
            JSONObject account = StubServer.table("accounts").get(call.require("userName"));
            if (account == null) {
                throw new StubServer.Failure(1001, "account does not exist");
            }
            if (!account.optString("password").equals(call.require("password"))) {
                throw new StubServer.Failure(1002, "wrong password");
            }
            return loginInfo(account);
        });
    }

    /** Keeps a new account for the phone or e-mail with the password; returns it. */
    public static JSONObject register(String userName, String password, String name) throws Exception {
        Map<String, JSONObject> accounts = StubServer.table("accounts");
        JSONObject account = new JSONObject().put("userName", userName).put("password", password)
                .put("userId", UUID.randomUUID().toString()).put("openId", UUID.randomUUID().toString())
                .put("eid", "").put("name", name == null || name.isEmpty() ? userName : name);
        if (accounts.putIfAbsent(userName, account) != null) {
            throw new StubServer.Failure(1003, "account already registered");
        }
        return account;
    }

    /** Issues a six-digit code for the phone and keeps it until it is used. */
    public static String issueCode(String phone) throws Exception {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        StubServer.table("codes").put(phone, new JSONObject().put("code", code));
        return code;
    }

    /** Uses up the phone's code: false when it is not the one issued. */
    static boolean checkCode(String phone, String code) {
        JSONObject issued = StubServer.table("codes").get(phone);
        if (issued == null || !issued.optString("code").equals(code)) {
            return false;
        }
        StubServer.table("codes").remove(phone);
        return true;
    }

    private static JSONObject loginInfo(JSONObject account) throws Exception {
        String token = UUID.randomUUID().toString();
        StubServer.table("tokens").put(token, new JSONObject().put("userName", account.getString("userName")));
        String userName = account.getString("userName");
        JSONObject user = new JSONObject().put("userId", account.getString("userId"))
                .put("name", account.getString("name")).put("photoUrl", "")
                .put("defaultPhone", userName.contains("@") ? "" : userName)
                .put("email", userName.contains("@") ? userName : "");
        return new JSONObject().put("token", token).put("eid", account.getString("eid"))
                .put("openId", account.getString("openId")).put("phone", user.getString("defaultPhone"))
                .put("deviceReliable", true).put("user", user);
    }
}
