/*
 * Part of the backend stand-in (see StubServer): the company's organisation tree and its people.
 * Departments live in the "orgs" table (id, parentId, orgName, weights), people in "persons" (id,
 * name, open id oid, orgId, jobTitle, manager). getorgbyorgid lists the departments under an org, getorgpersons
 * pages through an org's people (with how many it has and its heads, whatever the page: those its settings named,
 * managerIds, else its members with manager 1), getperson
 * gives one person (a signed-up account, an outside friend too) with the name of their department, personInfos several by id (outside friends too), search finds people by name or phone, f2fjoin keeps face-to-face groups by code, sortdept orders the departments of an org, delGroupUser takes members out of a group, orgpersons lists the people in no department, adddept and addperson store new ones, pconline answers who is
 * online from the "pconline" table, getroles lists the roles of an app's role group ("roles"), getpersonbyroleid lists the holders of a role
 * ("roleholders": personId, roleId, appId). An empty directory starts with
 * the few departments and people of seed().
 * getactivepersoninfo lists the companies the signed-in asker is in ("teams": eid, companyName, department).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class ContactRoutes {

    private ContactRoutes() {
    }

    static void add() {
        StubServer.route("openaccess/org/getorgbyorgid", call -> {
            seed();
            String orgId = call.json().optString("orgId", "");
            JSONObject company = StubServer.table("navorg").get("company");
            boolean counts = company == null || company.optBoolean("memberCountVisible", true); // 企业管理's 显示部门人数
            JSONArray result = new JSONArray();
            for (JSONObject org : sortedOrgs()) {
                if (org.optString("parentId").equals(orgId)) {
                    result.put(new JSONObject(org.toString())
                            .put("isLeaf", children(org.getString("id")) == 0)
                            .put("personCount", counts ? String.valueOf(personsOf(org.getString("id")).size()) : ""));
                }
            }
            return result;
        });
        StubServer.route("openaccess/org/getorgpersons", call -> {
            seed();
            JSONObject body = call.json();
            List<JSONObject> persons = personsOf(body.optString("orgId", ""));
            int begin = Math.max(body.optInt("begin", 0), 0);
            int count = body.optInt("count", 20);
            JSONArray list = new JSONArray();
            for (int i = begin; i < persons.size() && i < begin + count; i++) {
                list.put(withWbUserId(persons.get(i)));
            }
            JSONObject org = StubServer.table("orgs").get(body.optString("orgId", ""));
            JSONObject company = StubServer.table("navorg").get("company"); // the company's own heads (its boss) for no orgId
            // its heads: those its settings named (managerIds: wbUserIds, the stand-in's person ids), else its members with manager 1
            JSONArray heads = org != null ? org.optJSONArray("managerIds")
                    : body.optString("orgId").isEmpty() && company != null ? company.optJSONArray("managerIds") : null;
            JSONArray managers = new JSONArray();
            for (int i = 0; heads != null && i < heads.length(); i++) {
                JSONObject head = StubServer.table("persons").get(heads.getString(i));
                if (head != null && (head.optInt("status", 1) & 1) == 1) {
                    managers.put(withWbUserId(head));
                }
            }
            for (JSONObject person : persons) {
                if (heads == null && person.optInt("manager") == 1) {
                    managers.put(withWbUserId(person));
                }
            }
            return new JSONObject().put("persons", list).put("hasMore", begin + count < persons.size())
                    .put("orgName", org == null ? "" : org.optString("orgName"))
                    .put("total", persons.size()).put("managers", managers);
        });
        // The companies the signed-in asker is in: those rows of "teams" (eid, companyName, department).
        StubServer.route("openaccess/user/getactivepersoninfo", call -> {
            JSONObject asker = AccountRoutes.signedIn(call);
            JSONArray result = new JSONArray();
            for (JSONObject team : new java.util.TreeMap<>(StubServer.table("teams")).values()) {
                if (!"SPACE".equals(team.optString("type")) && HomeRoutes.joined(team, asker)) {
                    result.put(team);
                }
            }
            return result;
        });
        StubServer.route("openaccess/org/adddept", call -> {
            seed();
            JSONObject body = call.json();
            String name = body.optString("orgName").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "部门名称不能为空");
            }
            if (!body.optString("parentId", "").isEmpty() && !StubServer.table("orgs").containsKey(body.optString("parentId"))) {
                throw new StubServer.Failure(404, "该部门不存在"); // another admin deleted it meanwhile
            }
            String id = UUID.randomUUID().toString();
            JSONObject org = new JSONObject().put("id", id).put("parentId", body.optString("parentId", ""))
                    .put("orgName", name).put("weights", String.valueOf(StubServer.table("orgs").size()))
                    .put("managerIds", new JSONArray(body.optString("managerIds").isEmpty() ? new String[0] : body.optString("managerIds").split(",")));
            StubServer.table("orgs").put(id, org);
            return org;
        });
        // An admin's order of the departments under one org (orgIds, first to last): their weights.
        StubServer.route("openaccess/org/sortdept", call -> {
            JSONArray ids = call.json().optJSONArray("orgIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (!StubServer.table("orgs").containsKey(ids.getString(i))) {
                    throw new StubServer.Failure(404, "该部门不存在"); // another admin deleted it meanwhile
                }
            }
            for (int i = 0; ids != null && i < ids.length(); i++) {
                StubServer.table("orgs").get(ids.getString(i)).put("weights", String.valueOf(i));
            }
            return null;
        });
        StubServer.route("openaccess/org/addperson", call -> {
            JSONObject body = call.json();
            String name = body.optString("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "姓名不能为空");
            }
            String id = UUID.randomUUID().toString();
            JSONObject person = new JSONObject(body.toString()).put("id", id).put("name", name);
            StubServer.table("persons").put(id, person);
            return person;
        });
        StubServer.route("openaccess/user/getperson", call -> {
            seed();
            JSONObject person = StubServer.table("persons").get(call.json().optString("userId"));
            if (person == null) {
                person = accountPerson(call.json().optString("userId"));
            }
            if (person == null) {
                person = InviteRoutes.extPerson(call, call.json().optString("userId"));
            }
            if (person == null) {
                throw new StubServer.Failure(404, "该人员不存在");
            }
            JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
            return new JSONObject(person.toString()).put("department", org == null ? "" : org.optString("orgName"));
        });
        // Several people by id (ids: a JSON array of ids, as text), each with their department; ids
        // the company doesn't know are left out.
        StubServer.route("openaccess/user/personInfos", call -> {
            seed();
            JSONArray ids = new JSONArray(call.json().optString("ids", "[]"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject person = StubServer.table("persons").get(ids.optString(i));
                if (person == null) {
                    person = accountPerson(ids.optString(i));
                }
                if (person == null) {
                    person = InviteRoutes.extPerson(call, ids.optString(i));
                }
                if (person != null) {
                    JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
                    JSONObject info = new JSONObject(person.toString()).put("department", org == null ? "" : org.optString("orgName"))
                            .put("wbUserId", person.optString("wbUserId", person.optString("id")))
                            .put("fulldepartment", fullDepartment(person.optString("orgId")));
                    JSONObject own = StubServer.table("pubrejects").get(ids.optString(i) + "/" + ImRoutes.userId(call)); // the asker's rejecting of an account's messages
                    if (own != null) {
                        info.put("reject", own.optBoolean("reject"));
                    }
                    JSONObject birthday = StubServer.table("birthdays").get(ids.optString(i));
                    if (birthday != null) {
                        info.put("birthday", birthday.optString("birthday")).put("isLunar", birthday.optBoolean("isLunar"));
                    }
                    result.put(info);
                }
            }
            return result;
        });
        // The people whose name or phone holds the keyword: colleagues (searchType 120) and external
        // friends (ids ending "_ext", 140: the friends the asker added, "extfriends"), as asked, at most count of them, by index letter and name.
        StubServer.route("openaccess/user/search", call -> {
            seed();
            JSONObject body = call.json();
            String keyword = body.optString("keyword").trim().toLowerCase();
            List<JSONObject> hits = new ArrayList<>();
            List<JSONObject> people = new ArrayList<>(StubServer.table("persons").values());
            people.addAll(InviteRoutes.owned(call, "extfriends", "id"));
            for (JSONObject person : people) {
                boolean ext = person.optString("id").endsWith("_ext");
                if (!keyword.isEmpty() && (ext ? body.optBoolean("extFriend") : body.optBoolean("colleague"))
                        && (person.optInt("status", 1) & 1) == 1 && !person.optBoolean("pubacc") // a public account is no colleague
                        && (person.optString("name").toLowerCase().contains(keyword)
                        || person.optString("defaultPhone").contains(keyword))) {
                    hits.add(person);
                }
            }
            hits.sort(ColleagueRoutes.BY_INDEX_LETTER); // as the colleagues are listed
            JSONArray result = new JSONArray();
            for (int i = 0; i < hits.size() && i < body.optInt("count", 20); i++) {
                JSONObject person = hits.get(i);
                JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
                result.put(new JSONObject().put("searchType", person.optString("id").endsWith("_ext") ? 140 : 120)
                        .put("person", withWbUserId(person).put("department", org == null ? "" : org.optString("orgName"))));
            }
            return result;
        });
        // Face-to-face group: joins the person to the group of a four-digit code ("f2f": one row a
        // member) and answers the names of its members, in the order they joined.
        StubServer.route("openaccess/group/f2fjoin", call -> {
            JSONObject body = call.json();
            String code = body.optString("code");
            if (!code.matches("\\d{4}")) {
                throw new StubServer.Failure(400, "请输入4位数字");
            }
            StubServer.table("f2f").putIfAbsent(code + "/" + body.optString("personId"), new JSONObject()
                    .put("code", code).put("name", body.optString("name")).put("at", System.nanoTime()));
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject member : StubServer.table("f2f").values()) {
                if (member.optString("code").equals(code)) {
                    members.add(member);
                }
            }
            members.sort(Comparator.comparingLong(m -> m.optLong("at")));
            JSONArray names = new JSONArray();
            for (JSONObject member : members) {
                names.put(member.optString("name"));
            }
            return names;
        });
        // Takes people out of a group's members (the IM "groups" table: members, a JSON array of ids) and managers.
        StubServer.route("xuntong/ecLite/convers/delGroupUser", call -> {
            JSONObject body = call.json();
            JSONObject group = StubServer.table("groups").get(body.optString("groupId"));
            if (group == null) {
                throw new StubServer.Failure(404, "该群组不存在");
            }
            List<String> gone = new ArrayList<>();
            JSONArray ids = body.optJSONArray("userIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                gone.add(ids.getString(i));
            }
            JSONArray members = group.optJSONArray("members");
            JSONArray left = new JSONArray();
            for (int i = 0; members != null && i < members.length(); i++) {
                if (!gone.contains(members.getString(i))) {
                    left.put(members.getString(i));
                }
            }
            group.put("members", left);
            JSONArray managers = group.optJSONArray("managerList");
            for (int i = managers == null ? -1 : managers.length() - 1; i >= 0; i--) { // one who goes manages it no more
                if (gone.contains(managers.getString(i))) {
                    managers.remove(i);
                }
            }
            for (String id : gone) { // what the group says after it is no longer theirs to read (ImRoutes msgList)
                StubServer.table("leftmembers").put(group.getString("groupId") + "/" + id,
                        new JSONObject().put("seq", ImRoutes.lastSeq(group.getString("groupId"))));
            }
            return left;
        });
        // People of one kind, as their place in the tree: "unallotPersons", those in no department.
        StubServer.route("openaccess/org/orgpersons", call -> {
            seed();
            if (!"unallotPersons".equals(call.json().optString("type"))) {
                throw new StubServer.Failure(400, "未知的人员类型");
            }
            JSONArray result = new JSONArray();
            for (JSONObject person : personsOf("")) {
                result.put(new JSONObject().put("personId", person.optString("id")).put("name", person.optString("name"))
                        .put("photoUrl", person.optString("photoUrl")).put("isAdmin", person.optInt("manager")));
            }
            return result;
        });
        // The holders of a role, whatever its app (a company role shown as a tag of people), in the
        // colleagues' order (index letter, then pinyin), which the list's index letters follow.
        StubServer.route("openaccess/role/rolepersons", call -> {
            seed();
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject holder : StubServer.table("roleholders").values()) {
                JSONObject person = StubServer.table("persons").get(holder.optString("personId"));
                // one moved out of the company (status bit 1 cleared) holds no role of it
                if (person != null && (person.optInt("status", 1) & 1) == 1 && holder.optString("roleId").equals(call.require("roleId"))) {
                    result.add(person);
                }
            }
            result.sort(ColleagueRoutes.BY_INDEX_LETTER);
            return new JSONArray(result);
        });
        StubServer.route("openaccess/role/getpersonbyroleid", call -> {
            seed();
            JSONObject body = call.json();
            JSONArray result = new JSONArray();
            for (JSONObject holder : StubServer.table("roleholders").values()) {
                JSONObject person = StubServer.table("persons").get(holder.optString("personId"));
                if (person != null && (person.optInt("status", 1) & 1) == 1 && holder.optString("roleId").equals(body.optString("roleId"))
                        && holder.optString("appId").equals(body.optString("appId"))) {
                    JSONObject org = StubServer.table("orgs").get(person.optString("orgId"));
                    result.put(new JSONObject(person.toString()).put("department", org == null ? "" : org.optString("orgName")));
                }
            }
            return result;
        });
        StubServer.route("openaccess/role/getroles", call -> {
            seed();
            JSONObject body = call.json();
            JSONArray result = new JSONArray();
            for (JSONObject role : StubServer.table("roles").values()) {
                if (role.optString("appId").equals(body.optString("appId"))
                        && role.optString("groupId").equals(body.optString("groupId"))) {
                    result.put(role);
                }
            }
            return result;
        });
        // The people of a linked space ("spaceusers": spaceId, eid, and the person's fields), of one
        // partner company when partnerId is given, a page at a time.
        StubServer.route("openaccess/space/partnerusers", call -> {
            JSONObject body = call.json();
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject user : StubServer.table("spaceusers").values()) {
                if (user.optString("spaceId").equals(body.optString("spaceId"))
                        && (body.optString("partnerId").isEmpty() || user.optString("eid").equals(body.optString("partnerId")))) {
                    users.add(user);
                }
            }
            users.sort(Comparator.comparing(u -> u.optString("name")));
            int size = Math.max(body.optInt("size", 20), 1);
            int from = Math.max(body.optInt("page", 1) - 1, 0) * size;
            JSONArray result = new JSONArray();
            for (int i = from; i < users.size() && i < from + size; i++) {
                result.put(users.get(i));
            }
            return result;
        });
        StubServer.route("openaccess/org/networkhide", call -> {
            JSONObject setting = StubServer.table("orgsettings").get("networkHide");
            return setting != null && setting.optBoolean("value");
        });
        StubServer.route("openaccess/user/pconline", call -> {
            JSONArray ids = call.json().optJSONArray("personIds");
            JSONObject result = new JSONObject();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                result.put(ids.getString(i), StubServer.table("pconline").containsKey(ids.getString(i)));
            }
            return result;
        });
        profile();
    }

    /**
     * The signed-in person's own profile: the fields they change (hireDate, positiveDate,
     * identityId of 18 characters or none, a name of at most 100), their department (a move
     * waiting for approval is a "deptmoves" row), their contact rows, the rows bound to their
     * accounts elsewhere ("boundcontacts": personId and the row) and which fields the company
     * lets people change ("profilerights", row "company"); whether outsiders may add them
     * (canAddExt, needVerify) and their chat settings ("userstatus", by caller).
     */
    private static void profile() {
        StubServer.route("openaccess/user/changeHireDate", call -> setField(call, "hireDate", date(call.require("hireDate"))));
        StubServer.route("openaccess/user/changePositiveDate", call -> setField(call, "positiveDate", date(call.require("positiveDate"))));
        StubServer.route("openaccess/user/changeIdentityId", call -> {
            String id = call.json().optString("identityId");
            if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Failure(400, "身份证号应为18位");
            }
            return setField(call, "identityId", id);
        });
        StubServer.route("openaccess/user/changeTeamName", call -> {
            String name = call.require("name").trim();
            if (name.isEmpty() || name.length() > 100) {
                throw new StubServer.Failure(400, "姓名应为1到100个字");
            }
            return setField(call, "name", name);
        });
        StubServer.route("openaccess/user/admitChangeData", call -> {
            JSONObject rights = StubServer.table("profilerights").get("company");
            return rights == null ? new JSONObject() : rights;
        });
        StubServer.route("openaccess/org/deptMoveStatus", call -> {
            JSONObject move = StubServer.table("deptmoves").get(call.require("personId"));
            return move == null ? new JSONObject().put("status", 0) : move;
        });
        StubServer.route("openaccess/org/settingDepartment", call -> {
            String orgId = call.require("departmentId");
            if (!StubServer.table("orgs").containsKey(orgId)) {
                throw new StubServer.Failure(404, "该部门不存在");
            }
            JSONObject asker = AccountRoutes.asker(call);
            if (asker != null && asker.optBoolean("isAdmin")) {
                return setField(call, "orgId", orgId);
            }
            // a member's own move waits for the head of the department asked for, else of the nearest one above it
            // (the profile's 调动中, its tip names him)
            JSONObject head = null;
            for (String at = orgId; head == null && at != null; ) {
                JSONObject org = StubServer.table("orgs").get(at);
                JSONArray heads = org == null ? null : org.optJSONArray("managerIds");
                head = heads != null && heads.length() > 0 ? StubServer.table("persons").get(heads.getString(0)) : null;
                for (JSONObject person : personsOf(at)) {
                    head = head == null && heads == null && person.optInt("manager") == 1 ? person : head;
                }
                at = at.isEmpty() ? null : org == null ? "" : org.optString("parentId");
            }
            StubServer.table("deptmoves").put(call.require("personId"), new JSONObject().put("status", 1)
                    .put("personId", call.require("personId")).put("deptName", StubServer.table("orgs").get(orgId).optString("orgName"))
                    .put("managerName", head == null ? "" : head.optString("name"))
                    .put("managerJob", head == null ? "" : head.optString("jobTitle")));
            return null;
        });
        StubServer.route("openaccess/user/updateContacts", call -> {
            JSONArray contacts = call.json().optJSONArray("contacts");
            return setField(call, "mLoginContacts", contacts == null ? new JSONArray() : contacts);
        });
        StubServer.route("openaccess/user/setExtProfile", call -> {
            setField(call, "canAddExt", call.json().optBoolean("canAdd"));
            return setField(call, "needVerify", call.json().optBoolean("needVerify"));
        });
        // A caller's chat settings by name (extGroupNeedAgree), kept per signed-in caller.
        StubServer.route("xuntong/ecLite/convers/user/getStatus.action", call -> status(call));
        StubServer.route("xuntong/ecLite/convers/user/setStatus.action", call ->
                status(call).put(call.require("name"), Boolean.parseBoolean(call.require("value"))));
        StubServer.route("openaccess/user/visibleContacts", call -> {
            String personId = call.require("personId");
            JSONArray result = new JSONArray();
            for (JSONObject row : StubServer.table("boundcontacts").values()) {
                if (personId.equals(row.optString("personId"))) {
                    result.put(row);
                }
            }
            return result;
        });
    }

    private static JSONObject status(StubServer.Call call) throws Exception {
        JSONObject asker = AccountRoutes.asker(call);
        String caller = asker != null ? asker.getString("userName") : "";
        JSONObject status = StubServer.table("userstatus").get(caller);
        if (status == null) {
            StubServer.table("userstatus").putIfAbsent(caller, new JSONObject().put("extGroupNeedAgree", true));
            status = StubServer.table("userstatus").get(caller); // one row, though parallel requests make it
        }
        return status;
    }

    private static Object setField(StubServer.Call call, String field, Object value) throws Exception {
        seed();
        JSONObject person = StubServer.table("persons").get(call.require("personId"));
        if (person == null && (person = accountPerson(call.require("personId"))) != null) {
            StubServer.table("persons").put(person.getString("id"), person); // a signed-up user's own row from his first change on
        }
        if (person == null) {
            throw new StubServer.Failure(404, "该人员不存在");
        }
        person.put(field, value);
        return null;
    }

    private static String date(String text) {
        if (!text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            throw new StubServer.Failure(400, "日期格式应为年-月-日");
        }
        return text;
    }

    /** A new directory starts with the company's first departments and people. */
    static synchronized void seed() {
        if (!StubServer.table("orgs").isEmpty()) {
            return;
        }
        try {
            org("d1", "", "研发部", "1");
            org("d2", "", "市场部", "2");
            org("d11", "d1", "测试组", "1");
            person("p1", "张伟", "", "总经理", 1);
            person("p2", "李娜", "d1", "工程师", 0);
            person("p3", "王强", "d1", "部门经理", 1);
            person("p4", "赵敏", "d2", "市场专员", 0);
            for (String[] role : new String[][]{{"approver", "审批人"}, {"auditor", "审计员"}}) {
                StubServer.table("roles").put(role[0], new JSONObject().put("id", role[0]).put("rolename", role[1])
                        .put("appId", "10001").put("groupId", "g1"));
            }
            for (String[] holder : new String[][]{{"p1", "approver"}, {"p3", "approver"}}) {
                StubServer.table("roleholders").put(holder[0] + "/" + holder[1], new JSONObject()
                        .put("personId", holder[0]).put("roleId", holder[1]).put("appId", "10001"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void org(String id, String parentId, String name, String weights) throws Exception {
        StubServer.table("orgs").put(id, new JSONObject().put("id", id).put("parentId", parentId)
                .put("orgName", name).put("weights", weights));
    }

    /** A signed-up user is a person of the company too: the account with this user id, as a person. */
    private static JSONObject accountPerson(String userId) throws Exception {
        for (JSONObject account : StubServer.table("accounts").values()) {
            if (userId.equals(account.optString("userId"))) {
                String userName = account.optString("userName");
                return new JSONObject().put("id", userId).put("name", account.optString("name", userName))
                        .put("orgId", "").put("defaultPhone", userName.contains("@") ? "" : userName);
            }
        }
        return null;
    }

    private static void person(String id, String name, String orgId, String jobTitle, int manager) throws Exception {
        StubServer.table("persons").put(id, new JSONObject().put("id", id).put("name", name).put("oid", "o" + id)
                .put("orgId", orgId).put("jobTitle", jobTitle).put("manager", manager));
    }

    private static List<JSONObject> sortedOrgs() {
        List<JSONObject> orgs = new ArrayList<>(StubServer.table("orgs").values());
        orgs.sort(Comparator.comparingInt(o -> o.optInt("weights")));
        return orgs;
    }

    /** A copy of a person's row with the account id (wbUserId) the app names people by, their id where none is kept. */
    private static JSONObject withWbUserId(JSONObject person) throws Exception {
        return new JSONObject(person.toString()).put("wbUserId", person.optString("wbUserId", person.optString("id")));
    }

    /** A department's path of names from the top, "!" between them ("研发部!测试组"). */
    private static String fullDepartment(String orgId) {
        String path = "";
        for (JSONObject org = StubServer.table("orgs").get(orgId); org != null; org = StubServer.table("orgs").get(org.optString("parentId"))) {
            path = path.isEmpty() ? org.optString("orgName") : org.optString("orgName") + "!" + path;
        }
        return path;
    }

    private static int children(String orgId) {
        int n = 0;
        for (JSONObject org : StubServer.table("orgs").values()) {
            if (org.optString("parentId").equals(orgId)) {
                n++;
            }
        }
        return n;
    }

    private static List<JSONObject> personsOf(String orgId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject person : StubServer.table("persons").values()) {
            // one moved out of the company (quitColleague clears status bit 1) is in no department, nor is a public account
            if (person.optString("orgId").equals(orgId) && (person.optInt("status", 1) & 1) == 1 && !person.optBoolean("pubacc")) {
                result.add(person);
            }
        }
        result.sort(ColleagueRoutes.BY_INDEX_LETTER); // as the colleagues are listed
        return result;
    }
}
