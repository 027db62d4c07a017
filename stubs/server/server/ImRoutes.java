/*
 * Part of the backend stand-in (see StubServer): chats and groups. Group announcements are kept
 * per group, listed newest first a page at a time, created and deleted (by its managers); a company's watermark
 * settings are looked up by its eid. Chat messages: send keeps a message in a chat (a first message
 * to a person opens their one-to-one chat; an account not among the chat's members is refused, and one
 * not among its managers while 全员禁言 is on),
 * updates the chat's last message and counts it unread for each other member; msgList lists a chat's
 * messages (to one taken out of it, none sent after), or a member's messages after a sequence number
 * (what the IM connection fetches), those of one
 * company's chats when a networkId is named (the search).
 * The focus-push (quiet hours) state is kept: "none", "now" or "scheduled". Chat settings: a member's
 * switches, the group's name and avatar (by its managers alone when its rule says so), rules and managers (by its managers alone),
 * robots counted, his records cleared, dissolving.
 * A group chat is created from its creator's picks and settings. Messages are pinned (see addPins).
 * An announcement's publisher and a pin's setter are the account asking (AccountRoutes.asker).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class ImRoutes {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private ImRoutes() {
    }

    /** The most messages a chat keeps pinned. */
    static final int MAX_PINS = 10;

    static void add() {
        addPins();
        // the file picker's lists for userId: type 1 the files the user uploaded, 2 the file spaces of
        // the groups he is in (their folders, then their files; folderId a folder there, none the top),
        // 3 the files marked public; newest first, one page of "count" from "start"; a group's entries of
        // another company than the one asked (networkId) are left out, as the chat list leaves its chats out
        StubServer.route("docrest/file/disklist", call -> {
            String me = String.valueOf(call.param("userId"));
            String type = String.valueOf(call.param("type"));
            String folderId = call.param("folderId") == null || call.param("folderId").isEmpty() ? "0" : call.param("folderId");
            int start = Integer.parseInt(call.param("start") == null ? "0" : call.param("start"));
            int count = Integer.parseInt(call.param("count") == null ? "20" : call.param("count"));
            java.util.List<JSONObject> folders = new java.util.ArrayList<>();
            if ("2".equals(type)) {
                for (JSONObject folder : StubServer.table("gffolders").values()) {
                    if (folderId.equals(folder.optString("fatherId", "0")) && memberOf(folder.optString("groupId"), me)
                            && inCompany(folder.optString("groupId"), call.param("networkId"))) {
                        folders.add(new JSONObject(folder.toString()).put("tpFileId", folder.optString("fileId")));
                    }
                }
                folders.sort(java.util.Comparator.comparing((JSONObject f) -> f.optString("fileName")));
            }
            java.util.List<JSONObject> files = new java.util.ArrayList<>();
            for (JSONObject file : StubServer.table("files").values()) {
                boolean listed = "1".equals(type) ? me.equals(file.optString("ownerId"))
                        : "2".equals(type) ? memberOf(file.optString("groupId"), me)
                        && folderId.equals(file.optString("folderId", "0"))
                        : "3".equals(type) && file.optBoolean("public");
                if (listed && inCompany(file.optString("groupId"), call.param("networkId"))) {
                    JSONObject info = new JSONObject(file.toString());
                    info.remove("content");
                    files.add(info);
                }
            }
            files.sort(java.util.Comparator.comparing((JSONObject f) -> f.optString("uploadDate")).reversed());
            folders.addAll(files);
            JSONArray pageOut = new JSONArray();
            for (int i = start; i < Math.min(folders.size(), start + count); i++) {
                pageOut.put(folders.get(i));
            }
            return pageOut;
        });
        StubServer.route("xuntong/ecLite/concern/set", call -> { // the asker's own special concern of a person
            StubServer.table("concerns").put(userId(call) + "/" + call.require("personId"),
                    new JSONObject().put("concern", Boolean.parseBoolean(call.require("concern"))));
            return null;
        });
        StubServer.route("xuntong/ecLite/focusPush/setState", call -> {
            String state = call.require("state");
            if (!state.equals("none") && !state.equals("now") && !state.equals("scheduled")) {
                throw new StubServer.Failure(400, "unknown state " + state);
            }
            JSONObject row = new JSONObject().put("state", state);
            StubServer.table("focuspush").put("state", row);
            return row;
        });
        StubServer.route("xuntong/ecLite/convers/send", call -> {
            String content = call.param("content") == null ? "" : call.param("content").trim();
            if (content.isEmpty()) {
                throw new StubServer.Failure(400, "消息内容为空");
            }
            String from = call.param("fromUserId") == null ? "" : call.param("fromUserId");
            JSONObject group = call.param("groupId") == null || call.param("groupId").isEmpty()
                    ? personChat(from, call.require("toUserId"))
                    : StubServer.table("groups").get(call.param("groupId"));
            if (group == null) {
                throw new StubServer.Failure(404, "该群组不存在");
            }
            JSONObject asker = AccountRoutes.asker(call);
            if (asker != null && !has(group.optJSONArray("members"), asker.optString("userId"))) {
                throw new StubServer.Failure(403, "你已不在该群组中");
            }
            if (asker != null && group.optBoolean("groupBanned") && !has(group.optJSONArray("managerList"), asker.optString("userId"))) {
                throw new StubServer.Failure(403, "全员禁言中，仅群管理员可发言");
            }
            JSONObject shared = "8".equals(call.param("msgType")) ? new JSONObject(call.param("param") == null ? "{}" : call.param("param")) : new JSONObject();
            if (!shared.optString("folderId", "0").matches("0?") && !StubServer.table("gffolders").containsKey(shared.optString("folderId"))) { // another member took it out meanwhile
                throw new StubServer.Failure(404, "文件夹不存在");
            }
            long seq = nextSeq("messages");
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JSONObject msg = new JSONObject().put("msgId", "m" + seq).put("seq", seq)
                    .put("groupId", group.getString("groupId")).put("fromUserId", from)
                    .put("msgType", call.param("msgType") == null ? 2 : Integer.parseInt(call.param("msgType")))
                    .put("content", content).put("sendTime", time).putOpt("param", call.param("param"));
            StubServer.table("messages").put("m" + seq, msg);
            group.put("lastMsgContent", content).put("lastMsgSendTime", time);
            // one more unread for each other member, in his own row (markRead clears it)
            JSONArray members = group.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (!from.equals(members.optString(i))) {
                    JSONObject own = own(group.getString("groupId"), members.optString(i));
                    own.put("unreadCount", own.optInt("unreadCount") + 1);
                }
            }
            FileRoutes.fileSent(msg);
            return msg;
        });
        StubServer.route("xuntong/ecLite/convers/msgList", call -> {
            String groupId = call.param("groupId");
            String userId = call.param("userId");
            long after = call.param("afterSeq") == null ? 0 : Long.parseLong(call.param("afterSeq"));
            String viewer = userId(call);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject msg : StubServer.table("messages").values()) {
                JSONObject group = StubServer.table("groups").get(msg.getString("groupId"));
                boolean inChat = groupId == null || groupId.equals(msg.getString("groupId"));
                boolean member = userId == null || (group != null && has(group.optJSONArray("members"), userId));
                JSONObject cleared = StubServer.table("cleared").get(msg.getString("groupId") + "/" + viewer);
                JSONObject gone = StubServer.table("leftmembers").get(msg.getString("groupId") + "/" + viewer); // taken out
                if (inChat && member && inCompany(msg.getString("groupId"), call.param("networkId"))
                        && msg.getLong("seq") > Math.max(after, cleared == null ? 0 : cleared.getLong("seq"))
                        && (gone == null || msg.getLong("seq") <= gone.getLong("seq") || (group != null && has(group.optJSONArray("members"), viewer)))) {
                    rows.add(msg);
                }
            }
            rows.sort((a, b) -> Long.compare(a.optLong("seq"), b.optLong("seq")));
            return new JSONObject().put("list", new JSONArray(rows));
        });
        StubServer.route("openaccess/watermark/getInfo", call -> {
            JSONObject settings = StubServer.table("watermarks").get(call.require("eid"));
            return settings != null ? settings : new JSONObject().put("enable", false);
        });
        StubServer.route("xuntong/ecLite/convers/announcement/create", call -> {
            String groupId = managed(call, call.require("groupId")).getString("groupId");
            String title = call.param("title") == null ? "" : call.param("title").trim();
            String content = call.param("content") == null ? "" : call.param("content").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw new StubServer.Failure(400, "公告标题和内容不能为空");
            }
            if (title.length() > 40 || content.length() > 2000) {
                throw new StubServer.Failure(400, "公告标题或内容过长");
            }
            // after every announcement kept, those an admin put in included
            long seq = nextSeq("announcements");
            String id = "ann" + seq;
            JSONObject row = new JSONObject().put("id", id).put("seq", seq).put("groupId", groupId)
                    .put("title", title).put("content", content)
                    .put("publisher", publisher(call))
                    .put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            StubServer.table("announcements").put(id, row);
            return new JSONObject().put("id", id);
        });
        StubServer.route("xuntong/ecLite/convers/announcement/delete", call -> {
            JSONObject row = StubServer.table("announcements").get(call.require("id"));
            if (row == null) {
                throw new StubServer.Failure(404, "公告不存在或已删除");
            }
            managed(call, row.getString("groupId"));
            StubServer.table("announcements").remove(row.getString("id"));
            StubServer.table("announcementsgone").put(row.getString("id"), row); // a page after it still continues after it
            return null;
        });
        // Chat settings: a member's own switches of a chat as status bits (top 1, push off 2,
        // favourite 16), the name, the avatar, the robots counted, the asker's records cleared.
        StubServer.route("xuntong/ecLite/convers/setGroupStatus", call -> {
            JSONObject own = own(call, call.require("groupId"));
            String key = call.require("key");
            boolean on = "1".equals(call.param("value"));
            int bit;
            switch (key) {
                case "top": bit = 1; break;
                case "push": bit = 2; on = !on; break;
                case "favorite": bit = 16; break;
                default: throw new StubServer.Failure(400, "unknown setting " + key);
            }
            int status = on ? own.optInt("status") | bit : own.optInt("status") & ~bit;
            own.put("status", status);
            return new JSONObject().put("status", status);
        });
        StubServer.route("xuntong/ecLite/convers/updateGroupName", call -> {
            String name = call.require("groupName").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "群名称不能为空");
            }
            renamed(call).put("groupName", name);
            return null;
        });
        StubServer.route("xuntong/ecLite/convers/updateGroupHeader", call -> {
            String fileId = call.param("fileId");
            String url = fileId == null || fileId.isEmpty() ? System.getProperty(StubServer.SERVER_PROPERTY) + "avatar/default" : System.getProperty(StubServer.SERVER_PROPERTY) + "docrest/file/download?fileId=" + fileId;
            renamed(call).put("headerUrl", url);
            return new JSONObject().put("headerUrl", url);
        });
        StubServer.route("xuntong/ecLite/robot/countAll", call -> {
            String groupId = call.require("groupId");
            int count = 0;
            for (JSONObject robot : StubServer.table("robots").values()) {
                count += groupId.equals(robot.optString("groupId")) ? 1 : 0;
            }
            return new JSONObject().put("count", count);
        });
        StubServer.route("xuntong/ecLite/convers/clearMsgs", call -> {
            // the asker's own records: those he has up to now are no longer listed to him
            String groupId = group(call.require("groupId")).getString("groupId");
            StubServer.table("cleared").put(groupId + "/" + userId(call), new JSONObject().put("seq", lastSeq(groupId)));
            return null;
        });
        // A group chat made by its creator with at least two others, in the company he is in (networkId); the creator manages it.
        StubServer.route("xuntong/ecLite/convers/createGroup", call -> {
            String creator = call.require("creatorId");
            String name = call.param("groupName") == null ? "" : call.param("groupName").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "群名称为空");
            }
            JSONArray members = new JSONArray().put(creator);
            JSONArray ids = call.json().optJSONArray("personIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (!has(members, ids.getString(i))) {
                    members.put(ids.getString(i));
                }
            }
            if (members.length() < 3) {
                throw new StubServer.Failure(400, "群聊人数不能少于3人");
            }
            String groupId = "group" + NEXT_ID.getAndIncrement();
            String fileId = call.param("customHeaderId");
            String networkId = call.param("networkId");
            JSONObject group = new JSONObject().put("groupId", groupId).put("groupType", 2).put("groupName", name)
                    .putOpt("networkId", networkId == null || networkId.isEmpty() ? null : networkId)
                    .put("members", members).put("managerList", new JSONArray().put(creator))
                    .put("onlyManagerCanAtAll", call.json().optBoolean("onlyManagerAtAll"))
                    .put("newMemberCanViewHistory", call.json().optBoolean("allowNewMemberViewHistory"))
                    .putOpt("headerUrl", fileId == null ? null : System.getProperty(StubServer.SERVER_PROPERTY) + "docrest/file/download?fileId=" + fileId);
            StubServer.table("groups").put(groupId, group);
            // the topic filter picked is the creator's own, as a user's chat filter is (CommonRoutes)
            if (call.param("groupClassifyId") != null) {
                StubServer.table("groupfilters").put(creator + "/" + groupId, new JSONObject().put("userId", creator).put("groupId", groupId)
                        .put("classifyId", call.param("groupClassifyId")).put("updateTime", System.currentTimeMillis()));
            }
            return asSeenBy(group, creator);
        });
        // Group administration: the group as it stands, its rules, its managers, dissolving it.
        // each answers the group as the asker sees it (his own switches and unread count), which the device keeps
        StubServer.route("xuntong/ecLite/convers/groupInfo", call -> asSeenBy(group(call.require("groupId")), userId(call)));
        StubServer.route("xuntong/ecLite/convers/setGroupRule", call -> {
            String rule = call.require("rule");
            if (!java.util.Arrays.asList("onlyManagerCanAddMember", "addMemberNeedsManagerApprove", "groupBanned",
                    "newMemberCanViewHistory", "canAddExt", "onlyManagerCanEditGroupName", "exitGroupNotice",
                    "onlyManagerCanAtAll").contains(rule)) {
                throw new StubServer.Failure(400, "unknown rule " + rule);
            }
            return asSeenBy(managed(call, call.require("groupId")).put(rule, Boolean.parseBoolean(call.require("value"))), userId(call));
        });
        StubServer.route("xuntong/ecLite/convers/setManagers", call -> {
            JSONArray ids = call.json().optJSONArray("managerIds");
            if (ids == null || ids.length() == 0) {
                throw new StubServer.Failure(400, "至少保留一名管理员");
            }
            JSONObject group = managed(call, call.require("groupId"));
            for (int i = 0; i < ids.length(); i++) {
                if (!has(group.optJSONArray("members"), ids.getString(i))) { // left or taken out meanwhile
                    throw new StubServer.Failure(400, "该成员已不在群组中");
                }
            }
            return asSeenBy(group.put("managerList", ids), userId(call));
        });
        StubServer.route("xuntong/ecLite/convers/dissolveGroup", call -> {
            JSONObject group = managed(call, call.require("groupId"));
            boolean bound = group.optBoolean("departGroup") || group.optBoolean("roleGroup");
            if (bound != call.json().optBoolean("unbind")) {
                throw new StubServer.Failure(400, bound ? "部门群或角色群须先解绑" : "不是部门群或角色群");
            }
            StubServer.table("groups").remove(group.getString("groupId"));
            StubServer.table("deptgroups").values().removeIf(dept -> group.optString("groupId").equals(dept.optString("groupId"))); // unbound
            return null;
        });
        StubServer.route("xuntong/ecLite/convers/announcement/list", call -> {
            String groupId = call.require("groupId");
            String lastId = call.param("lastId");
            int count = call.param("count") == null ? 10 : Integer.parseInt(call.param("count"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : StubServer.table("announcements").values()) {
                if (groupId.equals(row.getString("groupId"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.optLong("seq"), a.optLong("seq")));
            long after = Long.MAX_VALUE;
            if (lastId != null && !lastId.isEmpty()) {
                JSONObject last = StubServer.table("announcements").getOrDefault(lastId, StubServer.table("announcementsgone").get(lastId));
                after = last == null ? after : last.getLong("seq");
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : rows) {
                if (row.getLong("seq") < after && list.length() < count) {
                    list.put(row);
                }
            }
            return new JSONObject().put("list", list);
        });
    }

    // Pins: setPin adds ("add") or takes off ("del"; another's by a manager alone) the pin of a chat's message, a chat keeps at
    // most MAX_PINS (error 1406003 past that); pinList lists a chat's pinned messages, last pinned
    // first, those whose text holds "keyword" (in any case), 20 a page after the pin "lastMsgId", each with
    // pinStatus 1 when pinned by the caller ("userId", else the account asking) and 2 when by another.
    private static void addPins() {
        StubServer.route("xuntong/ecLite/convers/chg/setPin.action", call -> {
            String groupId = call.require("groupId");
            String msgId = call.require("msgId");
            JSONObject msg = StubServer.table("messages").get(msgId);
            if (msg == null || !groupId.equals(msg.optString("groupId"))) {
                throw new StubServer.Failure(404, "no message " + msgId);
            }
            String key = groupId + "/" + msgId;
            if ("del".equals(call.require("action"))) {
                JSONObject pin = StubServer.table("pins").get(key);
                if (pin != null && AccountRoutes.asker(call) != null && !userId(call).equals(pin.optString("userId"))) {
                    managed(call, groupId); // another's pin is taken off by a manager alone
                }
                return StubServer.table("pins").remove(key) == null ? null : msgId;
            }
            if (!StubServer.table("pins").containsKey(key)) {
                if (pinsOf(groupId).size() >= MAX_PINS) {
                    throw new StubServer.Failure(1406003, "");
                }
                StubServer.table("pins").put(key, new JSONObject().put("groupId", groupId).put("msgId", msgId)
                        .put("userId", userId(call))
                        .put("seq", NEXT_ID.getAndIncrement()));
            }
            return msgId;
        });
        StubServer.route("xuntong/ecLite/convers/pinList.action", call -> {
            String keyword = call.param("keyword");
            String lastMsgId = call.param("lastMsgId");
            String me = userId(call);
            List<JSONObject> pins = pinsOf(call.require("groupId"));
            JSONArray list = new JSONArray();
            boolean started = lastMsgId == null;
            int more = 0;
            for (JSONObject pin : pins) {
                JSONObject msg = StubServer.table("messages").get(pin.getString("msgId"));
                if (msg == null || (keyword != null && !msg.optString("content").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                    continue;
                }
                if (!started) {
                    started = pin.getString("msgId").equals(lastMsgId);
                } else if (list.length() < 20) {
                    list.put(new JSONObject(msg.toString())
                            .put("pinStatus", me.equals(pin.optString("userId")) ? 1 : 2));
                } else {
                    more++;
                }
            }
            return new JSONObject().put("list", list).put("hasMore", more > 0);
        });
    }

    /** A chat's pins, last pinned first. */
    private static List<JSONObject> pinsOf(String groupId) {
        List<JSONObject> pins = new ArrayList<>();
        for (JSONObject pin : StubServer.table("pins").values()) {
            if (groupId.equals(pin.optString("groupId"))) {
                pins.add(pin);
            }
        }
        pins.sort(java.util.Comparator.comparingLong((JSONObject p) -> p.optLong("seq")).reversed());
        return pins;
    }

    /** A new row's seq: after every row kept and every seq handed out, one each for parallel calls. */
    private static synchronized long nextSeq(String table) {
        long seq = NEXT_ID.getAndIncrement();
        for (JSONObject kept : StubServer.table(table).values()) {
            seq = Math.max(seq, kept.optLong("seq") + 1);
        }
        NEXT_ID.accumulateAndGet(seq + 1, Math::max);
        return seq;
    }

    /** The seq of a chat's last message, 0 when it has none. */
    static long lastSeq(String groupId) {
        long last = 0;
        for (JSONObject msg : StubServer.table("messages").values()) {
            last = groupId.equals(msg.optString("groupId")) ? Math.max(last, msg.optLong("seq")) : last;
        }
        return last;
    }

    /** The one-to-one chat of two people, opened on their first message. */
    private static synchronized JSONObject personChat(String from, String to) throws Exception {
        for (JSONObject group : StubServer.table("groups").values()) {
            JSONArray members = group.optJSONArray("members");
            if (group.optInt("groupType") == 1 && members != null && members.length() == 2 && has(members, from) && has(members, to)) {
                return group;
            }
        }
        ContactRoutes.seed();
        JSONObject person = StubServer.table("persons").get(to);
        person = person == null ? StubServer.table("extfriends").get(InviteRoutes.own(from, "extfriends", to)) : person; // the sender's outside friend
        if (person == null) {
            throw new StubServer.Failure(404, "该人员不存在");
        }
        String groupId = "chat" + NEXT_ID.getAndIncrement();
        JSONObject group = new JSONObject().put("groupId", groupId).put("groupType", 1)
                .put("groupName", person.optString("name")).put("members", new JSONArray().put(from).put(to));
        StubServer.table("groups").put(groupId, group);
        return group;
    }

    /** A chat as userId sees it: with his own switches, unread count and filter, a one-to-one chat bearing the other person's name. */
    static JSONObject asSeenBy(JSONObject group, String userId) throws Exception {
        JSONObject own = StubServer.table("switches").get(group.optString("groupId") + "/" + userId);
        group = own == null ? group : new JSONObject(group.toString()).put("status", own.optInt("status"))
                .put("unreadCount", own.optInt("unreadCount"));
        JSONObject filter = StubServer.table("groupfilters").get(userId + "/" + group.optString("groupId"));
        group = filter == null ? group : new JSONObject(group.toString()).put("classifyId", filter.optString("classifyId"));
        JSONArray members = group.optJSONArray("members");
        if (userId.isEmpty() || group.optInt("groupType") != 1 || members == null || members.length() != 2) {
            return group;
        }
        String other = userId.equals(members.optString(0)) ? members.optString(1) : members.optString(0);
        ContactRoutes.seed();
        JSONObject person = StubServer.table("persons").get(other);
        for (JSONObject account : StubServer.table("accounts").values()) {
            person = person == null && other.equals(account.optString("userId")) ? account : person;
        }
        return person == null ? group : new JSONObject(group.toString()).put("groupName", person.optString("name"));
    }

    /** The asker's own switches and unread count of a chat; the chat's own stand till he sets his. */
    static JSONObject own(StubServer.Call call, String groupId) throws Exception {
        return own(groupId, userId(call));
    }

    /** A member's own switches and unread count of a chat, as own(call, groupId) gives the asker's. */
    static JSONObject own(String groupId, String userId) throws Exception {
        JSONObject group = group(groupId);
        String key = groupId + "/" + userId;
        if (!StubServer.table("switches").containsKey(key)) {
            StubServer.table("switches").put(key, new JSONObject().put("status", group.optInt("status"))
                    .put("unreadCount", group.optInt("unreadCount")));
        }
        return StubServer.table("switches").get(key);
    }

    /** The caller's user id: the one named, else that of the account asking, else none. */
    static String userId(StubServer.Call call) {
        JSONObject asker = AccountRoutes.asker(call);
        return call.param("userId") != null ? call.param("userId") : asker != null ? asker.optString("userId") : "";
    }

    /** An announcement's publisher: the one named, else the name of the account asking, else none. */
    private static String publisher(StubServer.Call call) {
        JSONObject asker = AccountRoutes.asker(call);
        return call.param("publisher") != null ? call.param("publisher") : asker != null ? asker.optString("name") : "";
    }

    /** The group whose name or avatar the asker changes: refused to one not among its managers once only they may. */
    private static JSONObject renamed(StubServer.Call call) throws Exception {
        JSONObject group = group(call.require("groupId"));
        JSONObject asker = AccountRoutes.asker(call);
        if (asker != null && !has(group.optJSONArray("members"), asker.optString("userId"))) { // taken out meanwhile
            throw new StubServer.Failure(403, "你已不在该群组中");
        }
        if (asker != null && group.optBoolean("onlyManagerCanEditGroupName") && !has(group.optJSONArray("managerList"), asker.optString("userId"))) {
            throw new StubServer.Failure(403, "仅群管理员可修改群名称");
        }
        return group;
    }

    /** The group whose rules, managers or announcements the asker sets, or which he dissolves: refused to one not among its managers. */
    private static JSONObject managed(StubServer.Call call, String groupId) throws Exception {
        JSONObject group = group(groupId);
        JSONObject asker = AccountRoutes.asker(call);
        if (asker != null && !has(group.optJSONArray("managerList"), asker.optString("userId"))) {
            throw new StubServer.Failure(403, "仅群管理员可操作");
        }
        return group;
    }

    private static JSONObject group(String groupId) throws Exception {
        JSONObject group = StubServer.table("groups").get(groupId);
        if (group == null) {
            throw new StubServer.Failure(404, "该群组不存在");
        }
        return group;
    }

    /** A group of no company, or of this one (or none asked). */
    static boolean inCompany(String groupId, String networkId) {
        JSONObject group = StubServer.table("groups").get(groupId);
        return networkId == null || networkId.isEmpty() || group == null || !group.has("networkId") || networkId.equals(group.optString("networkId"));
    }

    static boolean memberOf(String groupId, String userId) {
        JSONObject group = StubServer.table("groups").get(groupId);
        return group != null && has(group.optJSONArray("members"), userId);
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
