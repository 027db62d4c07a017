/*
 * Part of the backend stand-in (see StubServer): a person's own name card as outside contacts see
 * it ("cards", by person id: the company, department and job title shown and the picture id, over
 * the person's own data until saved), and renaming the account of a login token. An admin's (or, as
 * far as the company allows in "orgadminrights", a manager's) changes to a colleague of "persons":
 * name, gender, phone hidden, removal from the company, department (a manager's move waits for
 * approval in "deptmoves"), part-time posts ("parttimejobs") and the direct leader ("leaders"). The
 * colleagues tab: the company's people by their sort letters and name, a person's own departments,
 * the company's person-list setting ("companyconfig"), and the public accounts followed (rows of
 * "persons" marked pubacc, subscribe 0 while followed; the asker's own following in "pubsubs").
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.UUID;

final class ColleagueRoutes {

    private ColleagueRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/user/getCustomCard", call -> {
            String personId = call.require("personId");
            JSONObject card = ownCard(personId);
            JSONObject saved = StubServer.table("cards").get(personId);
            if (saved != null) {
                for (String key : new String[]{"picId", "department", "jobTitle", "selectEid"}) {
                    card.put(key, saved.optString(key));
                }
                card.put("eName", saved.optString("companyName"));
            }
            return card;
        });
        StubServer.route("openaccess/user/saveCustomCard", call -> {
            JSONObject body = call.json();
            String personId = call.require("personId");
            StubServer.table("cards").put(personId, new JSONObject().put("companyName", body.optString("companyName"))
                    .put("department", body.optString("department")).put("jobTitle", body.optString("jobTitle"))
                    .put("picId", body.optString("picId")).put("selectEid", body.optString("selectEid"))
                    .put("extEid", body.optString("extEid")));
            return null;
        });
        StubServer.route("openaccess/user/changeUserName", call -> {
            String name = call.require("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "姓名不能为空");
            }
            caller(call).put("name", name);
            return null;
        });
        StubServer.route("openaccess/user/allowOrgAdminProperties", call -> rights());
        StubServer.route("openaccess/user/changeNameByManage", call -> {
            String name = call.require("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "姓名不能为空");
            }
            return colleague(call, "name").put("name", name);
        });
        StubServer.route("openaccess/user/setGenderByManage", call -> {
            int gender = call.json().optInt("gender", -1);
            if (gender < 0 || gender > 2) {
                throw new StubServer.Failure(400, "性别设置有误");
            }
            return colleague(call, "gender").put("gender", gender);
        });
        StubServer.route("openaccess/user/hidePhone", call ->
                colleague(call, "hideUpdatePhone").put("isHidePhone", "1".equals(call.require("hidePhone")) ? 1 : 0));
        StubServer.route("openaccess/user/quitColleague", call -> {
            JSONObject person = colleague(call, "quit");
            return person.put("status", person.optInt("status", 1) & 2);
        });
        StubServer.route("openaccess/user/orgStatus", call -> {
            JSONObject move = StubServer.table("deptmoves").get(call.require("personId"));
            JSONObject answer = new JSONObject().put("status", move == null ? 0 : move.optInt("status"));
            if (move != null) {
                answer.put("targetDeptName", move.optString("targetDeptName", move.optString("deptName")))
                        .put("originalDeptName", move.optString("originalDeptName"))
                        .put("operatorName", move.optString("operatorName", move.optString("managerName")))
                        .put("operatorId", move.optString("operatorId"));
            }
            return answer;
        });
        StubServer.route("openaccess/user/changeDepartment", call -> {
            JSONObject person = colleague(call, "department");
            JSONObject dept = StubServer.table("orgs").get(call.require("deptId"));
            if (dept == null) {
                throw new StubServer.Failure(404, "该部门不存在");
            }
            JSONObject caller = caller(call);
            if (caller.optBoolean("isAdmin")) {
                if (!dept.getString("id").equals(person.optString("orgId"))) {
                    person.remove("manager"); // the head of the department he leaves is none of the one he joins
                }
                person.put("orgId", dept.getString("id"));
                StubServer.table("deptmoves").remove(person.getString("id"));
                return new JSONObject().put("status", 0);
            }
            JSONObject from = StubServer.table("orgs").get(person.optString("orgId"));
            StubServer.table("deptmoves").put(person.getString("id"), new JSONObject().put("status", 1)
                    .put("personId", person.getString("id")).put("deptName", dept.optString("orgName"))
                    .put("targetDeptName", dept.optString("orgName")).put("targetDeptId", dept.getString("id"))
                    .put("originalDeptName", from == null ? "" : from.optString("orgName"))
                    .put("operatorName", caller.optString("name")).put("operatorId", caller.optString("userId")));
            return new JSONObject().put("status", 1);
        });
        StubServer.route("openaccess/user/partTimeJobs", call -> {
            String personId = call.require("personId");
            JSONArray result = new JSONArray();
            for (JSONObject job : StubServer.table("parttimejobs").values()) {
                if (personId.equals(job.optString("personId"))) {
                    JSONObject org = StubServer.table("orgs").get(job.optString("orgId")); // its department's name as it is now
                    result.put(org == null ? job : new JSONObject(job.toString()).put("orgName", org.optString("orgName")));
                }
            }
            return result;
        });
        StubServer.route("openaccess/user/addPartTimeJob", call -> {
            JSONObject body = call.json();
            call.require("personId");
            if (!StubServer.table("orgs").containsKey(call.require("orgId"))) {
                throw new StubServer.Failure(404, "该部门不存在");
            }
            String id = UUID.randomUUID().toString();
            JSONObject job = new JSONObject().put("id", id).put("personId", body.getString("personId"))
                    .put("orgId", body.getString("orgId")).put("orgName", body.optString("orgName"))
                    .put("jobTitle", body.optString("jobTitle")).put("isPartJob", 1);
            StubServer.table("parttimejobs").put(id, job);
            return job;
        });
        StubServer.route("openaccess/user/updatePartTimeJob", call -> {
            JSONObject job = StubServer.table("parttimejobs").get(call.require("id"));
            if (job == null) {
                throw new StubServer.Failure(404, "该兼职不存在");
            }
            JSONObject body = call.json();
            return job.put("orgId", body.optString("orgId")).put("orgName", body.optString("orgName"))
                    .put("jobTitle", body.optString("jobTitle"));
        });
        StubServer.route("openaccess/user/getLeader", call -> {
            JSONObject leader = StubServer.table("leaders").get(call.require("personId"));
            JSONObject person = leader == null ? null : StubServer.table("persons").get(leader.optString("leaderId"));
            leader = person != null && (person.optInt("status", 1) & 1) == 0 ? null : leader; // one who left the company leads nobody in it
            return new JSONObject().put("name", leader == null ? "" : person != null ? person.optString("name") : leader.optString("name")) // his name as it is now
                    .put("leaderId", leader == null ? "" : leader.optString("leaderId"))
                    .put("photoUrl", person == null ? "" : person.optString("photoUrl"));
        });
        StubServer.route("openaccess/user/setLeader", call -> {
            String personId = call.require("personId");
            String leaderId = call.require("leaderId");
            if (personId.equals(leaderId)) {
                throw new StubServer.Failure(400, "不能设置自己为上级");
            }
            ContactRoutes.seed();
            JSONObject leader = StubServer.table("persons").get(leaderId);
            if (leader == null || (leader.optInt("status", 1) & 1) == 0) { // moved out of the company meanwhile
                throw new StubServer.Failure(404, "该人员不存在");
            }
            StubServer.table("leaders").put(personId, new JSONObject().put("leaderId", leaderId)
                    .put("name", leader.optString("name")));
            return new JSONObject().put("name", leader.optString("name"));
        });
        StubServer.route("openaccess/user/colleagues", call -> {
            ContactRoutes.seed();
            java.util.List<JSONObject> people = new java.util.ArrayList<>();
            for (JSONObject person : StubServer.table("persons").values()) {
                if (!person.optString("id").endsWith("_ext") && !person.optBoolean("pubacc")
                        && (person.optInt("status", 1) & 1) == 1) {
                    people.add(person);
                }
            }
            people.sort(BY_INDEX_LETTER);
            JSONArray result = new JSONArray();
            for (JSONObject person : people) {
                JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
                String name = person.optString("name");
                result.put(new JSONObject(person.toString()).put("department", org == null ? "" : org.optString("orgName"))
                        .put("sortLetter", name.isEmpty() ? "#" : sortLetter(name.charAt(0))));
            }
            return result;
        });
        StubServer.route("openaccess/user/myOrgs", call -> {
            ContactRoutes.seed();
            String personId = call.require("personId");
            JSONArray result = new JSONArray();
            JSONObject person = StubServer.table("persons").get(personId);
            java.util.Set<String> orgIds = new java.util.LinkedHashSet<>();
            if (person != null && !person.optString("orgId").isEmpty()) {
                orgIds.add(person.optString("orgId"));
            }
            for (JSONObject job : StubServer.table("parttimejobs").values()) {
                if (personId.equals(job.optString("personId"))) {
                    orgIds.add(job.optString("orgId"));
                }
            }
            for (String orgId : orgIds) {
                JSONObject org = StubServer.table("orgs").get(orgId);
                if (org != null) {
                    result.put(new JSONObject().put("id", orgId).put("name", org.optString("orgName")));
                }
            }
            return result;
        });
        StubServer.route("openaccess/user/configInfo", call -> {
            JSONObject config = StubServer.table("companyconfig").get("company");
            return new JSONObject().put("showOrgJobInfo", config == null || config.optBoolean("showOrgJobInfo", true));
        });
        StubServer.route("openaccess/pubacc/list", call -> {
            JSONArray result = new JSONArray();
            for (JSONObject acc : StubServer.table("persons").values()) {
                JSONObject own = StubServer.table("pubsubs").get(acc.optString("id") + "/" + ImRoutes.userId(call)); // the asker's following
                if (acc.optBoolean("pubacc") && (own == null ? acc : own).optInt("subscribe", 1) == 0) {
                    result.put(acc);
                }
            }
            return result;
        });
    }

    /** People by their index letters (A to Z, "#" last), then by pinyin as the app sorts them (ListUtils), then by name. */
    static final Comparator<JSONObject> BY_INDEX_LETTER = Comparator.comparing((JSONObject p) -> sortLetter((p.optString("name") + "#").charAt(0)).replace("#", "~"))
            .thenComparing(p -> app.util.PinyinUtils.toPinyin(p.optString("name")).toLowerCase())
            .thenComparing(p -> p.optString("name"), java.text.Collator.getInstance(java.util.Locale.CHINA));

    /** The index letter of a name: its first letter, or for a Chinese character the initial of its pinyin. */
    static String sortLetter(char first) {
        char letter = app.util.PinyinUtils.toPinyin(String.valueOf(first)).charAt(0);
        return letter < 128 && Character.isLetter(letter) ? String.valueOf(Character.toUpperCase(letter)) : "#";
    }

    /** What the company lets department managers change of their colleagues (nothing until it says). */
    private static JSONObject rights() throws Exception {
        JSONObject rights = StubServer.table("orgadminrights").get("company");
        return rights == null ? new JSONObject() : rights;
    }

    /** The account of the request's login token. */
    static JSONObject caller(StubServer.Call call) {
        JSONObject token = StubServer.table("tokens").get(call.require("token"));
        JSONObject account = token == null ? null : StubServer.table("accounts").get(token.optString("userName"));
        if (account == null) {
            throw new StubServer.Failure(401, "未登录");
        }
        return account;
    }

    /** The colleague (personId), still in the company, that the caller, an admin or a manager given the right, may change. */
    private static JSONObject colleague(StubServer.Call call, String right) throws Exception {
        JSONObject caller = caller(call);
        if (!caller.optBoolean("isAdmin") && !rights().optBoolean(right)) {
            throw new StubServer.Failure(403, "没有权限");
        }
        ContactRoutes.seed();
        JSONObject person = StubServer.table("persons").get(call.require("personId"));
        if (person == null || (person.optInt("status", 1) & 1) == 0) {
            throw new StubServer.Failure(404, "该人员不存在");
        }
        return person;
    }

    /** The card of a person as the company knows him: a person of the directory, or a signed-up account. */
    private static JSONObject ownCard(String personId) throws Exception {
        ContactRoutes.seed();
        JSONObject person = StubServer.table("persons").get(personId);
        if (person != null) {
            JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
            return new JSONObject().put("id", personId).put("name", person.optString("name"))
                    .put("defaultPhone", person.optString("defaultPhone", person.optString("phone"))).put("email", person.optString("email"))
                    .put("department", org == null ? "" : org.optString("orgName"))
                    .put("jobTitle", person.optString("jobTitle")).put("eName", "");
        }
        for (JSONObject account : StubServer.table("accounts").values()) {
            if (personId.equals(account.optString("userId"))) {
                String userName = account.optString("userName");
                String companyName = "";
                for (JSONObject team : StubServer.table("teams").values()) {
                    if (account.optString("eid").equals(team.optString("eid"))) {
                        companyName = team.optString("companyName");
                    }
                }
                return new JSONObject().put("id", personId).put("name", account.optString("name", userName))
                        .put("defaultPhone", userName.contains("@") ? "" : userName)
                        .put("email", userName.contains("@") ? userName : "").put("eName", companyName)
                        .put("department", "").put("jobTitle", "");
            }
        }
        throw new StubServer.Failure(404, "该人员不存在");
    }
}
