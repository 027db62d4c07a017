package vp;

import com.galvonex.imsdk.entity.YunMessage;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a message of an IM answer.
 */
public class YunMessageAdapter implements JsonDeserializer<YunMessage> {
    private static final Gson PLAIN = new Gson();

    @Override
    public YunMessage deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return json.isJsonObject() ? PLAIN.fromJson(json, YunMessage.class) : null;
    }
}
