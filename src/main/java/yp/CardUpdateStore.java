package yp;

import android.content.Context;

import com.melvenix.android.config.MelvenixApplication;

/** When the user last logged in, from which the cards (person cards) count their updates. */
public final class CardUpdateStore {
    private CardUpdateStore() {
    }

    public static void setLoginTime(long time) {
        MelvenixApplication.getAppContext().getSharedPreferences("card_update", Context.MODE_PRIVATE)
                .edit().putLong("login_time", time).apply();
    }
}
