/*
 * Lets a micro-app pick one image from the camera, the album or either, and returns it
 * base64-encoded. dispose reads the source type and crop flag, keeps the response open and starts
 * the picker on the main thread. The host forwards activity results through onActivityResult to
 * the picker, which reports to ImagePickListener. On a pick, the first image is read and encoded
 * in a background task and delivered as success; failure, cancel and an encoding error answer with
 * the same error string.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import codec.Base64Codec;
import config.PathConfig;
import image.FileHelper;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import picker.ImagePicker;
import storage.UriUtils;
import app.util.ResourceUtils;

import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.BackgroundTaskUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONObject;

/**
 * 微应用选择图片
 */
public class ImagePickOperation extends BaseAppOperation implements listener.ActivityResultListener {

    private static final String TAG = "h3";

    private ImagePicker picker;

    public ImagePickOperation(Activity activity) {
        super(activity);
        picker = new ImagePicker(activity);
    }

    @Override
    public void dispose(JsRequest request, final JsResponse response) throws Exception {
        // The base dispose runs before getAppId is read below.
        super.dispose(request, response);

        // The picker is tagged with the calling app's id on each request, because one picker
        // instance serves every request on this operation.
        picker.setAppId(getAppId());

        JSONObject params = request.getParams();

        // 默认支持所有的来源
        String srcType = "all";
        // 默认不裁剪
        boolean isCut = false;
        // Without params the defaults stay: any source and no cropping.
        if (null != params) {
            srcType = params.optString("type", "all");
            isCut = params.optBoolean("needCut", false);
        }
        response.setKeepAlive(true);
        final String type = srcType;
        final boolean needCut = isCut;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                picker.setCallback(new ImagePickListener());
                // Type matching ignores case. Any value other than camera or photo, including an
                // empty one, falls back to pickAny.
                if ("all".equalsIgnoreCase(type)) {
                    picker.pickAny(needCut);
                } else if ("camera".equalsIgnoreCase(type)) {
                    picker.pickFromCamera(needCut);
                } else if ("photo".equalsIgnoreCase(type)) {
                    picker.pickFromAlbum(needCut, false);
                } else {
                    picker.pickAny(needCut);
                }
            }
        });
    }

    /**
     * Returns what the picker reports, telling the caller whether this result was consumed.
     */
    @Override
    public boolean onActivityResult(int reqCode, int resCode, Intent data) {
        return picker.onActivityResult(reqCode, resCode, data);
    }

    /**
     * 图片选择的处理器.
     */
    private class ImagePickListener implements ImagePicker.Callback {

        @Override
        public void onPickFailed(boolean msg) {
            mResp.error(ResourceUtils.getStringRes(R.string.js_bridge_1));
        }

        @Override
        public void onPicked(final List<Uri> uris) {
            BackgroundTaskUtils.runInBackground(new io.reactivex.ObservableOnSubscribe<JSONObject>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<JSONObject> e) throws Exception {
                    JSONObject object;
                    // Only the first Uri is used. An empty or null list emits nothing and only
                    // completes, so no success is sent from here.
                    if (CollectionUtils.isNotEmpty(uris)) {
                        final Uri uri = uris.get(0);
                        try {
                            // Resolves the Uri to a file path under the image directory and wraps
                            // it for this app's id. It then reads the image bytes and
                            // base64-encodes them.
                            String base64 = Base64Codec.encode(ImageUitls.getImageData(FileHelper.resolvePath(
                                    FileHelper.wrapPathForApp(UriUtils.getPathFromUri(mActivity, uri,
                                            PathConfig.IMAGE_DIR), getAppId()), null)));
                            object = new JSONObject();
                            // The extension is always reported as jpg, whatever the source file
                            // was.
                            object.put("fileExt", "jpg");
                            object.put("fileData", base64);
                            Logger.debug(TAG, "subscribe: ");
                            e.onNext(object);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Logger.debug(TAG, "subscribe: Exception");
                            // The error reply is posted to the main thread because this block runs
                            // in the background task.
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mResp.error(ResourceUtils.getStringRes(R.string.js_bridge_1));
                                }
                            });
                        }
                    }
                    // Reached on every path: after a value, after a caught error, or with no Uri
                    // at all.
                    e.onComplete();
                }
            }, new io.reactivex.functions.Consumer<JSONObject>() {
                @Override
                public void accept(JSONObject object) throws Exception {
                    Logger.debug(TAG, "accept: ");
                    // Receives the single JSONObject emitted above and sends it as the success
                    // result.
                    mResp.success(object);
                }
            });
        }

        @Override
        public void onPickCancelled() {
            mResp.error(ResourceUtils.getStringRes(R.string.js_bridge_1));
        }
    }
}
