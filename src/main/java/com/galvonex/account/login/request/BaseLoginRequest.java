package com.galvonex.account.login.request;

/**
 * The login requests' common part. LoginInfo is the signed-in person as the login answer gives it.
 */
public class BaseLoginRequest {

    public static class LoginInfo {
        public String userId;
        public String name;
        public String photoUrl;
        public String department;
        public String defaultPhone;
        public String jobNo;
        public String jobTitle;
        public String email;
        public boolean isAdmin;

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
