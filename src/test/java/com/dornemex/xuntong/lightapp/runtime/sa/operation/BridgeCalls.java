package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvonex.web.view.ClearCacheWebView;

import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * Calls bridge operations as the light-app host does, on a web view that keeps each answer by its
 * callback id.
 */
final class BridgeCalls {
    final ClearCacheWebView webView;
    private int callbackId;

    BridgeCalls(Activity activity) {
        webView = new ClearCacheWebView(activity);
    }

    String start(BaseJsOperation operation, String json) {
        String id = String.valueOf(++callbackId);
        operation.setWebView(webView);
        operation.setResultModel(new callback.BridgeCallback());
        operation.handle(json, "test", id);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    String lastId() {
        return String.valueOf(callbackId);
    }

    JSONObject answer(String id) throws Exception {
        String text = await(() -> webView.getAnswer(id));
        assertNotNull("no answer to call " + id, text);
        return new JSONObject(text);
    }

    JSONObject call(BaseJsOperation operation, String json) throws Exception {
        return answer(start(operation, json));
    }

    /** The value once it is there, letting the main looper and background work run meanwhile. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value.get();
    }
}
