package com.galvonex.ui.activity.focuspush.data;

/**
 * The focus-push (quiet hours) state the server holds: "none", "now" or "scheduled".
 */
public class BaseFocusPushInfo {
    private String state;

    public BaseFocusPushInfo(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
