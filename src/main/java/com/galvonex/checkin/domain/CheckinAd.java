package com.galvonex.checkin.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A company's check-in activity with action buttons, as the server sends it after a check-in:
 * its picture (a file id) and buttons, each with its text, colours (normal, pressed) and the
 * address it opens.
 */
public class CheckinAd implements Serializable {
    private String id;
    private String picId;
    private final List<Button> buttons = new ArrayList<>();

    /** Null unless the ad has buttons. */
    public static CheckinAd fromJson(JSONObject json) {
        JSONArray array = json.optJSONArray("buttons");
        if (array == null || array.length() == 0) {
            return null;
        }
        CheckinAd ad = new CheckinAd();
        ad.id = json.optString("key");
        ad.picId = json.optString("picId");
        for (int i = 0; i < array.length(); i++) {
            JSONObject b = array.optJSONObject(i);
            Button button = new Button();
            JSONObject text = b.optJSONObject("text");
            if (text != null) {
                button.text = new Text();
                button.text.content = text.optString("content");
                button.text.normalStyle = text.optString("normalStyle", null);
                button.text.pressedStyle = text.optString("pressedStyle", null);
            }
            button.normalBackgroundStyle = b.optString("normalBackgroundStyle", null);
            button.pressedBackgroundStyle = b.optString("pressedBackgroundStyle", null);
            button.appendage = new Appendage();
            JSONObject appendage = b.optJSONObject("appendage");
            button.appendage.url = appendage == null ? null : appendage.optString("url", null);
            ad.buttons.add(button);
        }
        return ad;
    }

    public String getId() {
        return id;
    }

    public String getPicId() {
        return picId;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public static class Button implements Serializable {
        private Text text;
        private String normalBackgroundStyle;
        private String pressedBackgroundStyle;
        private Appendage appendage;

        public Text getText() {
            return text;
        }

        public String getNormalBackgroundStyle() {
            return normalBackgroundStyle;
        }

        public String getPressedBackgroundStyle() {
            return pressedBackgroundStyle;
        }

        public Appendage getAppendage() {
            return appendage;
        }
    }

    public static class Text implements Serializable {
        private String content;
        private String normalStyle;
        private String pressedStyle;

        public String getContent() {
            return content;
        }

        public String getNormalStyle() {
            return normalStyle;
        }

        public String getPressedStyle() {
            return pressedStyle;
        }
    }

    /** What a button opens. */
    public static class Appendage implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
