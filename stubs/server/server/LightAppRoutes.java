/*
 * The stand-in server's part for the light apps and company management (part of the backend
 * stand-in, see StubServer): renaming a company changes its name in the table "teams", where each
 * person's companies are kept, and quitting one removes it; the to-dos are the rows of the table "todos" ({title, todoType}),
 * newest first; a group's apps are the rows of "groupapps" ({groupId, appId, appName, seq}),
 * in seq order; who may open an app is kept in "appscopes"; a check-in's feedback is kept on its row of "checkins".
 */
package server;

import org.json.JSONObject;

final class LightAppRoutes {

    private LightAppRoutes() {
    }

    static void add() {
        // {eid, name}: the company's new name; a blank name or an unknown company is refused
        StubServer.route("openaccess/org/rename", call -> {
            JSONObject body = call.json();
            String eid = body.optString("eid");
            String name = body.optString("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(14301, "公司名称不能为空");
            }
            boolean found = false;
            for (JSONObject team : StubServer.table("teams").values()) {
                if (eid.equals(team.optString("eid"))) {
                    team.put("companyName", name);
                    found = true;
                }
            }
            if (!found) {
                throw new StubServer.Failure(14302, "没有这个公司");
            }
            return new JSONObject().put("name", name);
        });
        // {eid}: the person leaves the company
        StubServer.route("openaccess/org/quit", call -> {
            String eid = call.json().optString("eid");
            boolean found = StubServer.table("teams").values().removeIf(team -> eid.equals(team.optString("eid")));
            if (!found) {
                throw new StubServer.Failure(14302, "没有这个公司");
            }
            return null;
        });
        // {signId, feedbackType, reason, remark}: why a check-in was exceptional
        StubServer.route("attendance/feedback", call -> {
            JSONObject body = call.json();
            JSONObject record = StubServer.table("checkins").get(body.optString("signId"));
            if (record == null) {
                throw new StubServer.Failure(404, "没有这条签到记录");
            }
            if (body.optString("reason").trim().isEmpty()) {
                throw new StubServer.Failure(400, "请选择原因");
            }
            record.put("feedback", new JSONObject().put("type", body.optString("feedbackType"))
                    .put("reason", body.optString("reason")).put("remark", body.optString("remark")));
            return null;
        });
        // a group's apps in their order
        StubServer.route("group/apps", call -> {
            String groupId = call.json().optString("groupId");
            java.util.List<JSONObject> apps = new java.util.ArrayList<>();
            for (JSONObject app : StubServer.table("groupapps").values()) {
                if (groupId.equals(app.optString("groupId"))) {
                    apps.add(app);
                }
            }
            apps.sort(java.util.Comparator.comparingInt(a -> a.optInt("seq")));
            return new org.json.JSONArray(apps);
        });
        // {groupId, appIds}: the group's apps take the order given
        StubServer.route("group/apps/sort", call -> {
            JSONObject body = call.json();
            String groupId = body.optString("groupId");
            org.json.JSONArray order = body.optJSONArray("appIds");
            for (int i = 0; order != null && i < order.length(); i++) {
                for (JSONObject app : StubServer.table("groupapps").values()) {
                    if (groupId.equals(app.optString("groupId")) && order.getString(i).equals(app.optString("appId"))) {
                        app.put("seq", i);
                    }
                }
            }
            return null;
        });
        // {appId, scope}: who may open the app, "all" or "admins"
        StubServer.route("app/scope", call -> {
            JSONObject body = call.json();
            String appId = body.optString("appId");
            String scope = body.optString("scope");
            if (appId.isEmpty() || !("all".equals(scope) || "admins".equals(scope))) {
                throw new StubServer.Failure(400, "参数错误");
            }
            StubServer.table("appscopes").put(appId, new JSONObject().put("appId", appId).put("scope", scope));
            return null;
        });
        // the to-dos of one kind, newest first; kind 0 is every kind
        StubServer.route("todo/list", call -> {
            int type = call.json().optInt("todoType", 0);
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject todo : StubServer.table("todos").values()) {
                if (type == 0 || todo.optInt("todoType") == type) {
                    rows.add(todo);
                }
            }
            rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
            return new org.json.JSONArray(rows);
        });
    }
}
