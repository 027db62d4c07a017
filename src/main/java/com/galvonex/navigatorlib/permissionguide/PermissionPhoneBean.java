package com.galvonex.navigatorlib.permissionguide;

/**
 * The phone's name and OS version.
 */
public class PermissionPhoneBean {
    public String phoneName;
    public String phoneOSVersion;
}
