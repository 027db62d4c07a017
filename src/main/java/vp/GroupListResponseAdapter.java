package vp;

import com.galvonex.imsdk.entity.ChatGroup;
import com.galvonex.imsdk.request.GroupListResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a group list answer: its chats ("list"), count, first page, unread total, update time,
 * the people updated and whether more pages follow.
 */
public class GroupListResponseAdapter implements JsonDeserializer<GroupListResponse> {

    @Override
    public GroupListResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        GroupListResponse response = new GroupListResponse();
        List<ChatGroup> groups = new LinkedList<>();
        JsonArray list = object.has("list") && object.get("list").isJsonArray() ? object.getAsJsonArray("list") : new JsonArray();
        for (JsonElement group : list) {
            groups.add(context.deserialize(group, ChatGroup.class));
        }
        response.setGroups(groups);
        response.setCount(object.has("count") ? object.get("count").getAsInt() : groups.size());
        response.setFirst(object.has("isFirst") && object.get("isFirst").getAsBoolean());
        response.setUnreadTotal(object.has("unreadTotal") ? object.get("unreadTotal").getAsInt() : 0);
        response.setUpdateTime(object.has("updateTime") ? object.get("updateTime").getAsString() : null);
        if (object.has("updatePerson") && object.get("updatePerson").isJsonArray()) {
            List<String> persons = new ArrayList<>();
            for (JsonElement person : object.getAsJsonArray("updatePerson")) {
                persons.add(person.getAsString());
            }
            response.setUpdatePerson(persons);
        }
        response.setMoreData(object.has("moreData") && object.get("moreData").getAsBoolean());
        return response;
    }
}
