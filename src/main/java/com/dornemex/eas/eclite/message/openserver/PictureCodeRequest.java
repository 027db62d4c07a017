package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Checks the picture code for a login by code (not a registration) and sends the SMS code; answers a ticket.
 */
public class PictureCodeRequest extends NetRequest {
    public String name;
    public String phone;
    public String token;
    public String sessionId;
    public String pictureCode;
    public String pictureId;

    @Override
    public String getPath() {
        return "openaccess/user/pictureCode";
    }
}
