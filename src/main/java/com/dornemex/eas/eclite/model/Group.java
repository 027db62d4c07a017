package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat: groupType 1 is a one-to-one chat, 2 a group chat, 3 a public account; 100 and above are
 * virtual sessions. status holds the user's own settings for the chat as bits.
 */
public class Group implements Serializable, forward.ShareableItem {

    private static final long serialVersionUID = 1L;

    public static final int MAX_MANAGER_COUNT = 10;

    public static final int STATUS_TOP = 1;
    public static final int STATUS_PUSH_OFF = 2;
    public static final int STATUS_FOLD = 4;
    public static final int STATUS_STICK_FIRST = 8;
    public static final int STATUS_FAVORITE = 16;

    private static final String DEFAULT_AVATAR_MARK = "default";

    public String groupId;
    public String groupName;
    public int groupType;
    public int status;
    public int unreadCount;
    public int manager;
    public String headerUrl;
    public String tag;
    public String classifyId;
    public String lastMsgContent;
    public String lastMsgSendTime;
    public RecMessageItem lastMsg;
    public boolean isFake;
    public List<PersonDetail> paticipant = new ArrayList<>();
    public List<String> paticipantIds = new ArrayList<>();
    public ArrayList<String> managerList = new ArrayList<>();
    /** The members as the server names them; null unless the chat was just read from the server. */
    public List<String> members;

    /** The chat's rules as the server sends them. */
    public boolean onlyManagerCanAddMember;
    public boolean addMemberNeedsManagerApprove;
    public boolean onlyManagerCanAtAll;
    public boolean groupBanned;
    public boolean newMemberCanViewHistory;
    public boolean canAddExt = true;
    public boolean onlyManagerCanEditGroupName;
    public boolean exitGroupNotice;
    public boolean departGroup;
    public boolean roleGroup;
    public boolean relationGroup;
    public boolean linkSpaceGroup;
    public boolean businessGroup;
    /** A group of a whole company (network), which nobody leaves. */
    public boolean networkGroup;

    public boolean isExtGroup() {
        return groupId != null && groupId.endsWith(PersonDetail.EXT_SUFFIX);
    }

    public boolean isInventGroup() {
        return groupType >= 100;
    }

    public boolean isTop() {
        return (status & STATUS_TOP) != 0;
    }

    /** Flips the on-top mark: the message list's menu calls it both to set and to cancel it. */
    public void setTop() {
        status ^= STATUS_TOP;
    }

    public boolean isEnablePush() {
        return (status & STATUS_PUSH_OFF) == 0;
    }

    public boolean isCollected() {
        return (status & STATUS_FAVORITE) != 0;
    }

    /** A one-to-one or group chat, not a public account or a virtual session. */
    public boolean isChatNormal() {
        return groupType == 1 || groupType == 2;
    }

    public boolean isBusinessGroup() {
        return businessGroup;
    }

    public boolean isNetworkGroup() {
        return networkGroup;
    }

    public boolean isFold() {
        return (status & STATUS_FOLD) != 0;
    }

    public boolean isStickFirst() {
        return (status & STATUS_STICK_FIRST) != 0;
    }

    /** True when the signed-in user manages this chat. */
    public boolean isGroupManagerIsMe() {
        String me = Me.get().id;
        return manager == 1 || (!TextUtils.isEmpty(me) && managerList != null && managerList.contains(me));
    }

    public boolean isOnlyManagerCanAddMember() {
        return onlyManagerCanAddMember;
    }

    public boolean isOnylManagerCanAddMember() {
        return isOnlyManagerCanAddMember();
    }

    public boolean isAddMemberNeedsManagerApprove() {
        return addMemberNeedsManagerApprove;
    }

    public boolean isOnlyManagerCanAtAll() {
        return onlyManagerCanAtAll;
    }

    public boolean isGroupBanned() {
        return groupBanned;
    }

    public boolean isNewMemberCanViewHistory() {
        return newMemberCanViewHistory;
    }

    public boolean isCanAddExt() {
        return canAddExt;
    }

    public boolean isOnlyManagerCanEditGroupName() {
        return onlyManagerCanEditGroupName;
    }

    /** Managers may always edit the name; others unless only managers may. */
    public boolean isCanEditGroupName() {
        return !onlyManagerCanEditGroupName || isGroupManagerIsMe();
    }

    public boolean isExitGroupNotice() {
        return exitGroupNotice;
    }

    public boolean isDepartGroup() {
        return departGroup;
    }

    public boolean isRoleGroup() {
        return roleGroup;
    }

    public boolean isRelationGroup() {
        return relationGroup;
    }

    public boolean isLinkSpaceGroup() {
        return linkSpaceGroup;
    }

    /** A chat avatar the users set themselves, rather than the server's default picture. */
    public static boolean isCustomAvatar(String headerUrl) {
        return !TextUtils.isEmpty(headerUrl) && !headerUrl.contains(DEFAULT_AVATAR_MARK);
    }

    /** The avatar URL asked for this kind of chat: type and tag are passed on to the server. */
    public static String getAdjustedAvatarUrl(String headerUrl, int groupType, String tag) {
        if (TextUtils.isEmpty(headerUrl)) {
            return headerUrl;
        }
        StringBuilder url = new StringBuilder(headerUrl)
                .append(headerUrl.contains("?") ? '&' : '?').append("groupType=").append(groupType);
        if (!TextUtils.isEmpty(tag)) {
            url.append("&tag=").append(tag);
        }
        return url.toString();
    }

    /** A one-line description for logs. */
    public String toString2() {
        return "Group{groupId=" + groupId + ", groupName=" + groupName + ", groupType=" + groupType
                + ", status=" + status + ", unreadCount=" + unreadCount + "}";
    }
}
