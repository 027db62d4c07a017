package startpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.guide.GuideActivity;

import account.AccountInfo;

import app.account.login.DeepLinkHandler;

import session.SessionInfo;

/**
 * The launcher. EContactApplication has restored the saved person id into SessionInfo by the
 * time this opens: with someone logged in it hands on to the home screen, else to the login
 * screen (at a first start on this device, to the guide first).
 */
public class StartPageActivity extends Activity {

    static final String HOME_ACTIVITY = "com.melvenix.android.ui.fragment.HomeMainFragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a link naming a user and a company (nnbg://start?userId=..&eid=..) is handled first
        if (DeepLinkHandler.getInstance().parseDeepLink(this)) {
            finish();
            return;
        }
        // a first start on this device, nobody logged in and no account remembered (a link's login skips the guide):
        // the guide, whose start leads to the login
        if (SessionInfo.getCurrentId().isEmpty() && store.AccountManager.getInstance().getString("login_user_name").isEmpty()
                && AccountInfo.shouldShowGuide(db.MainThreadOperation.GUIDE)) {
            GuideActivity.start(this, false, true);
            return;
        }
        Intent next = new Intent();
        if (SessionInfo.getCurrentId().isEmpty() || !hasHome()) {
            next.setClass(this, LoginActivity.class);
        } else {
            next.setClassName(this, HOME_ACTIVITY);
        }
        next.putExtras(getIntent());
        startActivity(next);
        finish();
    }

    private boolean hasHome() {
        try {
            Class.forName(HOME_ACTIVITY);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
