package com.dornemex.xuntong.lightapp.runtime.jsparams;

import com.google.gson.annotations.SerializedName;

/** defTitleBar's parameters: the left button and two right ones. */
public class DefTitleBarParams {
    private BtnDefParam left;
    private BtnDefParam right;
    private BtnDefParam right2;

    /**
     * One button: type 0 an icon (resId, see DefTitleBarOperation.ButtonType), 1 a text, -1 the
     * avatar; visible 1 shows it; callbackId comes back when it is pressed.
     */
    public static class BtnDefParam {
        public int type;
        public int resId;
        public String text;
        public int visible = 1;
        @SerializedName(value = "callBackId", alternate = {"callbackId"})
        public String callbackId;
        public int unReadCount;
    }

    public BtnDefParam getLeft() {
        return left;
    }

    public BtnDefParam getRight() {
        return right;
    }

    public BtnDefParam getRight2() {
        return right2;
    }
}
