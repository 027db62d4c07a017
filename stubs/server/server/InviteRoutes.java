/*
 * Part of the backend stand-in (see StubServer): invites and outside (external) friends.
 * Outside people are kept in "extusers" by extId (phone, name, company_name, invited), the friends
 * each user added in "extfriends" and his tags in "extfriendtags" under "userId/extId" and "userId/name" (a row kept
 * under the extId or name alone, as data seeds it, is everyone's), colleague invites waiting for approval in "invites" by
 * phone. The company's settings are the row "company" of "extsettings": allowAdd (false: adding
 * outside friends is refused with 1000), outsiders (phones that are no outside contact of the
 * company: refused with 1001), inviteApprove (false: an invited colleague joins at once).
 * canadd checks that a number may be added, invite invites numbers (number to name) as outside
 * friends, query finds or creates the outside person behind each number, add keeps one as a
 * friend, invite/colleague invites a colleague by phone, phonemember registers a number as a
 * person of the company, invite/link makes a share link (kept in "invitelinks" by its code).
 * crm/contacts pages through the CRM's clients ("crmclients": id, name, companyName, phone, owner
 * and ownerName, members and followers by person id), all of them or by the caller's part in them.
 * invite/recommend lists the people to recommend ("recommends": name, phone, by: the colleagues who
 * have them in their address books), once for each such colleague, leaving out those in the company.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

final class InviteRoutes {

    private InviteRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/extfriend/canadd", call -> {
            String account = call.require("account");
            JSONObject settings = settings();
            if (!settings.optBoolean("allowAdd", true)) {
                throw new StubServer.Failure(1000, "");
            }
            JSONArray outsiders = settings.optJSONArray("outsiders");
            for (int i = 0; outsiders != null && i < outsiders.length(); i++) {
                if (account.equals(outsiders.optString(i))) {
                    throw new StubServer.Failure(1001, "");
                }
            }
            return null;
        });
        StubServer.route("openaccess/extfriend/invite", call -> {
            JSONArray results = new JSONArray();
            JSONObject phoneNames = call.json().optJSONObject("phoneNames");
            for (Iterator<String> it = phoneNames == null ? null : phoneNames.keys(); it != null && it.hasNext(); ) {
                String phone = it.next();
                if (!isPhone(phone)) {
                    results.put(new JSONObject().put("success", false).put("phone", phone));
                    continue;
                }
                JSONObject user = extUser(phone, phoneNames.optString(phone));
                user.put("invited", true);
                results.put(result(user));
            }
            return results;
        });
        StubServer.route("openaccess/extfriend/query", call -> {
            JSONArray results = new JSONArray();
            JSONObject phoneNames = call.json().optJSONObject("phoneNames");
            for (Iterator<String> it = phoneNames == null ? null : phoneNames.keys(); it != null && it.hasNext(); ) {
                String phone = it.next();
                results.put(isPhone(phone) ? result(extUser(phone, phoneNames.optString(phone)))
                        : new JSONObject().put("success", false).put("phone", phone));
            }
            return results;
        });
        // The user's friends, a friendship ended, and the tags given to friends ("extfriendtags" by
        // name: ids of the friends); the famous users recommended as friends ("famousextusers").
        StubServer.route("openaccess/extfriend/list", call -> friends(call, null));
        StubServer.route("openaccess/extfriend/delete", call -> {
            if (StubServer.table("extfriends").remove(own(me(call), "extfriends", call.require("extId"))) == null) {
                throw new StubServer.Failure(404, "该外部联系人不存在");
            }
            for (JSONObject tag : owned(call, "extfriendtags", "name")) {
                tag.put("ids", without(tag.getJSONArray("ids"), call.require("extId")));
            }
            return null;
        });
        StubServer.route("openaccess/extfriend/tags", call -> {
            JSONArray result = new JSONArray();
            for (JSONObject tag : owned(call, "extfriendtags", "name")) {
                result.put(new JSONObject().put("name", tag.getString("name")).put("count", friends(call, tag).length()));
            }
            return result;
        });
        StubServer.route("openaccess/extfriend/tag/persons", call -> friends(call, tag(call, call.require("name"))));
        StubServer.route("openaccess/extfriend/tag/update", call -> {
            JSONObject tag = StubServer.table("extfriendtags").get(own(me(call), "extfriendtags", call.require("name")));
            if (tag == null) {
                tag = new JSONObject().put("name", call.require("name")).put("ids", new JSONArray());
                StubServer.table("extfriendtags").put(key(me(call), tag.getString("name")), tag);
            }
            JSONArray ids = call.json().optJSONArray("ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONArray kept = without(tag.getJSONArray("ids"), ids.getString(i));
                tag.put("ids", call.json().optBoolean("delete") ? kept : kept.put(ids.getString(i)));
            }
            return friends(call, tag);
        });
        StubServer.route("openaccess/extfriend/tag/delete", call -> {
            StubServer.table("extfriendtags").values().remove(tag(call, call.require("name")));
            return null;
        });
        StubServer.route("openaccess/extfriend/tag/rename", call -> {
            String name = call.require("newName").trim();
            if (name.isEmpty() || StubServer.table("extfriendtags").containsKey(own(me(call), "extfriendtags", name))) {
                throw new StubServer.Failure(400, "标签名称为空或已存在");
            }
            JSONObject tag = tag(call, call.require("name"));
            StubServer.table("extfriendtags").values().remove(tag);
            StubServer.table("extfriendtags").put(key(me(call), name), tag.put("name", name));
            return null;
        });
        StubServer.route("openaccess/extfriend/famous", call -> StubServer.rows(StubServer.table("famousextusers")));
        StubServer.route("openaccess/extfriend/add", call -> {
            String extId = call.require("extId");
            JSONObject user = StubServer.table("extusers").get(extId);
            if (user == null) {
                throw new StubServer.Failure(404, "该外部联系人不存在");
            }
            String name = call.require("name").trim();
            String company = call.require("companyName").trim();
            StubServer.table("extfriends").put(key(me(call), extId), new JSONObject().put("id", extId).put("name", name)
                    .put("company_name", company).put("defaultPhone", user.optString("phone"))
                    .put("remark", call.json().optString("remark")));
            return null;
        });
        StubServer.route("openaccess/invite/colleague", call -> {
            String phone = call.require("phone");
            if (!isPhone(phone)) {
                throw new StubServer.Failure(400, "手机号格式不正确");
            }
            ContactRoutes.seed();
            if (colleague(phone) != null) {
                throw new StubServer.Failure(5020, "对方已是团队成员");
            }
            String name = call.json().optString("name", "").trim();
            if ("1".equals(call.param("approve")) && settings().optBoolean("inviteApprove", true)) {
                StubServer.table("invites").put(phone, new JSONObject().put("phone", phone).put("name", name));
                return new JSONObject().put("errorCode", 5018);
            }
            newPerson(phone, name.isEmpty() ? phone : name);
            return new JSONObject().put("errorCode", 5019);
        });
        StubServer.route("openaccess/invite/link", call -> {
            ContactRoutes.seed();
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            StubServer.table("invitelinks").put(code, new JSONObject().put("code", code)
                    .put("approve", String.valueOf(call.param("approve"))).put("type", String.valueOf(call.param("type"))));
            return new JSONObject().put("title", "").put("description", "")
                    .put("url", "http://" + call.header("Host") + "/invite/c/" + code);
        });
        StubServer.route("openaccess/invite/recommend", call -> {
            // one entry for each colleague who has the person in the address book, not yet in the company
            ContactRoutes.seed();
            JSONArray result = new JSONArray();
            for (JSONObject entry : StubServer.table("recommends").values()) {
                JSONArray by = entry.optJSONArray("by");
                for (int i = 0; i < (by == null ? 1 : Math.max(by.length(), 1)); i++) {
                    if (colleague(entry.optString("phone")) == null) {
                        result.put(new JSONObject().put("name", entry.optString("name")).put("phone", entry.optString("phone")));
                    }
                }
            }
            return result;
        });
        StubServer.route("openaccess/crm/contacts", call -> {
            String me = call.json().optString("personId", "");
            int tag = call.json().optInt("tag", 0);
            List<JSONObject> clients = new ArrayList<>();
            for (JSONObject client : StubServer.table("crmclients").values()) {
                if (tag == 0 || (tag == 1 && me.equals(client.optString("owner")))
                        || (tag == 2 && StubServer.contains(client.optJSONArray("members"), me))
                        || (tag == 3 && StubServer.contains(client.optJSONArray("followers"), me))) {
                    clients.add(client);
                }
            }
            clients.sort(Comparator.comparing(c -> c.optString("name")));
            int begin = Math.max(call.json().optInt("begin", 0), 0);
            int count = call.json().optInt("count", 20);
            JSONArray list = new JSONArray();
            for (int i = begin; i < clients.size() && i < begin + count; i++) {
                list.put(clients.get(i));
            }
            return new JSONObject().put("list", list).put("hasMore", begin + count < clients.size())
                    .put("total", StubServer.table("crmclients").size());
        });
        StubServer.route("openaccess/user/phonemember", call -> {
            String phone = call.require("phone");
            if (!isPhone(phone)) {
                throw new StubServer.Failure(400, "手机号格式不正确");
            }
            ContactRoutes.seed();
            JSONObject person = colleague(phone);
            String name = call.json().optString("name", "").trim();
            return new JSONObject().put("userId", (person != null ? person : newPerson(phone, name.isEmpty() ? phone : name)).getString("id"));
        });
    }

    /** The person of the company with this phone (not moved out of it: status bit 1), or null. */
    private static JSONObject colleague(String phone) {
        for (JSONObject person : StubServer.table("persons").values()) {
            if (phone.equals(person.optString("defaultPhone")) && (person.optInt("status", 1) & 1) == 1) {
                return person;
            }
        }
        return null;
    }

    private static JSONObject settings() {
        JSONObject settings = StubServer.table("extsettings").get("company");
        return settings == null ? new JSONObject() : settings;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static JSONObject newPerson(String phone, String name) throws Exception {
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject person = new JSONObject().put("id", id).put("name", name).put("defaultPhone", phone)
                .put("orgId", "").put("jobTitle", "").put("joinTime", System.currentTimeMillis());
        StubServer.table("persons").put(id, person);
        return person;
    }

    private static JSONObject tag(StubServer.Call call, String name) {
        JSONObject tag = StubServer.table("extfriendtags").get(own(me(call), "extfriendtags", name));
        if (tag == null) {
            throw new StubServer.Failure(404, "该标签不存在");
        }
        return tag;
    }

    private static JSONArray without(JSONArray ids, String id) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            if (!ids.optString(i).equals(id)) {
                result.put(ids.optString(i));
            }
        }
        return result;
    }

    /** A user's key of a row in a table kept per user (see above). */
    private static String key(String userId, String name) {
        return userId.isEmpty() ? name : userId + "/" + name;
    }

    /** The key of the user's row of this name, or where he has none that of the row kept under the name alone. */
    static String own(String userId, String table, String name) {
        return StubServer.table(table).containsKey(key(userId, name)) ? key(userId, name) : name;
    }

    /** The asker's user id, "" for one signed in nowhere. */
    private static String me(StubServer.Call call) {
        JSONObject asker = AccountRoutes.asker(call);
        return asker == null ? "" : asker.optString("userId");
    }

    /** The asker's outside friend of this id, else (one he never added, another user's friend) the outside person as he is. */
    static JSONObject extPerson(StubServer.Call call, String extId) throws Exception {
        JSONObject friend = StubServer.table("extfriends").get(own(me(call), "extfriends", extId));
        JSONObject user = StubServer.table("extusers").get(extId);
        return friend != null || user == null ? friend : new JSONObject().put("id", extId).put("name", user.optString("name"))
                .put("defaultPhone", user.optString("phone")).put("company_name", user.optString("company_name"))
                .put("status", 0); // no friend of his: status bit 0 off (his friends' rows read as friends)
    }

    /** The asker's rows of a table kept per user, field naming each. */
    static List<JSONObject> owned(StubServer.Call call, String table, String field) {
        String me = me(call);
        List<JSONObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, JSONObject> row : StubServer.table(table).entrySet()) {
            if (row.getKey().equals(own(me, table, row.getValue().optString(field)))) {
                rows.add(row.getValue());
            }
        }
        return rows;
    }

    /** The user's friends as persons (of the tag only, with a tag), by name. */
    private static JSONArray friends(StubServer.Call call, JSONObject tag) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject friend : owned(call, "extfriends", "id")) {
            if (tag == null || without(tag.getJSONArray("ids"), friend.getString("id")).length() < tag.getJSONArray("ids").length()) {
                list.add(new JSONObject().put("id", friend.getString("id")).put("name", friend.optString("name"))
                        .put("defaultPhone", friend.optString("defaultPhone")).put("status", 3)
                        .put("remark_companyname", friend.optString("company_name")));
            }
        }
        // as the colleagues are (index letter, then pinyin), which the lists' index letters follow
        list.sort(ColleagueRoutes.BY_INDEX_LETTER);
        return new JSONArray(list);
    }

    /** The outside person with this number, made on first sight. */
    private static JSONObject extUser(String phone, String name) throws Exception {
        for (JSONObject user : StubServer.table("extusers").values()) {
            if (phone.equals(user.optString("phone"))) {
                return user;
            }
        }
        String extId = phone + "_ext";
        JSONObject user = new JSONObject().put("extId", extId).put("phone", phone)
                .put("name", name == null || name.isEmpty() ? phone : name).put("company_name", "");
        JSONObject made = StubServer.table("extusers").putIfAbsent(extId, user); // one row under parallel requests
        return made != null ? made : user;
    }

    private static JSONObject result(JSONObject user) throws Exception {
        return new JSONObject().put("success", true).put("extId", user.getString("extId"))
                .put("phone", user.getString("phone")).put("name", user.getString("name"))
                .put("personInfo", new JSONObject().put("id", user.getString("extId")).put("name", user.getString("name"))
                        .put("defaultPhone", user.getString("phone")).put("company_name", user.optString("company_name")));
    }
}
