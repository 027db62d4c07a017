package publicaccount;

import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.Group;

import org.json.JSONObject;

import java.util.List;

/**
 * The public accounts' chats changed since the last poll, with the time to poll from next.
 */
public class PublicGroupListResponse extends NetworkGroupListResponse {
    private String updateTime;

    @Override
    protected void decode(JSONObject json) throws Exception {
        super.decode(json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        updateTime = data == null ? null : data.optString("updateTime", null);
    }

    public List<Group> getGroups() {
        return groups;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
