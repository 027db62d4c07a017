package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/** The app's key-value store of small values (as the signed-in user's name), kept on the device. */
public final class KvStore {
    private static final KvStore INSTANCE = new KvStore();

    private KvStore() {
    }

    public static KvStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("kvstore", Context.MODE_PRIVATE);
    }

    public void encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** An absent key gives "". */
    public String decodeString(String key) {
        return prefs().getString(key, "");
    }
}
