package analytics;

/**
 * Usage analytics: a plain stand-in for the analytics service (not rebuilt here). It keeps the
 * configuration and the current user that the home screen hands it.
 */
public enum Analytics {
    INSTANCE;

    private Object config;
    private String userAgent;
    private String userId;
    private String eid;

    public void init(Object config, String userAgent) {
        this.config = config;
        this.userAgent = userAgent;
    }

    public void setUser(String userId, String eid) {
        this.userId = userId;
        this.eid = eid;
    }
}
