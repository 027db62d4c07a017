package provider;

/**
 * The light app that a screen hosts.
 */
public interface AccountInfoProvider {
    String getAppId();
}
