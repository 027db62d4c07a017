/*
 * The meeting endpoints of the backend stand-in (see StubServer): a meeting's title, privacy and
 * mute settings, its attendees (who joined or was invited) and their mute state, its files and the
 * one shared. Meetings live in the table "meetings" (by meetingId), attendees in "meetingAttendees"
 * (by meetingId + "/" + userId), files in "meetingFiles" (by meetingId + "/" + fileId).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MeetingRoutes {

    private MeetingRoutes() {
    }

    static void add() {
        StubServer.route("meeting/title/set", call -> {
            JSONObject meeting = meeting(call);
            String title = call.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StubServer.Failure(400, "请输入会议主题");
            }
            meeting.put("title", title.trim());
            return "";
        });
        StubServer.route("meeting/join", call -> {
            JSONObject meeting = room(call);
            if (!meeting.optBoolean("ongoing", true)) { // an ended meeting is not joined (a late answer, a banner shown before it ended)
                throw new StubServer.Failure(410, "会议已结束");
            }
            meeting.put("joinCount", meeting.optInt("joinCount") + 1);
            JSONObject asker = AccountRoutes.asker(call);
            if (asker != null) { // who joins is one of its attendees from then on, no longer only invited
                String key = meeting.getString("meetingId") + "/" + asker.optString("userId");
                JSONObject row = attendees().getOrDefault(key, new JSONObject().put("personName", asker.optString("name")));
                row.remove("invited");
                attendees().put(key, row.put("userId", asker.optString("userId")).put("lastJoinTime", System.currentTimeMillis()));
            }
            JSONObject answer = new JSONObject();
            for (String key : new String[]{"meetingId", "yzjRoomId", "title", "hostUserId", "coHostUserIds", "shareScreen", "muteAll", "forward"}) {
                answer.put(key, meeting.opt(key));
            }
            // the file shared on its stage (meeting/file/share), which whoever joins finds there
            answer.put("shareFile", StubServer.table("meetingFiles").get(meeting.getString("meetingId") + "/" + meeting.optString("sharedFileId")));
            return answer;
        });
        StubServer.route("meeting/call/reject", call -> {
            JSONObject meeting = room(call);
            meeting.put("rejectCount", meeting.optInt("rejectCount") + 1);
            JSONObject asker = AccountRoutes.asker(call);
            String key = meeting.getString("meetingId") + "/" + (asker == null ? "" : asker.optString("userId"));
            if (attendees().containsKey(key) && attendees().get(key).optBoolean("invited")) { // one invited who declines is no longer in it
                attendees().remove(key);
            }
            return "";
        });
        StubServer.route("meeting/ongoing", call -> {
            List<JSONObject> list = new ArrayList<>();
            JSONObject asker = AccountRoutes.asker(call);
            for (JSONObject meeting : StubServer.table("meetings").values()) {
                // the asker's own: those he joined or was invited to (another's meeting is not his to return to)
                if (meeting.optBoolean("ongoing") && asker != null
                        && attendees().containsKey(meeting.optString("meetingId") + "/" + asker.optString("userId"))) {
                    list.add(meeting);
                }
            }
            // the one he joined last first (the meeting he just left), those he was only invited to last
            list.sort(Comparator.comparingLong(meeting -> -attendees().getOrDefault(
                    meeting.optString("meetingId") + "/" + asker.optString("userId"), new JSONObject()).optLong("lastJoinTime")));
            return new JSONArray(list);
        });
        StubServer.route("meeting/privacy/get", call -> privacy(meeting(call)));
        StubServer.route("meeting/privacy/set", call -> {
            JSONObject meeting = meeting(call);
            JSONObject body = call.json();
            if (body.has("allCanLook")) {
                meeting.put("allCanLook", body.getBoolean("allCanLook"));
            }
            for (String key : new String[]{"forward", "displayConnect"}) {
                if (body.has(key)) {
                    meeting.put(key, body.getInt(key));
                }
            }
            return privacy(meeting);
        });
        StubServer.route("meeting/mute/all", call -> {
            meeting(call).put("muteAll", Boolean.parseBoolean(call.require("mute")));
            return "";
        });
        StubServer.route("meeting/mute/user", call -> {
            JSONObject meeting = meeting(call);
            JSONObject user = attendees().get(meeting.getString("meetingId") + "/" + call.require("userId"));
            if (user == null) {
                throw new StubServer.Failure(404, "该成员不在会议中");
            }
            user.put("muted", Boolean.parseBoolean(call.require("mute")));
            return "";
        });
        StubServer.route("meeting/attendee/list", call -> {
            String prefix = meeting(call).getString("meetingId") + "/";
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : attendees().entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    list.put(e.getValue());
                }
            }
            return new JSONObject().put("list", list);
        });
        StubServer.route("meeting/invite", call -> {
            JSONObject meeting = meeting(call);
            if (!meeting.optBoolean("ongoing", true)) { // as the join refuses it: nobody invited could come in
                throw new StubServer.Failure(410, "会议已结束");
            }
            String prefix = meeting.getString("meetingId") + "/";
            JSONArray users = call.json().optJSONArray("users");
            if (users == null || users.length() == 0) {
                throw new StubServer.Failure(400, "请选择要邀请的同事");
            }
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                attendees().putIfAbsent(prefix + user.getString("userId"),
                        new JSONObject().put("userId", user.getString("userId")).put("personName", user.optString("personName")).put("invited", true));
            }
            return "";
        });
        StubServer.route("meeting/file/list", call -> {
            String prefix = meeting(call).getString("meetingId") + "/";
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : StubServer.table("meetingFiles").entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    list.put(e.getValue());
                }
            }
            return list;
        });
        StubServer.route("meeting/file/share", call -> {
            JSONObject meeting = meeting(call);
            String fileId = call.require("fileId");
            if (!StubServer.table("meetingFiles").containsKey(meeting.getString("meetingId") + "/" + fileId)) {
                throw new StubServer.Failure(404, "会议中没有这个文件");
            }
            meeting.put("sharedFileId", fileId);
            return "";
        });
        StubServer.route("meeting/file/stop", call -> {
            meeting(call).remove("sharedFileId");
            return "";
        });
        StubServer.route("meeting/mute/list", call -> {
            String prefix = meeting(call).getString("meetingId") + "/";
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : attendees().entrySet()) {
                if (e.getKey().startsWith(prefix) && e.getValue().optBoolean("muted")) {
                    list.put(e.getValue());
                }
            }
            return new JSONObject().put("list", list);
        });
    }

    private static JSONObject room(StubServer.Call call) {
        String room = call.require("yzjRoomId");
        for (JSONObject meeting : StubServer.table("meetings").values()) {
            if (room.equals(meeting.optString("yzjRoomId"))) {
                return meeting;
            }
        }
        throw new StubServer.Failure(404, "会议不存在");
    }

    private static Map<String, JSONObject> attendees() {
        return StubServer.table("meetingAttendees");
    }

    private static JSONObject meeting(StubServer.Call call) {
        JSONObject meeting = StubServer.table("meetings").get(call.require("meetingId"));
        if (meeting == null) {
            throw new StubServer.Failure(404, "会议不存在");
        }
        return meeting;
    }

    private static JSONObject privacy(JSONObject meeting) throws Exception {
        JSONObject privacy = new JSONObject().put("allCanLook", meeting.optBoolean("allCanLook", true));
        for (String key : new String[]{"forward", "displayConnect"}) {
            if (meeting.has(key)) {
                privacy.put(key, meeting.getInt(key));
            }
        }
        return privacy;
    }
}
