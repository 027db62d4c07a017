/*
 * The common layer's endpoints of the backend stand-in: the chat filters (classifications) of a
 * user's chats, kept in table "groupfilters" (one row a user's chat: userId, groupId, classifyId,
 * updateTime), as an admin or the user's other device set them.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommonRoutes {

    private CommonRoutes() {
    }

    static void add() {
        // the classifications of the user's chats set after lastUpdateTime (0: all of them)
        StubServer.route("xuntong/ecLite/convers/groupFilters", call -> {
            JSONObject body = call.json();
            String userId = body.optString("userId");
            long since = body.optLong("lastUpdateTime", 0L);
            JSONArray result = new JSONArray();
            for (JSONObject row : StubServer.table("groupfilters").values()) {
                if (userId.equals(row.optString("userId")) && row.optLong("updateTime", 0L) >= since) {
                    result.put(new JSONObject().put("groupId", row.optString("groupId"))
                            .put("classifyId", row.optString("classifyId")));
                }
            }
            return result;
        });
    }
}
