package com.galvonex.ui.activity.announcement;

/**
 * Loads a group's announcements, a page at a time, for an AnnouncementView.
 */
public interface AnnouncementPresenter {

    void start();

    /** refresh reloads from the top; a non-empty lastId asks for the page after that entry. */
    void loadAnnouncements(boolean refresh, String groupId, String lastId);
}
