package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for people of the organisation of one kind: "unallotPersons", the people in no
 * department.
 */
public class OrgPersonsRequest extends NetRequest {
    public String type;

    @Override
    public String getPath() {
        return "openaccess/org/orgpersons";
    }
}
