/*
 * Part of the backend stand-in (see StubServer): the step service. updateUserStep takes a list of
 * step rows, checks its sign and keeps each user's total for each day; it answers {"ret":1} or,
 * for a bad sign, {"ret":0}.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

final class StepRoutes {
    static final String SALT = "SIGN_SALT_PLACEHOLDER";

    private StepRoutes() {
    }

    static void add() {
        StubServer.route("updateUserStep", call -> {
            JSONArray list = call.json().optJSONArray("list");
            if (list == null || !md5(list.toString() + SALT).equals(call.json().optString("sign"))) {
                return new StubServer.Raw(new JSONObject().put("ret", 0).put("msg", "sign error"));
            }
            // every upload carries all of a day's rows not yet marked, so the sum is the day's total
            Map<String, JSONObject> days = new HashMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i);
                String key = row.getString("openid") + "|" + row.getString("date");
                JSONObject day = days.computeIfAbsent(key, k -> new JSONObject());
                day.put("openid", row.getString("openid")).put("date", row.getString("date"))
                        .put("step", day.optLong("step") + row.getLong("step"));
            }
            StubServer.table("steps").putAll(days);
            return new StubServer.Raw(new JSONObject().put("ret", 1));
        });
    }

    /** The app's sign: MD5 over the signed text fed in twice, as 32 lower-case hex digits. */
    static String md5(String text) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(text.getBytes(StandardCharsets.UTF_8));
        byte[] digest = md5.digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
