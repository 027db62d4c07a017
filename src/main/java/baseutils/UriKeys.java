package baseutils;

/**
 * Query keys of the app's cloudhub:// links.
 */
public final class UriKeys {
    public static final String QUERY_TYPE = "type";

    private UriKeys() {
    }
}
