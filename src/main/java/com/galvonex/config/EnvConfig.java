package com.galvonex.config;

/**
 * This build's identity towards the server: the client id and the consumer key, secret and
 * header signature that the user agent and the signed requests carry.
 */
public final class EnvConfig {
    private static final String CLIENT_ID = "10200";
    private static final String CONSUMER_KEY = "melvenix-android";
    private static final String CONSUMER_SECRET = "melvenix-android-secret";
    private static final String HEADER_SIGNATURE = "melvenix";

    private EnvConfig() {
    }

    public static String getClientId() {
        return CLIENT_ID;
    }

    public static String getConsumerKey() {
        return CONSUMER_KEY;
    }

    public static String getConsumerSecret() {
        return CONSUMER_SECRET;
    }

    public static String getHeaderSignature() {
        return HEADER_SIGNATURE;
    }

    public static String headerSignature() {
        return HEADER_SIGNATURE;
    }

    /** The signature header that the org requests carry: the same as the header signature. */
    public static String getSignature() {
        return HEADER_SIGNATURE;
    }
}
