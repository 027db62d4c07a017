package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/**
 * A person of the contacts: a colleague, an external friend (id ending in "_ext") or a public
 * account. Persons are equal when their ids are.
 */
public class PersonDetail extends com.dornemex.eas.eclite.controller.HeaderController.Header implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String EXT_SUFFIX = "_ext";

    public String id;
    public String name;
    public String pinyin;
    public String sortLetter;
    public String defaultPhone;
    public String photoId;
    public String wbUserId;
    public String userId;
    public String userName;
    public String oid;
    public String eid;
    public String jobTitle;
    public String department;
    public String email;
    public String jobNo;
    public String note;
    public String remark_name;
    public String remark_companyname;
    public String contactName;
    public String contactUserStatus;
    public String workStatus;
    /** The person's own status as the server keeps it: JSON with "status" (a text) and "emoji". */
    public String workStatusJson;
    /** Bit 0: in the company; bit 1 is kept when a colleague is removed. */
    public int status;
    public int gender;
    public int manager;
    public int subscribe;
    public int canUnsubscribe;
    public int greeted;
    public int hasOpened;
    public int isHidePhone;
    public boolean pcOnline;
    public boolean canRejectMsg;
    public boolean reject;
    public boolean isShowInSelectViewBottm = true;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isExtPerson() {
        return id != null && id.endsWith(EXT_SUFFIX);
    }

    /** An external person who is a friend, that is one whose status has bit 0 set. */
    public boolean isExtFriend() {
        return isExtPerson() && (status & 1) == 1;
    }

    /** A public account's subscribe is 0 while the user follows it, 1 when not. */
    public boolean isPubAccSubscribed() {
        return subscribe == 0;
    }

    public boolean hasOpened() {
        return hasOpened > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonDetail)) {
            return false;
        }
        String otherId = ((PersonDetail) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
