package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Adds a found external friend (by extId) to the signed-in user's friends, with the name and
 * company the user gave.
 */
public class AddExtFriendRequest extends NetRequest {
    public String extId;
    public String remark;
    public String name;
    public String companyName;

    @Override
    public String getPath() {
        return "openaccess/extfriend/add";
    }
}
