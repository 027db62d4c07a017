package common;

/** The company's customer service: the phone numbers shown where a user is asked to call it. */
public final class ServiceConfig {
    private ServiceConfig() {
    }

    public static final String[] servicePhones = {"400-000-0000"};
}
