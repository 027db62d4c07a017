/*
 * Reads an image from the app's shared file area, named by the request's localId, and returns it
 * as base64 PNG text under localData. The id is resolved to a file, which must lie inside the
 * shared directory and must exist; any failed check answers with a failure at once. Decoding and
 * encoding run on an io scheduler, and the result is handled on the main thread, where an empty
 * string becomes a failure.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.ResourceUtils;
import com.nbg.melvenix.client.R;
import fileshare.FileShareHelper;
import com.galvonex.utils.Base64Utils;

import java.io.File;

import org.json.JSONObject;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class GetLocalImageDataOperation extends BaseAppOperation {

    public GetLocalImageDataOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        super.dispose(req, resp);
        resp.setAsync(true);
        JSONObject json = req.getParams();
        if (json == null) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        } else if (!json.has("localId") || TextUtils.isEmpty(json.getString("localId"))) {
            resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
        } else {
            String localId = json.getString("localId");
            final File file = FileShareHelper.getSharedFile(getAppId(), localId);
            // Comparing canonical paths resolves dot segments and links, so an id such as
            // ../other.png that lands outside the shared directory fails here.
            if (!isInsideSharedDir(file)) {
                resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            } else if (file.exists()) {
                io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                        String base64Result = "";
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        String base64 = Base64Utils.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG);
                        // A null encoding becomes an empty string, which the consumer below
                        // reports as a failure instead of sending data.
                        base64Result = base64 == null ? "" : base64;
                        emitter.onNext(base64Result);
                        emitter.onComplete();
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String localData) throws Exception {
                                if (!TextUtils.isEmpty(localData)) {
                                    JSONObject data = new JSONObject();
                                    data.put("localData", localData);
                                    mResp.succeed(data);
                                } else {
                                    mResp.fail(null);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors thrown while decoding or encoding arrive here and are
                                // reported as a failure with no message.
                                mResp.fail(null);
                            }
                        });
            } else {
                resp.fail(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            }
        }
    }

    private boolean isInsideSharedDir(File file) throws java.io.IOException {
        // The base is the path that getSharedFile gives for an empty id, made canonical.
        String basePath = FileShareHelper.getSharedFile(getAppId(), "").getCanonicalPath();
        // The trailing separator stops a sibling such as /x/shared2/a from matching the base
        // /x/shared by prefix alone.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
