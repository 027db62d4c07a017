package com.galvonex.utils.helper;

import java.util.Map;

/**
 * Reads the company's answer to which rows of their own profile a person may change (see
 * GetAdmitChangeDataRequest); a row the answer doesn't name may not be changed.
 */
public final class ProfilePermissionHelper {

    private ProfilePermissionHelper() {
    }

    private static boolean allowed(Map<String, Boolean> permissions, String key) {
        return permissions != null && Boolean.TRUE.equals(permissions.get(key));
    }

    public static boolean canEditBirthday(Map<String, Boolean> permissions) {
        return allowed(permissions, "birthday");
    }

    public static boolean canEditDepartment(Map<String, Boolean> permissions) {
        return allowed(permissions, "department");
    }

    public static boolean canEditJob(Map<String, Boolean> permissions) {
        return allowed(permissions, "job");
    }

    public static boolean canEditTeamName(Map<String, Boolean> permissions) {
        return allowed(permissions, "teamName");
    }

    public static boolean canEditHireDate(Map<String, Boolean> permissions) {
        return allowed(permissions, "hireDate");
    }

    public static boolean canEditPositiveDate(Map<String, Boolean> permissions) {
        return allowed(permissions, "positiveDate");
    }

    public static boolean canEditIdentityId(Map<String, Boolean> permissions) {
        return allowed(permissions, "identityId");
    }
}
