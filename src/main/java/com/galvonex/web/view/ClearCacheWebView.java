package com.galvonex.web.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import bridge.BridgeWebView;

/**
 * The web view of a light app (its cache clears as any web view's does): answers of the bridge go
 * to the page's callback function. The first answer of each call is the one the page takes; the
 * newest answer of all is kept as well (calls that answer again, such as progress).
 */
public class ClearCacheWebView extends WebView implements BridgeWebView {
    /** The page's function that receives (callbackId, answer). */
    static final String JS_CALLBACK = "window.LightAppBridge && LightAppBridge.callback";

    private final Map<String, String> answers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String lastAnswer;

    public ClearCacheWebView(Context context) {
        super(context);
    }

    @Override
    public void callbackJs(String callbackId, String json) {
        synchronized (answers) {
            if (!answers.containsKey(callbackId)) {
                answers.put(callbackId, json);
            }
            lastAnswer = json;
        }
        final String script = JS_CALLBACK + "(" + JSONObject.quote(callbackId) + "," + json + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The first answer to the call, or null while none was sent.
     */
    public String getAnswer(String callbackId) {
        synchronized (answers) {
            return answers.get(callbackId);
        }
    }

    public String getLastAnswer() {
        synchronized (answers) {
            return lastAnswer;
        }
    }
}
