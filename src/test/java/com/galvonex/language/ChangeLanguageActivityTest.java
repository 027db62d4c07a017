package com.galvonex.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nbg.melvenix.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Locale;

import server.StubServer;

/** The language screen: only a new pick is kept, sent to the server and restarts the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {
    private final Locale before = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(before);
        LanguageManager.setLanguage((String) null);
    }

    @Test
    public void englishPickedAndSavedIsKeptSentAndRestartsTheApp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Application app = RuntimeEnvironment.getApplication();
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.language_list);
        assertEquals(AppLanguage.CHINESE.ordinal(), list.getCheckedItemPosition());
        // saving with no new pick keeps the language
        screen.findViewById(R.id.btn_right).performClick();
        assertEquals(AppLanguage.CHINESE, LanguageManager.getAppLanguage());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        list = screen.findViewById(R.id.language_list);
        list.performItemClick(list.getChildAt(AppLanguage.ENGLISH.ordinal()), AppLanguage.ENGLISH.ordinal(), 0);
        screen.findViewById(R.id.btn_right).performClick();
        assertEquals(AppLanguage.ENGLISH, LanguageManager.getAppLanguage());
        assertEquals("en", Locale.getDefault().getLanguage());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("startpage.StartPageActivity", home.getComponent().getClassName());
        for (int i = 0; i < 500 && StubServer.table("languages").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("\"ENGLISH\"", StubServer.table("languages").values().iterator().next().getString("language"));
    }

    @Test
    public void aPickStillTickedAfterTheScreenTurnsIsSaved() {
        ActivityController<ChangeLanguageActivity> controller = Robolectric.buildActivity(ChangeLanguageActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.language_list);
        list.performItemClick(list.getChildAt(AppLanguage.ENGLISH.ordinal()), AppLanguage.ENGLISH.ordinal(), 0);
        controller.recreate();
        list = controller.get().findViewById(R.id.language_list);
        assertEquals(AppLanguage.ENGLISH.ordinal(), list.getCheckedItemPosition());
        controller.get().findViewById(R.id.btn_right).performClick();
        assertEquals(AppLanguage.ENGLISH, LanguageManager.getAppLanguage());
    }

    @Test
    public void aPickKeptBeforeARestartIsTheLanguageTheHomeHandsOnAtStart() throws Exception {
        StubServer.start();
        LanguageManager.setLanguage(AppLanguage.ENGLISH);
        LanguageManager.setLanguage((String) null); // a new process: only the kept pick is left
        Locale.setDefault(Locale.CHINA);
        Robolectric.buildActivity(com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class).setup();
        assertEquals("en", modules.ModuleManager.getInstance().getLanguage());
    }

    @Test
    @Config(qualifiers = "zh")
    public void englishPickedOnAChineseDeviceKeepsTheDeleteScreensAgreementLink() {
        LanguageManager.setLanguage(AppLanguage.ENGLISH);
        android.widget.TextView agreement = Robolectric.buildActivity(com.galvonex.account.logout.AccountDeleteActivity.class)
                .setup().get().findViewById(R.id.tv_account_delete_agreement);
        assertEquals(1, ((android.text.Spanned) agreement.getText()).getSpans(0, agreement.length(), span.ClickableSpanText.class).length);
    }
}
