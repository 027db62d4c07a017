package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.galvonex.account.login.LoginContact;

import java.util.List;

/** Replaces the contact rows (phones, mails, others) of the signed-in person's card. */
public class UpdateContactsRequest extends NetRequest {
    public String personId = Me.get().id;
    public String token;
    public List<LoginContact> contacts;

    @Override
    public String getPath() {
        return "openaccess/user/updateContacts";
    }
}
