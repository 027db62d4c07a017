package app.res5;

import com.nbg.melvenix.client.R;

/**
 * Strings that the contact list items read by name.
 */
public final class StringRes {
    public static final int contact_list_load_more = R.string.contact_list_load_more;

    private StringRes() {
    }
}
