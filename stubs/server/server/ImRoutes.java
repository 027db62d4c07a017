/*
 * Part of the backend stand-in (see StubServer): chats and groups. Group announcements are kept
 * per group, listed newest first a page at a time, created and deleted; a company's watermark
 * settings are looked up by its eid.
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

    static void add() {
        StubServer.route("openaccess/watermark/getInfo", call -> {
            JSONObject settings = StubServer.table("watermarks").get(call.require("eid"));
            return settings != null ? settings : new JSONObject().put("enable", false);
        });
        StubServer.route("xuntong/ecLite/convers/announcement/create", call -> {
            String groupId = call.require("groupId");
            String title = call.param("title") == null ? "" : call.param("title").trim();
            String content = call.param("content") == null ? "" : call.param("content").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw new StubServer.Failure(400, "title and content are required");
            }
            if (title.length() > 40 || content.length() > 2000) {
                throw new StubServer.Failure(400, "announcement is too long");
            }
            long seq = NEXT_ID.getAndIncrement();
            String id = "ann" + seq;
            JSONObject row = new JSONObject().put("id", id).put("seq", seq).put("groupId", groupId)
                    .put("title", title).put("content", content)
                    .put("publisher", call.param("publisher") == null ? "" : call.param("publisher"))
                    .put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            StubServer.table("announcements").put(id, row);
            return new JSONObject().put("id", id);
        });
        StubServer.route("xuntong/ecLite/convers/announcement/delete", call -> {
            if (StubServer.table("announcements").remove(call.require("id")) == null) {
                throw new StubServer.Failure(404, "公告不存在或已删除");
            }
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
                JSONObject last = StubServer.table("announcements").get(lastId);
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
}
