package com.melvenix.android.ui.homemain.menu.data;

import com.melvenix.android.ui.homemain.menu.MenuType;

/**
 * One tab of the home screen: its type, title and the fragment class that shows it. A custom tab
 * (a light app) carries its url and may be preloaded.
 */
public class TabMenuItem {
    public MenuType menuType;
    public String title;
    public String fragmentClass;
    public String url;
    public boolean preload;

    public TabMenuItem(MenuType menuType, String title, String fragmentClass) {
        this.menuType = menuType;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public boolean isPreload() {
        return preload;
    }

    /** Built-in tabs use the type's key; custom tabs add their url, so two never share a tag. */
    public String getFragmentTag() {
        if (menuType == MenuType.CUSTOM) {
            return menuType.getStaticKey() + ":" + url;
        }
        return menuType == null ? null : menuType.getStaticKey();
    }
}
