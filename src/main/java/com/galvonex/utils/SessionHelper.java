package com.galvonex.utils;

import java.util.UUID;

/** This app run's session id with the server, which the picture and SMS checks are tied to. */
public final class SessionHelper {
    private static final SessionHelper INSTANCE = new SessionHelper();
    private final String sessionId = UUID.randomUUID().toString();

    private SessionHelper() {
    }

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
