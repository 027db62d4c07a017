package com.galvonex.im;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a message's block descriptor: a JSON array of blocks, each a stretch of the text
 * ({"start": first char, "length": chars}) that links to a uri.
 */
public final class MsgBlockParser {

    /** One linked stretch of a message's text. */
    public static class Block {
        public int start;
        public int length;
        public String uri;
    }

    private MsgBlockParser() {
    }

    /** The blocks of the descriptor; empty for none or an unreadable one. */
    public static List<Block> parse(String descriptor) {
        List<Block> blocks = new ArrayList<>();
        if (TextUtils.isEmpty(descriptor)) {
            return blocks;
        }
        try {
            JSONArray array = new JSONArray(descriptor);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Block block = new Block();
                block.start = item.optInt("start");
                block.length = item.optInt("length");
                block.uri = item.optString("uri");
                blocks.add(block);
            }
        } catch (Exception e) {
            blocks.clear();
        }
        return blocks;
    }
}
