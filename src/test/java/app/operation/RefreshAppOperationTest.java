package app.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.appcenter.AppCacheManager;
import app.jsbridge.GetAppInfoOperation;
import provider.AccountInfoProvider;
import server.StubServer;

/** A light app asks for the app centre to be refreshed, then for its own name and origin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class RefreshAppOperationTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void refreshedAppsAreCachedAndDescribeThemselves() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("apps").put("a1", new JSONObject().put("appId", "a1").put("appName", "Notes")
                .put("categoryName", "Office").put("supportType", 4).put("accessControlIndexUrl", "http://127.0.0.1:8080/notes/index.html"));
        // an app the app centre doesn't show (no bit 4) is not cached
        StubServer.table("apps").put("a2", new JSONObject().put("appId", "a2").put("appName", "Kiosk")
                .put("categoryName", "Office").put("supportType", 2));
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearCacheWebView webView = new ClearCacheWebView(activity);

        RefreshAppOperation refresh = new RefreshAppOperation(activity);
        refresh.setWebView(webView);
        refresh.handle("{}", "test", "1");
        waitFor(() -> AppCacheManager.getAppById("a1") != null);
        assertEquals("Notes", AppCacheManager.getAppById("a1").getAppName());
        assertNull(AppCacheManager.getAppById("a2"));

        GetAppInfoOperation info = new GetAppInfoOperation(activity, (AccountInfoProvider) () -> "a1");
        info.setWebView(webView);
        info.handle("{}", "test", "2");
        waitFor(() -> webView.getAnswer("2") != null);
        JSONObject data = new JSONObject(webView.getAnswer("2")).getJSONObject("data");
        assertEquals("Notes", data.getString("appName"));
        assertEquals("http://127.0.0.1:8080", data.getString("origin"));
    }
}
