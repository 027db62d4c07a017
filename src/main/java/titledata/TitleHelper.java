package titledata;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

/** The title of the contacts page: the name of the company (or space) the user is in. */
public final class TitleHelper {
    private TitleHelper() {
    }

    public static String getTitle() {
        String name = Me.get().getCurrentCompanyName();
        return TextUtils.isEmpty(name) ? MelvenixApplication.getAppContext().getString(R.string.footer_menu_college) : name;
    }
}
