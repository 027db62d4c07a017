/*
 * Reloads the page's web view on the main thread, first clearing cookies and the web view cache
 * when the params ask for it. The reply is not marked async, and this code does not touch it.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import org.json.JSONObject;

import com.galvonex.web.view.ClearCacheWebView;

import cookie.CookieHelper;
import logging.Logger;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class ReloadUrlOperation extends BaseJsOperation {
    public ReloadUrlOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(final JsRequest request, JsResponse response) throws Exception {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = request.getParams();
                if (obj != null) {
                    // Cookies are cleared before the reload so the reloaded page starts without
                    // them; both flags default to false.
                    if (obj.optBoolean("clearCookie", false)) {
                        Logger.info("ReloadUrlOperation", "clearCookie");
                        CookieHelper.getInstance().clearCookies();
                    }
                    if (obj.optBoolean("clearCache", false)) {
                        Logger.info("ReloadUrlOperation", "clearCache");
                        // The cache is cleared only for a ClearCacheWebView; other web views are
                        // reloaded with their cache intact.
                        if (getWebView() instanceof ClearCacheWebView) {
                            Logger.info("ReloadUrlOperation", "clearCache done");
                            ClearCacheWebView webView = (ClearCacheWebView) getWebView();
                            webView.clearCache(true);
                        }
                    }
                }
                // The reload runs even when params are null.
                Logger.info("ReloadUrlOperation", "reload");
                getWebView().reload();
            }
        });
    }
}
