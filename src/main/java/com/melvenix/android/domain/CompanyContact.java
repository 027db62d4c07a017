package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * One network of the user as the company list shows it: a company he joined ("JOINED") or asked
 * to join ("APPLYED"), or his personal space (type "SPACE").
 */
public class CompanyContact implements Serializable {
    private static final long serialVersionUID = 1L;

    public String networkId;
    public String networkName;
    public String networkPhotoUrl;
    public String eid;
    public String creatorId;
    public String unstatus;
    public String type;
    public boolean frozen;
    public boolean loginBlacklist;
    public boolean common;

    /** The company is frozen (by the service): nobody can enter it. */
    public boolean isFrozenCompany() {
        return frozen;
    }

    /** The company's admins keep the user from logging in to it. */
    public boolean isLoginBlacklist() {
        return loginBlacklist;
    }
}
