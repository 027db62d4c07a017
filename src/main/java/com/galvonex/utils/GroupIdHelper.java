package com.galvonex.utils;

/** The group whose screens (QR code, settings) are open now. */
public final class GroupIdHelper {
    private static volatile String groupId;

    private GroupIdHelper() {
    }

    public static void setGroupId(String id) {
        groupId = id;
    }

    public static String getGroupId() {
        return groupId;
    }
}
