package com.galvonex.utils;

import com.dornemex.eas.eclite.model.PersonDetail;

/** What a group's id tells: a group with people of other companies (external) is restricted. */
public final class GroupIdUtils {
    private GroupIdUtils() {
    }

    public static boolean isRestrictedGroup(String groupId) {
        return groupId != null && groupId.endsWith(PersonDetail.EXT_SUFFIX);
    }
}
