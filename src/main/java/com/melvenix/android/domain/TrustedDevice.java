package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * A device the account trusts: logins from it need no phone check. As the server lists them.
 */
public class TrustedDevice implements Serializable {
    public String deviceId;
    public String deviceName;
    public long lastLoginTime;
}
