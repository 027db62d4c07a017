package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for the details of several people at once; ids is a JSON array of person ids.
 */
public class PersonInfoRequest extends NetRequest {
    public String ids;

    @Override
    public String getPath() {
        return "openaccess/user/personInfos";
    }
}
