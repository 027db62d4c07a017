/*
 * Simulates a tap at a point in the page's web view. dispose reads x and y in dp and converts them
 * to pixels. It posts a touch-down after 100 ms and a touch-up after 110 ms to the view, with
 * coordinates relative to the view. It replies success at once, without waiting for the events.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

import bridge.BridgeWebView;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.DensityUtils;

/**
 * 模拟点击网页中的指定位置
 */
public class TouchSimulateOperation extends BaseJsOperation {
    public TouchSimulateOperation(Activity activity, Object... args) {
        super(activity, args);
    }


    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject params = request.getParams();
        if (params == null) {
            response.setSuccess(false);
            response.setAsync(true);
            response.sendError("param is null");
            return;
        }
        // Both keys must be present. optInt returns -1 for values it cannot read as a number, and
        // an explicit -1 is rejected the same way; a value of 12.7 becomes 12.
        if (params.has("x") && params.has("y")) {
            int x = params.optInt("x", -1);
            int y = params.optInt("y", -1);
            if (x == -1 || y == -1) {
                response.setSuccess(false);
                response.setAsync(true);
                response.sendError("x or y is not int");
                return;
            }

            BridgeWebView webView = getWebView();
            // When the web view is not an Android View, the method returns without any reply.
            if (!(webView instanceof View)) {
                return;
            }
            final View view = (View) webView;
            // Coordinates are given in dp and converted to pixels for the view's screen.
            final int pxX = DensityUtils.dp2px(view.getContext(), x);
            final int pxY = DensityUtils.dp2px(view.getContext(), y);
            // The up event follows the down event by 10 ms, so the pair reads as one short tap at
            // the same point.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, pxX, pxY, 0));
                }
            }, 100);

            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, pxX, pxY, 0));
                }
            }, 110);

            // Success is sent before either posted event has run.
            response.setSuccess(true);
            response.setAsync(true);
            response.sendSuccess(new JSONObject());
        } else {
            response.setSuccess(false);
            response.setAsync(true);
            response.sendError("no x or y");
        }
    }
}
