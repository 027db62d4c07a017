package com.galvonex.todonoticenew.data;

import android.text.TextUtils;

/**
 * The to-do notice of the message list: its title and unread count, read from its saved form
 * "title|count".
 */
public class TodoNotice {
    private String title;
    private int unReadCount;

    public static TodoNotice obtain(String saved) {
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        TodoNotice notice = new TodoNotice();
        String[] parts = saved.split("\\|", 2);
        notice.title = parts[0];
        try {
            notice.unReadCount = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            notice.unReadCount = 0;
        }
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
