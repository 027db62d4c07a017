package com.galvonex.contact.extfriends;

/** A person's chat settings as the server keeps them: whether joining a group with outsiders needs their consent. */
public class UserStatusModel {
    private boolean extGroupNeedAgree = true;

    public boolean isExtGroupNeedAgree() {
        return extGroupNeedAgree;
    }
}
