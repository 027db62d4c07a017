package groupfilter;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountInfo;
import app.util.EventBusHolder;
import callback.NetCallback;
import classifyevent.GroupClassifyChangeEvent;

/**
 * Fetches the chat filters (the message list's classifications) when the company has them: the
 * classification of each of the user's chats changed since a time (0: all) goes into the chats this
 * device keeps, the message list is told, and the login's "fetch_group_filter" mark is cleared.
 */
public final class GroupFilterFetcher {

    private GroupFilterFetcher() {
    }

    public static void fetch(long since) {
        GroupFilterRequest request = new GroupFilterRequest();
        request.userId = Me.get().id;
        request.lastUpdateTime = since;
        final Map<String, String> filters = new LinkedHashMap<>();
        NetClient.request(request, new NetResponse() {
            @Override
            protected void decode(JSONObject json) {
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject row = data.optJSONObject(i);
                    filters.put(row.optString("groupId"), row.optString("classifyId"));
                }
            }
        }, new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (!response.isOk()) {
                    return;
                }
                boolean changed = false;
                XTMessageDataHelper helper = new XTMessageDataHelper(MelvenixApplication.getAppContext());
                for (Map.Entry<String, String> filter : filters.entrySet()) {
                    Group group = Cache.getGroup(filter.getKey());
                    String classifyId = filter.getValue().isEmpty() ? null : filter.getValue();
                    if (group != null && !String.valueOf(classifyId).equals(String.valueOf(group.classifyId))) {
                        group.classifyId = classifyId;
                        helper.update(group);
                        changed = true;
                    }
                }
                AccountInfo.getSettings().putBoolean("fetch_group_filter", false);
                EventBusHolder.post(new GroupClassifyChangeEvent(changed));
            }
        });
    }

    /** The classifications of a user's chats set since lastUpdateTime. */
    static final class GroupFilterRequest extends NetRequest {
        String userId;
        long lastUpdateTime;

        @Override
        public String getPath() {
            return "xuntong/ecLite/convers/groupFilters";
        }
    }
}
