package lightapp.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;
import com.zennoria.shortcutproject.ShortcutWakeupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A light app puts a shortcut to its page on the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class AddShortcutActionTest {

    private static String answer(ClearCacheWebView webView, String id) throws InterruptedException {
        for (int i = 0; i < 250 && webView.getAnswer(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return webView.getAnswer(id);
    }

    @Test
    public void shortcutOpensTheAppsPage() throws Exception {
        // the action logs to the log file, which may be written without asking
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClearCacheWebView webView = new ClearCacheWebView(activity);
        File icon = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AddShortcutAction action = new AddShortcutAction(activity);
        action.setWebView(webView);
        action.handle("{\"appId\":\"a1\",\"url\":\"http://127.0.0.1/n.html\",\"name\":\"Notes\",\"iconUrl\":\""
                + icon.getPath() + "\"}", "test", "1");
        assertEquals("true", new JSONObject(answer(webView, "1")).getString("success"));
        List<ShortcutInfoCompat> pinned = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        assertEquals(1, pinned.size());
        assertEquals(ShortcutWakeupActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals("a1", pinned.get(0).getIntent().getStringExtra("appId"));

        // no parameters at all
        AddShortcutAction empty = new AddShortcutAction(activity);
        empty.setWebView(webView);
        empty.handle("{}", "test", "2");
        assertNotNull(answer(webView, "2"));
        assertEquals("false", new JSONObject(webView.getAnswer("2")).getString("success"));

        // an icon that can't be loaded: the page is told, and no shortcut is made
        AddShortcutAction noIcon = new AddShortcutAction(activity);
        noIcon.setWebView(webView);
        noIcon.handle("{\"appId\":\"a2\",\"url\":\"http://127.0.0.1/m.html\",\"name\":\"Mail\",\"iconUrl\":\""
                + new File(activity.getCacheDir(), "none.png").getPath() + "\"}", "test", "3");
        assertNotNull(answer(webView, "3"));
        assertEquals("false", new JSONObject(webView.getAnswer("3")).getString("success"));
        assertEquals(1, ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED).size());
    }
}
