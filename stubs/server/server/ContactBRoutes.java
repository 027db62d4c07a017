/*
 * Part of the backend stand-in (see StubServer): the company's role groups ("rolegroups": appId,
 * groupId, groupName, parentId for a sub-group), finding roles by name, and the roles of a group
 * or named by id with the number of their holders (the "roles" and "roleholders" tables of
 * ContactRoutes); the people whose phones the user may pick, and whether a phone is visible; the
 * linked spaces and their partner companies; the departments' group chats; the company's organisation settings; departments deleted or given managers.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class ContactBRoutes {

    private ContactBRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/role/getrolegroups", call -> {
            seed();
            List<String> apps = list(call.json().optString("appIds"));
            JSONArray result = new JSONArray();
            for (JSONObject group : StubServer.table("rolegroups").values()) {
                if (apps.isEmpty() || apps.contains(group.optString("appId"))) {
                    result.put(group);
                }
            }
            return result;
        });
        StubServer.route("openaccess/role/searchroles", call -> {
            seed();
            String keyword = call.require("keyword");
            List<String> apps = list(call.json().optString("appIds"));
            JSONArray roles = new JSONArray();
            JSONArray categories = new JSONArray();
            for (JSONObject role : StubServer.table("roles").values()) {
                if (role.optString("rolename").contains(keyword)
                        && (apps.isEmpty() || apps.contains(role.optString("appId")))) {
                    roles.put(withCount(role));
                    JSONObject group = StubServer.table("rolegroups").get(role.optString("groupId"));
                    if (group != null) {
                        categories.put(group);
                    }
                }
            }
            return new JSONObject().put("roles", roles).put("categories", categories);
        });
        StubServer.route("openaccess/role/roletags", call -> {
            seed();
            JSONObject body = call.json();
            JSONArray ids = body.optJSONArray("roleIds");
            JSONArray result = new JSONArray();
            for (JSONObject role : StubServer.table("roles").values()) {
                boolean named = false;
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    named |= ids.optString(i).trim().equals(role.optString("id"));
                }
                if (ids != null ? named : role.optString("appId").equals(body.optString("appId"))
                        && role.optString("groupId").equals(body.optString("groupId"))) {
                    result.put(withCount(role));
                }
            }
            return result;
        });
        // The people whose phones the user may pick: colleagues, or external friends (ids ending
        // "_ext"), whose name or phone holds the keyword (all with no keyword), by name; "status"
        // 1 is an active account unless the row says otherwise.
        StubServer.route("openaccess/user/phonecontacts", call -> {
            ContactRoutes.seed();
            JSONObject body = call.json();
            String keyword = body.optString("keyword").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject person : StubServer.table("persons").values()) {
                if (person.optString("id").endsWith("_ext") == body.optBoolean("extFriend")
                        && (person.optString("name").contains(keyword) || person.optString("defaultPhone").contains(keyword))) {
                    found.add(new JSONObject(person.toString()).put("status", person.optInt("status", 1))
                            .put("pinyin", app.util.PinyinUtils.toPinyin(person.optString("name")))
                            .put("sortLetter", person.optString("sortLetter", ColleagueRoutes.sortLetter((person.optString("name") + "#").charAt(0)))));
                }
            }
            java.text.Collator collator = java.text.Collator.getInstance(java.util.Locale.CHINA);
            found.sort((a, b) -> collator.compare(a.optString("name"), b.optString("name")));
            return new JSONArray(found);
        });
        // Whether the caller may see the phones of the people (ids, comma-separated): not when one of
        // them hides the phone ("isHidePhone" 1, as hidePhone keeps it).
        StubServer.route("openaccess/user/checkMobileVisible", call -> {
            for (String id : list(call.require("personIds"))) {
                JSONObject person = StubServer.table("persons").get(id);
                if (person != null && person.optInt("isHidePhone") == 1) {
                    return false;
                }
            }
            return true;
        });
        // The linked spaces ("spaces": id, name, eid, userType "1" for a space of partner companies)
        // whose name holds the keyword, by name.
        StubServer.route("openaccess/space/list", call -> {
            String keyword = call.json().optString("keyword").trim();
            List<JSONObject> spaces = new ArrayList<>();
            for (JSONObject space : StubServer.table("spaces").values()) {
                if (space.optString("name").contains(keyword)) {
                    spaces.add(space);
                }
            }
            spaces.sort(Comparator.comparing(s -> s.optString("name")));
            return new JSONArray(spaces);
        });
        // The partner companies of a space ("spacepartners": spaceId, eid, name) whose name holds
        // the keyword, by name, a page at a time (page from 1).
        StubServer.route("openaccess/space/partners", call -> {
            JSONObject body = call.json();
            List<JSONObject> partners = new ArrayList<>();
            for (JSONObject partner : StubServer.table("spacepartners").values()) {
                if (partner.optString("spaceId").equals(body.optString("spaceId"))
                        && partner.optString("name").contains(body.optString("keyword").trim())) {
                    partners.add(new JSONObject(partner.toString()).put("id", partner.optString("spaceId")));
                }
            }
            partners.sort(Comparator.comparing(p -> p.optString("name")));
            int size = Math.max(body.optInt("size", 20), 1);
            int from = Math.max(body.optInt("page", 1) - 1, 0) * size;
            return new JSONArray(partners.subList(Math.min(from, partners.size()), Math.min(from + size, partners.size())));
        });
        // A department's group chat ("deptgroups": orgId, name, managerIds, creator, groupId; the chat in "groups"): its managers,
        // the department's first members with their number, made once, dissolved.
        StubServer.route("openaccess/deptgroup/managers", call -> {
            ContactRoutes.seed();
            JSONObject group = StubServer.table("deptgroups").get(call.require("orgId"));
            JSONArray result = new JSONArray();
            JSONArray ids = group == null ? new JSONArray() : group.getJSONArray("managerIds");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject person = StubServer.table("persons").get(ids.getString(i));
                if (person != null && (person.optInt("status", 1) & 1) == 1) { // one moved out of the company manages nothing of it
                    result.put(person);
                }
            }
            return result;
        });
        StubServer.route("openaccess/deptgroup/members", call -> {
            ContactRoutes.seed();
            String orgId = call.require("orgId");
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject person : StubServer.table("persons").values()) {
                // one moved out of the company (status bit 1 cleared) is no member
                if (person.optString("orgId").equals(orgId) && (person.optInt("status", 1) & 1) == 1) {
                    members.add(person);
                }
            }
            members.sort(Comparator.comparing(p -> p.optString("name")));
            int count = Math.max(call.json().optInt("count", 6), 0);
            return new JSONObject().put("total", members.size())
                    .put("persons", new JSONArray(members.subList(0, Math.min(count, members.size()))));
        });
        StubServer.route("openaccess/deptgroup/create", call -> {
            JSONObject body = call.json();
            String orgId = call.require("orgId");
            ContactRoutes.seed();
            if (!StubServer.table("orgs").containsKey(orgId)) {
                throw new StubServer.Failure(404, "该部门不存在"); // another admin deleted it meanwhile
            }
            if (body.optJSONArray("managerIds") == null || body.getJSONArray("managerIds").length() == 0) {
                throw new StubServer.Failure(400, "部门群需要设置部门负责人");
            }
            String groupId = UUID.randomUUID().toString();
            if (StubServer.table("deptgroups").putIfAbsent(orgId, new JSONObject(body.toString()).put("groupId", groupId)) != null) {
                throw new StubServer.Failure(409, "该部门已有部门群");
            }
            // its group chat: the managers and the department's people still in the company, the managers managing it
            JSONArray members = new JSONArray(body.getJSONArray("managerIds").toString());
            for (JSONObject person : StubServer.table("persons").values()) {
                if (person.optString("orgId").equals(orgId) && (person.optInt("status", 1) & 1) == 1 && !StubServer.contains(members, person.optString("id"))) {
                    members.put(person.optString("id"));
                }
            }
            JSONObject asker = AccountRoutes.asker(call); // made in the company the asker is in, listed in that one's 部门群 alone
            StubServer.table("groups").put(groupId, new JSONObject().put("groupId", groupId).put("groupType", 2).put("departGroup", true)
                    .putOpt("networkId", asker == null || asker.optString("eid").isEmpty() ? null : asker.optString("eid"))
                    .put("groupName", body.optString("name")).put("members", members).put("managerList", body.getJSONArray("managerIds")));
            return null;
        });
        StubServer.route("openaccess/deptgroup/delete", call -> {
            JSONObject group = StubServer.table("deptgroups").remove(call.require("orgId"));
            if (group == null) {
                throw new StubServer.Failure(404, "该部门还没有部门群");
            }
            StubServer.table("groups").remove(group.optString("groupId")); // dissolved with it
            return null;
        });
        // The company's organisation settings ("navorg" row "company": companyName, photoUrl,
        // creatorId, joinEnabled, inviteEnabled, memberCountVisible, networkGroupId, configs), its
        // member count from the directory, changed by its manager.
        StubServer.route("openaccess/navorg/info", call -> {
            ContactRoutes.seed();
            int members = 0;
            for (JSONObject person : StubServer.table("persons").values()) {
                // one moved out of the company (status bit 1 cleared) is no member, nor is a public account
                members += person.optString("id").endsWith("_ext") || (person.optInt("status", 1) & 1) == 0 || person.optBoolean("pubacc") ? 0 : 1;
            }
            JSONObject asker = AccountRoutes.asker(call);
            JSONObject team = asker == null ? null : StubServer.table("teams").get(asker.optString("eid"));
            JSONObject info = new JSONObject(company().toString()).put("memberCount", String.valueOf(members));
            JSONObject creator = team == null ? null : StubServer.table("accounts").get(team.optString("admin"));
            if (creator != null && info.optString("creatorId").isEmpty()) {
                info.put("creatorId", creator.optString("userId")); // the company's creator, as the company list names him, until he hands it over
            }
            return team == null ? info : info.put("companyName", team.optString("companyName")); // the name org/rename keeps
        });
        StubServer.route("openaccess/navorg/updateSetting", call -> company()
                .put("inviteEnabled", "yes".equals(call.require("allowInvited")))
                .put("joinEnabled", "yes".equals(call.require("allowJoin")))
                .put("memberCountVisible", "yes".equals(call.require("showMemberCount"))));
        StubServer.route("openaccess/navorg/updateConfig", call -> company().put(call.require("key"), call.require("value")));
        StubServer.route("openaccess/navorg/networkGroup", call -> {
            JSONObject company = company();
            if (call.json().optBoolean("open")) {
                company.put("networkGroupId", "network-" + UUID.randomUUID());
            } else {
                company.remove("networkGroupId");
            }
            return company.optString("networkGroupId");
        });
        StubServer.route("openaccess/navorg/transferManager", call -> {
            ContactRoutes.seed();
            String userId = call.require("userId");
            JSONObject person = StubServer.table("persons").get(userId);
            if (person == null || (person.optInt("status", 1) & 1) == 0) { // moved out of the company meanwhile
                throw new StubServer.Failure(404, "该人员不存在");
            }
            JSONObject asker = AccountRoutes.asker(call); // the admin handing over: no longer one; the colleague's account (by id or phone) is, and the company's creator
            JSONObject team = asker == null ? null : StubServer.table("teams").get(asker.put("isAdmin", false).optString("eid"));
            String creatorId = userId;
            for (JSONObject account : StubServer.table("accounts").values()) {
                if (team != null && team.optString("eid").equals(account.optString("eid"))
                        && (userId.equals(account.optString("userId")) || account.optString("userName").equals(person.optString("defaultPhone", "-")))) {
                    team.put("admin", account.put("isAdmin", true).getString("userName"));
                    creatorId = account.getString("userId"); // the id his login gives him, which the row of 移交 is shown for
                }
            }
            return company().put("creatorId", creatorId);
        });
        // A department deleted: only one without sub-departments and people (one moved out of the
        // company, status bit 1 cleared, is no longer its member).
        StubServer.route("openaccess/org/deletedept", call -> {
            ContactRoutes.seed();
            String orgId = call.require("orgId");
            if (StubServer.table("orgs").get(orgId) == null) {
                throw new StubServer.Failure(404, "该部门不存在");
            }
            for (JSONObject org : StubServer.table("orgs").values()) {
                if (org.optString("parentId").equals(orgId)) {
                    throw new StubServer.Failure(400, "该部门下有子部门，不能删除");
                }
            }
            for (JSONObject person : StubServer.table("persons").values()) {
                if (person.optString("orgId").equals(orgId) && (person.optInt("status", 1) & 1) == 1) {
                    throw new StubServer.Failure(400, "该部门下有成员，不能删除");
                }
            }
            return StubServer.table("orgs").remove(orgId);
        });
        // A department's name and managers (ids, comma-separated); with no orgId the company's own (its boss, on the "navorg" row).
        StubServer.route("openaccess/org/setdeptheader", call -> {
            ContactRoutes.seed();
            if (call.json().optString("orgId").isEmpty()) {
                return company().put("managerIds", new JSONArray(list(call.json().optString("managerIds"))));
            }
            JSONObject org = StubServer.table("orgs").get(call.require("orgId"));
            if (org == null) {
                throw new StubServer.Failure(404, "该部门不存在");
            }
            String name = call.json().optString("deptName").trim();
            if (!name.isEmpty()) {
                org.put("orgName", name);
            }
            return org.put("managerIds", new JSONArray(list(call.json().optString("managerIds"))));
        });
    }

    private static JSONObject company() throws Exception {
        JSONObject company = StubServer.table("navorg").get("company");
        if (company == null) {
            StubServer.table("navorg").putIfAbsent("company", new JSONObject().put("companyName", "").put("joinEnabled", true).put("inviteEnabled", true)
                    .put("memberCountVisible", true)); // the tree shows the departments' headcounts until 企业管理 hides them
            company = StubServer.table("navorg").get("company"); // one row, though parallel requests make it
        }
        return company;
    }

    private static JSONObject withCount(JSONObject role) throws Exception {
        int count = 0;
        for (JSONObject holder : StubServer.table("roleholders").values()) {
            JSONObject person = StubServer.table("persons").get(holder.optString("personId"));
            // one moved out of the company (status bit 1 cleared) holds no role of it, as rolepersons lists them
            if (holder.optString("roleId").equals(role.optString("id")) && person != null && (person.optInt("status", 1) & 1) == 1) {
                count++;
            }
        }
        return new JSONObject(role.toString()).put("personCount", String.valueOf(count));
    }

    private static List<String> list(String text) {
        return text.trim().isEmpty() ? List.of() : Arrays.asList(text.trim().split("\\s*,\\s*"));
    }

    /** The roles of ContactRoutes' first directory belong to its first role group. */
    private static void seed() throws Exception {
        ContactRoutes.seed();
        StubServer.table("rolegroups").putIfAbsent("g1", new JSONObject().put("appId", "10001").put("groupId", "g1")
                .put("groupName", "审批流程角色").put("parentId", ""));
    }
}
