package com.melvenix.android.ui.homemain.menu;

/**
 * The kinds of tab on the home screen's bottom bar; the static key is the tag of the tab's
 * fragment.
 */
public enum MenuType {
    MESSAGE("message"),
    WORKBENCH("workbench"),
    CONTACT("contact"),
    FEED("feed"),
    ME("me"),
    CUSTOM("custom");

    private final String staticKey;

    MenuType(String staticKey) {
        this.staticKey = staticKey;
    }

    public String getStaticKey() {
        return staticKey;
    }
}
