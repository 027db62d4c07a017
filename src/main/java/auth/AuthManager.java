package auth;

import com.melvenix.android.data.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/** The signed-in user's credentials as the requests for the server's files and pictures carry them. */
public final class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /** The headers of a picture download: the user's token, where someone is signed in. */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = UserPrefs.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("openToken", token);
        }
        return headers;
    }
}
