package com.dornemex.xuntong.lightapp.runtime.sa.operation.data;

import java.util.List;

/** The page's top menu, {"menuList": [{"text": ..., "callBackId": ...}, ...]}. */
public class ShowTopMenuData {
    public List<MenuItem> menuList;

    /** One entry: its text, and the id the page gets back when it is chosen. */
    public static class MenuItem {
        public String text;
        public String callBackId;
    }
}
