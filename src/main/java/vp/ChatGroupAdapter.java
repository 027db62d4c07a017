package vp;

import com.galvonex.imsdk.entity.ChatGroup;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a chat of a group list answer.
 */
public class ChatGroupAdapter implements JsonDeserializer<ChatGroup> {
    private static final Gson PLAIN = new Gson();

    @Override
    public ChatGroup deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return json.isJsonObject() ? PLAIN.fromJson(json, ChatGroup.class) : null;
    }
}
