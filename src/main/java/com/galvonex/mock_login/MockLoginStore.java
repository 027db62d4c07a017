package com.galvonex.mock_login;

public class MockLoginStore {
    private static Object lock = new Object();
    private static volatile PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PreferenceStore("nbg_mocklogin");
                }
            }
        }
        return instance;
    }

    public static String getPassword() {
        return getInstance().getValue("pwd");
    }

    public static String getUsername() {
        return getInstance().getValue("username");
    }

    public static void setPassword(String password) {
        getInstance().putValue("pwd", password);
    }

    public static void setUsername(String username) {
        getInstance().putValue("username", username);
    }
}
