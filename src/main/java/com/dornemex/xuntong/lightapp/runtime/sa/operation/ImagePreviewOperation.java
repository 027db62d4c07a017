/*
 * Opens a full-screen gallery for a page. dispose accepts one of two forms. The first is an
 * "images" array of objects whose URLs are resolved for the current app. The second is a plain
 * "urls" array of strings, used as given. Both build Picture items whose content type comes from
 * the file extension, then start MultiImagesFrameActivity at the picture whose thumbnail equals
 * "current". Input with no params, no usable array or an unresolvable current is answered at once
 * with error code 1.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import image.ImageUrlResolver;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import ru.truba.touchgallery.bean.Picture;
import app.util.ActivityLauncher;
import app.util.FileUtil;
import app.util.ResourceUtils;

public class ImagePreviewOperation extends BaseAppOperation {
    /**
     * Package-private, so only classes in this package can construct it.
     */
    ImagePreviewOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        super.dispose(request, response);
        response.setAsync(true);
        JSONObject param = request.getParams();
        if (param == null) {
            response.setSuccess(false);
            response.setErrorMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.send();
            return;
        }
        ArrayList<Picture> pictures = new ArrayList<>();
        Bundle bundle = new Bundle();
        String current;
        String appId = getAppId();
        JSONArray jsonArray;
        // "images" takes priority. "urls" is tried only when images is absent, not an array, or
        // empty.
        if (param.has("images") && (jsonArray = param.optJSONArray("images")) != null && jsonArray.length() > 0) {
            // Only the "images" form turns on the original-image button.
            bundle.putBoolean("extra_ori_btn", true);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject image = jsonArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped.
                if (image != null) {
                    Picture picture = new Picture();
                    picture.thumbnail_pic = ImageUrlResolver.getInstance().resolve(image.optString("url"), appId);
                    // The request key is spelled "orignialUrl". A missing key passes an empty
                    // string to the resolver.
                    picture.original_pic = ImageUrlResolver.getInstance().resolve(image.optString("orignialUrl"), appId);
                    picture.size_pic = image.optInt("size");
                    // The extension comes from the original URL, or from the thumbnail when the
                    // resolved original is empty. Both jpg and png map to image/jpg, gif maps to
                    // image/gif, and anything else gets an empty type.
                    String picType = FileUtil.getExtension(TextUtils.isEmpty(picture.original_pic)
                            ? picture.thumbnail_pic : picture.original_pic);
                    if ("jpg".equals(picType) || "png".equals(picType)) {
                        picture.contentType = "image/jpg";
                    } else if ("gif".equals(picType)) {
                        picture.contentType = "image/gif";
                    } else {
                        picture.contentType = "";
                    }
                    pictures.add(picture);
                }
            }
            // current is resolved the same way as the thumbnails, so it can be compared with
            // thumbnail_pic below.
            current = ImageUrlResolver.getInstance().resolve(param.optString("current"), appId);
            if (current == null) {
                response.setSuccess(false);
                response.setErrorMessage(ResourceUtils.getStringRes(R.string.analyse_error));
                response.setErrorCode(1);
                response.send();
                return;
            }
        } else if (param.has("urls")) {
            // In this form the URLs are not passed through the resolver.
            JSONArray urls = param.optJSONArray("urls");
            if (urls == null || urls.length() == 0) {
                response.setSuccess(false);
                response.setErrorMessage(ResourceUtils.getStringRes(R.string.analyse_error_urls_format_error));
                response.setErrorCode(1);
                response.send();
                return;
            }
            // An absent current becomes an empty string, which matches no picture, so the gallery
            // opens at the first image.
            current = param.optString("current", "");
            String picUrl;
            if (current == null) {
                response.setSuccess(false);
                response.setErrorMessage(ResourceUtils.getStringRes(R.string.analyse_error));
                response.setErrorCode(1);
                response.send();
                return;
            } else {
                for (int i = 0; i < urls.length(); i++) {
                    // Empty strings are skipped, so gallery positions can differ from array
                    // indexes. For urls ["a","","b"], "b" is shown second.
                    if (!TextUtils.isEmpty(urls.optString(i))) {//为空不显示
                        picUrl = urls.optString(i);
                        Picture picture = new Picture();
                        picture.original_pic = picUrl;
                        picture.thumbnail_pic = picUrl;
                        String picType = FileUtil.getExtension(picUrl);
                        if (picType.equals("jpg") || picType.equals("png")) {
                            picture.contentType = "image/jpg";
                        } else if (picType.equals("gif")) {
                            picture.contentType = "image/gif";
                        } else {
                            picture.contentType = "";
                        }
                        pictures.add(picture);
                    }
                }
            }
        } else {
            response.setSuccess(false);
            response.setErrorMessage(ResourceUtils.getStringRes(R.string.analyse_error_without_urls));
            response.setErrorCode(1);
            response.send();
            return;
        }

        // Matching uses the exact string against thumbnail_pic. With no match the gallery opens at
        // index 0, and with duplicate URLs the first one wins.
        int current_position = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (current.equals(pictures.get(i).thumbnail_pic)) {
                current_position = i;
                break;
            }
        }
        // The page index is shown by default, and the gallery is editable unless isReadOnly is
        // true.
        boolean showIndex = param.optBoolean("showIndex", true);
        boolean isReadOnly = param.optBoolean("isReadOnly", false);

        bundle.putInt("click_positon", current_position);
        bundle.putSerializable("pictures", pictures);
        bundle.putBoolean("extra_buttons", true);
        bundle.putBoolean("extra_index", showIndex);
        bundle.putBoolean("extra_from_js_bridge", true);
        bundle.putBoolean("extra_read_only", isReadOnly);
        ActivityLauncher.startActivityWithAnim(mActivity, MultiImagesFrameActivity.class, bundle);
    }
}
