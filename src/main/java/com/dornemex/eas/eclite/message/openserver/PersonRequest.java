package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Asks the server for one person, named by open id or person id, on behalf of the signed-in user.
 */
public class PersonRequest extends NetRequest {
    private String openId;
    private String personId;
    private String userId;
    private String account;
    private String accountId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getPath() {
        return "openaccess/user/getPerson";
    }
}
