/*
 * Captures the current web view as a PNG, saves it in the app's directory under a
 * millisecond-timestamp name, and returns that file name as localId. The request must carry a
 * params object, but none of its fields is read. Capture and save run inside an observable on the
 * main thread, and the consumer turns an empty id into a failure.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.util.ResourceUtils;
import com.nbg.melvenix.client.R;
import bridge.BridgeWebView;
import storage.FileIoUtils;
import org.json.JSONObject;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import image.FileHelper;
import com.galvonex.utils.PathUtils;

public class SaveScreenshotOperation extends BaseAppOperation {

    public SaveScreenshotOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        resp.setAsync(true);
        JSONObject json = req.getParams();
        if (json == null) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        } else {
            // instanceof is false for null, so a missing web view also ends in the failure branch
            // below.
            if (getWebView() instanceof View) {

                // Subscribing on the main thread keeps the view capture on the UI thread, which
                // Android view drawing requires; the file write runs there as well.
                io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                        BridgeWebView webView = getWebView();
                        String localId = "";
                        if (webView != null) {
                            Bitmap bitmap = FileHelper.captureView(getWebView());
                            // The returned localId is just this file name. For example, a clock
                            // reading of 1234 gives 1234.png, which is appended to the directory
                            // path from PathUtils.
                            String filename = System.currentTimeMillis() + ".png";
                            String filePath = PathUtils.getDirPath(getAppId()) + filename;
                            boolean save = FileIoUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG, true);
                            // If the save fails, localId stays empty, and the consumer reports
                            // that as a failure.
                            if (save) {
                                localId = filename;
                            }
                        }
                        emitter.onNext(localId);
                        emitter.onComplete();
                    }
                }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String localId) throws Exception {
                                if (!TextUtils.isEmpty(localId)) {
                                    JSONObject data = new JSONObject();
                                    data.put("localId", localId);
                                    mResp.succeed(data);
                                } else {
                                    mResp.fail(null);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any exception from capture or save lands here and is reported as
                                // a failure with no message.
                                mResp.fail(null);
                            }
                        });
            } else {
                mResp.fail(null);
            }

        }
    }
}
