package client;

import config.AppConfig;

/** This app's identity toward the server: its app id and client key are the app key. */
public final class ClientConfig {
    public static String appId = AppConfig.appKey;
    public static String clientKey = AppConfig.appKey;

    private ClientConfig() {
    }
}
