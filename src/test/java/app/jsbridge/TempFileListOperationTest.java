package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** The page's temporary files: the files chosen in the picker, copied for the app, at most as many as asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class TempFileListOperationTest {

    @Test
    public void chosenFilesComeBackWithNameSizeAndPathUpToTheCount() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClearCacheWebView webView = new ClearCacheWebView(activity);
        TempFileListOperation operation = new TempFileListOperation(activity);
        operation.setWebView(webView);
        operation.setResultModel(new callback.BridgeCallback());
        operation.handle("{\"count\":2}", "tempFileList", "1");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Intent chosen = new Intent();
        ClipData clip = ClipData.newRawUri("", uriOf("a.txt", "hello"));
        clip.addItem(new ClipData.Item(uriOf("a.txt", "hi")));
        clip.addItem(new ClipData.Item(uriOf("c.txt", "third")));
        chosen.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray files = new JSONObject(webView.getAnswer("1")).getJSONObject("data").getJSONArray("tempFiles");
        assertEquals(2, files.length());
        assertEquals("a.txt", files.getJSONObject(0).getString("name"));
        assertEquals(5, files.getJSONObject(0).getLong("size"));
        // a second file of the same name keeps its own copy
        assertEquals("hello", new String(Files.readAllBytes(new File(files.getJSONObject(0).getString("path")).toPath())));
        assertEquals("hi", new String(Files.readAllBytes(new File(files.getJSONObject(1).getString("path")).toPath())));
        // no app on the device chooses documents: the page gets no files
        shadowOf(activity.getApplication()).checkActivities(true);
        operation.handle("{}", "tempFileList", "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new JSONObject(webView.getAnswer("2")).getJSONObject("data").getJSONArray("tempFiles").length());
    }

    private static Uri uriOf(String name, String text) throws Exception {
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(file.toPath(), text.getBytes());
        return Uri.fromFile(file);
    }
}
