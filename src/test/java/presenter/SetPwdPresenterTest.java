package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contract.LoginView;
import security.CodeEncoder;
import server.AccountRoutes;
import server.StubServer;

/** Registration's last step: the code sent to the phone is checked before the password is kept. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdPresenterTest {
    private static final String PHONE = "13900139000";
    private final StringBuilder shown = new StringBuilder();
    private SetPwdPresenter presenter;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new SetPwdPresenter(activity);
        presenter.setCallback(() -> shown.append("saved"));
        presenter.attachView(new LoginView() {
            @Override
            public void onLoginError(String errorMsg) {
                shown.append("error:").append(errorMsg);
            }
        });
    }

    private String submit(String code) throws InterruptedException {
        shown.setLength(0);
        presenter.submitPassword(PHONE, CodeEncoder.encode(PHONE, code));
        for (int i = 0; i < 500 && shown.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown.toString();
    }

    @Test
    public void onlyTheIssuedCodeRegistersThePhoneWithItsPassword() throws Exception {
        String code = AccountRoutes.issueCode(PHONE);
        assertFalse(presenter.checkPassword("123", PHONE));
        assertFalse(presenter.checkPassword("secret1", PHONE)); // 8 to 18, as the password change asks
        assertTrue(presenter.checkPassword("secret12", PHONE));

        assertEquals("error:验证码错误", submit(code.equals("000000") ? "111111" : "000000"));
        assertFalse(StubServer.table("accounts").containsKey(PHONE));

        assertEquals("saved", submit(code));
        assertEquals("secret12", StubServer.table("accounts").get(PHONE).getString("password"));
    }
}
