package emotionmodel;

import androidx.annotation.DrawableRes;

/**
 * One emotion of an emotion set: a built-in one shows its drawable (resId) and its text code
 * (info, such as "[smile]"); a downloaded or custom one is found at its set's path followed by
 * fileName, or at an address base followed by urlPath. Type -1 marks a slot that is no emotion.
 */
public class EmojiItem {
    private int type;
    @DrawableRes
    private int resId;
    private String info;
    private String fileName;
    private String urlPath;
    private String emotionId;

    public EmojiItem(int type, int resId, String info, String fileName, String urlPath, String emotionId) {
        this.type = type;
        this.resId = resId;
        this.info = info;
        this.fileName = fileName;
        this.urlPath = urlPath;
        this.emotionId = emotionId;
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getInfo() {
        return info;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getEmotionId() {
        return emotionId;
    }
}
