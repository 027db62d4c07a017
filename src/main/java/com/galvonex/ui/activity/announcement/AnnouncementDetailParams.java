package com.galvonex.ui.activity.announcement;

/**
 * The announcement params as the group settings name them when they open one announcement.
 */
public class AnnouncementDetailParams extends AnnouncementParams {

    public void setGroupManager(boolean groupManager) {
        setManager(groupManager);
    }

    public void setAnnouncementId(String announcementId) {
        setLastAnnouncementId(announcementId);
    }
}
