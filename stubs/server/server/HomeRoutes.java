/*
 * Part of the backend stand-in (see StubServer): the home screen. The user agreement in force. The chats ("groups" table, each
 * with its members, in a company "networkId" or, naming none, in each) are listed for a member and changed by the message list (top, read, delete);
 * setJob and setPersonJob keep a person's job title (the directory's too); jobTags lists the job titles held;
 * changeBirthday keeps a person's birthday and whether it is lunar; emotion/* keeps each user's
 * custom emotions (files of the file store) in the user's order: listed, added at the end, moved
 * to the front, deleted, each change answering the list as it then stands; newmembers lists the
 * people of the directory who joined after a time (their joinTime), newest first; a department's
 * secrecy settings and group chat; a team's photo (an uploaded file). network/* are the caller's
 * companies ("teams" he is a member of, or asks to join as one of its "applicants") and his personal
 * space (a team of type SPACE, made at his first listing): listed, made his common one, left (not by
 * its creator, its "admin"), dissolved (by its creator), searched by name and asked to join (its "applicants"); who leaves the company he is in, or sees it
 * dissolved, is moved into his personal space.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void add() {
        // the user agreement in force ("protocol", row "current", which an admin publishes): agreed while none is; the app keeps who agreed
        StubServer.route("openaccess/user/protocol", call -> {
            JSONObject current = StubServer.table("protocol").get("current");
            return (current == null ? new JSONObject() : new JSONObject(current.toString())).put("isAgree", current == null);
        });
        StubServer.route("openaccess/network/list", call -> {
            JSONObject account = ColleagueRoutes.caller(call);
            String userName = account.getString("userName");
            if (space(userName) == null) {
                String eid = "space-" + account.getString("userId");
                StubServer.table("teams").put(eid, new JSONObject().put("eid", eid).put("type", "SPACE")
                        .put("companyName", "个人空间").put("admin", userName).put("members", new JSONArray().put(userName)));
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject team : new java.util.TreeMap<>(StubServer.table("teams")).values()) {
                boolean joined = joined(team, account);
                if (joined || StubServer.contains(team.optJSONArray("applicants"), userName)) {
                    JSONObject creator = StubServer.table("accounts").get(team.optString("admin"));
                    String eid = team.getString("eid");
                    list.add(new JSONObject().put("networkId", eid).put("eid", eid)
                            .put("networkName", team.optString("companyName")).put("networkPhotoUrl", team.optString("photoUrl"))
                            .put("creatorId", creator == null ? "" : creator.optString("userId"))
                            .put("unstatus", joined ? "JOINED" : "APPLYED").put("type", team.optString("type", "COMPANY"))
                            .put("frozen", team.optBoolean("frozen")).put("loginBlacklist", StubServer.contains(team.optJSONArray("blacklist"), userName))
                            .put("common", eid.equals(account.optString("commonEid"))).put("current", eid.equals(account.optString("eid"))));
                }
            }
            list.sort(Comparator.comparing((JSONObject network) -> !network.optBoolean("common")));
            return new JSONArray(list);
        });
        StubServer.route("openaccess/network/setCommon", call -> {
            JSONObject account = ColleagueRoutes.caller(call);
            account.put("commonEid", network(call, account).getString("eid"));
            return null;
        });
        StubServer.route("openaccess/network/exit", call -> {
            JSONObject account = ColleagueRoutes.caller(call);
            leave(account, network(call, account));
            return null;
        });
        StubServer.route("openaccess/network/dissolve", call -> {
            JSONObject account = ColleagueRoutes.caller(call);
            JSONObject team = network(call, account);
            if (!account.getString("userName").equals(team.optString("admin")) || "SPACE".equals(team.optString("type"))) {
                throw new StubServer.Failure(14311, "只有企业创建者可以解散企业");
            }
            StubServer.table("teams").remove(team.getString("eid"));
            for (JSONObject each : StubServer.table("accounts").values()) {
                if (team.getString("eid").equals(each.optString("eid"))) {
                    toSpace(each);
                }
            }
            return null;
        });
        // {name}: the companies (teams of type COMPANY, no personal spaces) whose name holds the words, with the asker's standing in each
        StubServer.route("openaccess/network/search", call -> {
            JSONObject account = AccountRoutes.signedIn(call);
            String name = call.json().optString("name").trim();
            JSONArray list = new JSONArray();
            for (JSONObject team : new java.util.TreeMap<>(StubServer.table("teams")).values()) {
                if ("COMPANY".equals(team.optString("type", "COMPANY")) && !name.isEmpty() && team.optString("companyName").contains(name)) {
                    boolean joined = joined(team, account);
                    list.put(new JSONObject().put("eid", team.getString("eid")).put("networkId", team.getString("eid"))
                            .put("networkName", team.optString("companyName")).put("unstatus", joined ? "JOINED"
                                    : StubServer.contains(team.optJSONArray("applicants"), account.getString("userName")) ? "APPLYED" : ""));
                }
            }
            return list;
        });
        // {eid}: the asker asks to join the company, becoming one of its "applicants"
        StubServer.route("openaccess/network/apply", call -> {
            JSONObject account = AccountRoutes.signedIn(call);
            JSONObject team = StubServer.table("teams").get(call.require("eid"));
            if (team == null || "SPACE".equals(team.optString("type"))) {
                throw new StubServer.Failure(14302, "没有这个企业");
            }
            if (joined(team, account)) {
                throw new StubServer.Failure(14303, "你已是该企业的成员");
            }
            if (!StubServer.contains(team.optJSONArray("applicants"), account.getString("userName"))) {
                team.put("applicants", (team.has("applicants") ? team.getJSONArray("applicants") : new JSONArray()).put(account.getString("userName")));
            }
            return null;
        });
        StubServer.route("openaccess/user/setJob", call -> saveJob(call.require("userId"), call.json().optString("jobName")));
        StubServer.route("openaccess/user/setPersonJob", call -> saveJob(call.require("personId"), call.json().optString("jobName")));
        StubServer.route("openaccess/user/changeBirthday", call -> {
            String birthday = call.json().optString("birthday");
            if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw new StubServer.Failure(400, "birthday must be year-month-day");
            }
            StubServer.table("birthdays").put(call.require("personId"), new JSONObject()
                    .put("birthday", birthday).put("isLunar", call.json().optBoolean("isLunar")));
            return null;
        });
        // a department's secrecy settings in a company: hidden ("1") from some people, visible ("1") only to some
        StubServer.route("openaccess/org/saveSecretInfo", call -> {
            ContactRoutes.seed();
            JSONObject body = call.json();
            String orgId = call.require("orgId");
            JSONObject org = StubServer.table("orgs").get(orgId);
            if (org == null) {
                throw new StubServer.Failure(404, "该部门不存在"); // another admin deleted it meanwhile
            }
            if (org != null && !body.optString("orgName").trim().isEmpty()) {
                org.put("orgName", body.optString("orgName").trim());
            }
            if (body.has("adminUserId")) { // its heads (wbUserIds), as getorgpersons reads them
                org.put("managerIds", new JSONArray(body.getString("adminUserId").isEmpty() ? new String[0] : body.getString("adminUserId").split(",")));
            }
            StubServer.table("secrets").put(body.optString("eid") + "/" + orgId, body);
            return null;
        });
        StubServer.route("openaccess/org/getSecretInfo", call -> {
            JSONObject saved = StubServer.table("secrets").get(call.json().optString("eid") + "/" + call.require("orgId"));
            saved = saved == null ? new JSONObject() : saved;
            return new JSONObject().put("hidetype", saved.optString("hidetype", "0"))
                    .put("hidePerson", members(saved.optString("hidePerson")))
                    .put("visitype", saved.optString("visitype", "0"))
                    .put("visiPerson", members(saved.optString("visiPerson")))
                    // the secrecy service is a paid add-on of the company: this stand-in never has it bought
                    .put("isSecret", "0").put("msgNew", "").put("isFeeStart", false);
        });
        // the group chat of a department: the one deptgroup/create made ("deptgroups"), else the org row's groupId
        StubServer.route("openaccess/org/getDeptGroupId", call -> {
            JSONObject org = StubServer.table("orgs").get(call.require("orgId"));
            JSONObject group = StubServer.table("deptgroups").get(call.require("orgId"));
            return new JSONObject().put("groupId", group != null ? group.optString("groupId") : org == null ? "" : org.optString("groupId"));
        });
        // an uploaded file becomes the photo of a team (network), which the company list shows
        StubServer.route("openaccess/team/setPhoto", call -> {
            String fileId = call.require("fileId");
            if (!StubServer.table("files").containsKey(fileId)) {
                throw new StubServer.Failure(404, "no such file");
            }
            String url = System.getProperty(StubServer.SERVER_PROPERTY) + "docrest/file/download?fileId=" + fileId;
            JSONObject team = StubServer.table("teams").get(Objects.toString(call.param("networkId"), ""));
            if (team != null) {
                team.put("photoUrl", url);
            }
            return new JSONObject().put("photoUrl", url);
        });
        StubServer.route("openaccess/org/newmembers", call -> {
            ContactRoutes.seed();
            long since = call.json().optLong("since");
            List<JSONObject> joined = new ArrayList<>();
            for (JSONObject person : StubServer.table("persons").values()) {
                if (person.optLong("joinTime") > since && (person.optInt("status", 1) & 1) == 1) { // not one who has left again
                    joined.add(person);
                }
            }
            joined.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("joinTime")).reversed());
            return new JSONArray(joined);
        });
        StubServer.route("openaccess/user/jobTags", call -> {
            TreeSet<String> names = new TreeSet<>();
            for (JSONObject job : StubServer.table("jobs").values()) {
                names.add(job.getString("jobName"));
            }
            return new JSONObject().put("tags", new JSONArray(names));
        });
        StubServer.route("xuntong/ecLite/convers/networkGroupList", call -> {
            String userId = call.param("userId");
            String networkId = call.param("networkId");
            JSONArray list = new JSONArray();
            for (JSONObject group : StubServer.table("groups").values()) {
                boolean member = userId == null || StubServer.contains(group.optJSONArray("members"), userId);
                boolean inNetwork = networkId == null || !group.has("networkId") || networkId.equals(group.optString("networkId"));
                JSONObject own = StubServer.table("switches").get(group.optString("groupId") + "/" + ImRoutes.userId(call));
                boolean deleted = own != null && own.has("deletedSeq") && own.getLong("deletedSeq") >= ImRoutes.lastSeq(group.optString("groupId"));
                if (member && inNetwork && !deleted) {
                    list.put(ImRoutes.asSeenBy(group, ImRoutes.userId(call)));
                }
            }
            return new JSONObject().put("list", list);
        });
        StubServer.route("xuntong/ecLite/convers/setTop", call -> {
            JSONObject own = ImRoutes.own(call, call.require("groupId"));
            int status = own.optInt("status");
            own.put("status", "1".equals(call.param("top")) ? status | 1 : status & ~1);
            return null;
        });
        StubServer.route("xuntong/ecLite/convers/markRead", call -> {
            if (StubServer.table("groups").containsKey(call.require("groupId"))) { // a chat dissolved meanwhile has no count left to keep
                ImRoutes.own(call, call.require("groupId")).put("unreadCount", 0);
            }
            return null;
        });
        StubServer.route("emotion/list", call -> emotions(call.param("userId")));
        StubServer.route("emotion/add", call -> {
            String userId = call.param("userId");
            JSONObject file = StubServer.table("files").get(call.require("fileId"));
            if (file == null) {
                throw new StubServer.Failure(404, "no such file");
            }
            String emotionId = UUID.randomUUID().toString().replace("-", "");
            StubServer.table("emotions").put(emotionId, new JSONObject().put("emotionId", emotionId)
                    .put("userId", Objects.toString(userId, "")).put("fileId", file.getString("fileId"))
                    .put("fileName", file.optString("fileName")).put("order", System.nanoTime()));
            return emotions(userId);
        });
        StubServer.route("emotion/moveToFront", call -> {
            JSONArray ids = call.json().optJSONArray("emotionIds");
            long front = Long.MIN_VALUE / 2 - System.nanoTime(); // a later move comes before an earlier one
            for (int i = 0; ids != null && i < ids.length(); i++) {
                emotion(call.param("userId"), ids.getString(i)).put("order", front - ids.length() + i);
            }
            return emotions(call.param("userId"));
        });
        StubServer.route("emotion/delete", call -> {
            JSONArray ids = call.json().optJSONArray("emotionIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                emotion(call.param("userId"), ids.getString(i));
                StubServer.table("emotions").remove(ids.getString(i));
            }
            return emotions(call.param("userId"));
        });
        // a chat taken off the asker's own list, with its unread count: listed to him again once a newer message comes
        StubServer.route("xuntong/ecLite/convers/delGroup", call -> {
            ImRoutes.own(call, call.require("groupId")).put("deletedSeq", ImRoutes.lastSeq(call.require("groupId"))).put("unreadCount", 0);
            return null;
        });
    }

    /** The people of ids joined by commas, as members of a department's settings. */
    private static JSONArray members(String ids) throws Exception {
        ContactRoutes.seed();
        JSONArray list = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject person = StubServer.table("persons").get(id.trim());
            if (person != null) {
                list.put(new JSONObject().put("personId", id.trim()).put("name", person.optString("name"))
                        .put("photoUrl", person.optString("photoUrl")));
            }
        }
        return list;
    }

    private static JSONObject emotions(String userId) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject emotion : StubServer.table("emotions").values()) {
            if (Objects.toString(userId, "").equals(emotion.optString("userId"))) {
                mine.add(emotion);
            }
        }
        mine.sort(Comparator.comparingLong(emotion -> emotion.optLong("order")));
        return new JSONObject().put("list", new JSONArray(mine));
    }

    private static JSONObject emotion(String userId, String emotionId) {
        JSONObject emotion = StubServer.table("emotions").get(emotionId);
        if (emotion == null || !Objects.toString(userId, "").equals(emotion.optString("userId"))) {
            throw new StubServer.Failure(404, "该表情不存在");
        }
        return emotion;
    }

    /** The team of the call's networkId that the account belongs to (a member, or in it now). */
    private static JSONObject network(StubServer.Call call, JSONObject account) {
        return team(call.require("networkId"), account);
    }

    /** The team of the eid that the account belongs to (a member, or in it now). */
    static JSONObject team(String eid, JSONObject account) {
        JSONObject team = StubServer.table("teams").get(eid);
        if (team == null || !joined(team, account)) {
            throw new StubServer.Failure(14302, "没有这个企业");
        }
        return team;
    }

    /** The account leaves the team (not its creator), which stays for the others; out of the one he is in, into his space. */
    static void leave(JSONObject account, JSONObject team) throws Exception {
        if (account.getString("userName").equals(team.optString("admin"))) {
            throw new StubServer.Failure(14310, "企业创建者不能退出企业");
        }
        JSONArray members = team.optJSONArray("members");
        for (int i = members == null ? -1 : members.length() - 1; i >= 0; i--) {
            if (account.getString("userName").equals(members.optString(i))) {
                members.remove(i);
            }
        }
        if (team.getString("eid").equals(account.optString("eid"))) {
            toSpace(account);
        }
    }

    static boolean joined(JSONObject team, JSONObject account) {
        return StubServer.contains(team.optJSONArray("members"), account.optString("userName"))
                || team.optString("eid").equals(account.optString("eid"));
    }

    /** The eid of the user's personal space, or null. */
    private static String space(String userName) {
        for (JSONObject team : StubServer.table("teams").values()) {
            if ("SPACE".equals(team.optString("type")) && userName.equals(team.optString("admin"))) {
                return team.optString("eid");
            }
        }
        return null;
    }

    private static void toSpace(JSONObject account) throws Exception {
        String space = space(account.getString("userName"));
        account.put("eid", space == null ? "" : space).put("isAdmin", space != null);
    }

    private static Object saveJob(String personId, String jobName) throws Exception {
        if (jobName.trim().isEmpty()) {
            throw new StubServer.Failure(400, "job name is empty");
        }
        StubServer.table("jobs").put(personId, new JSONObject().put("personId", personId).put("jobName", jobName.trim()));
        JSONObject person = StubServer.table("persons").get(personId);
        if (person != null) {
            person.put("jobTitle", jobName.trim());
        }
        return null;
    }
}
