package drawer;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;

/**
 * The account part of the drawer or of the me page: the signed-in person and company it shows,
 * read again on refresh. In the drawer it stands in for a missing "me" tab.
 */
public class AccountHelper {
    private Activity activity;
    private final boolean inDrawer;
    private boolean meTabMissing;
    private Me me;

    public AccountHelper(Activity activity, boolean inDrawer) {
        this.activity = activity;
        this.inDrawer = inDrawer;
    }

    public void init() {
        refresh(null);
    }

    public void setMeTabMissing(boolean missing) {
        meTabMissing = missing;
    }

    public boolean isMeTabMissing() {
        return meTabMissing;
    }

    public void refresh(Object reason) {
        me = Me.get();
    }

    public Me getMe() {
        return me;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refresh(data);
        }
    }

    public void release() {
        activity = null;
    }

    public void onDestroy() {
        release();
    }
}
