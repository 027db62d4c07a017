package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Makes an uploaded file (fileId) the photo of the user's team (networkId). */
public class SetTeamPhotoRequest extends NetRequest {
    public String userId;
    public String networkId;
    public String fileId;

    @Override
    public String getPath() {
        return "openaccess/team/setPhoto";
    }
}
