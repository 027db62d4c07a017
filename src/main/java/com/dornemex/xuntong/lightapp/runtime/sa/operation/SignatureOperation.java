/*
 * Collects a handwritten signature and returns it to the page as a Base64 PNG. dispose passes the
 * transparency, colour and pen options to the signature pad screen. onActivityResult reads the
 * saved bitmap file on an I/O thread, encodes it and answers on the main thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.app.SignaturePadActivity;
import com.galvonex.utils.Base64Utils;
import app.util.ResourceUtils;
import listener.ActivityResultListener;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class SignatureOperation extends BaseJsOperation implements ActivityResultListener {

	public SignatureOperation(Activity activity, Object... args) {
		super(activity, args);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RequestCodes.SIGNATURE) {
			if (resultCode == Activity.RESULT_OK) {
				// An empty path or an undecodable file becomes an empty string, which answers
				// success with an empty JSON object rather than a failure.
				io.reactivex.Observable
						.create(new io.reactivex.ObservableOnSubscribe<String>() {
							@Override
							public void subscribe(io.reactivex.ObservableEmitter<String> e) throws Exception {
								String path = data.getStringExtra("bitmap_file");
								if (TextUtils.isEmpty(path)) {
									e.onNext("");
									e.onComplete();
									return;
								}
								Bitmap bitmap = BitmapFactory.decodeFile(path);
								if (bitmap != null) {
									e.onNext(Base64Utils.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG));
								} else {
									e.onNext("");
								}
								e.onComplete();
							}
						}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new io.reactivex.functions.Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								JSONObject jsonObject = new JSONObject();
								if (!TextUtils.isEmpty(s)) {
									jsonObject.put("base64", s);
								}
								mResp.success(jsonObject);
							}
						});
			} else {
				mResp.setSuccess(false);
				// A cancelled pad finishes as a failure carrying this error code and no result.
				mResp.setErrorCode(19301);
				mResp.finish();
			}
		}
		// Always false, whether or not the result belonged to this operation.
		return false;
	}

	@Override
	public void dispose(JsRequest req, JsResponse resp) throws Exception {
		// Kept open until the pad activity returns.
		resp.setKeepCallback(true);
		JSONObject params = req.getParams();

		if (params == null) {
			resp.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
			return;
		}

		SignaturePadActivity.Parameter parameter = new SignaturePadActivity.Parameter();
		parameter.bgTransparent = params.optBoolean("bgTransparent");
		// Missing options default to colour 1, pen 1 and a non-transparent background.
		parameter.color = params.optInt("selectedColor", 1);
		parameter.pen = params.optInt("selectedPen", 1);

		Intent intent = new Intent();
		intent.setClass(mActivity, SignaturePadActivity.class);
		intent.putExtra("parameter", parameter);
		mActivity.startActivityForResult(intent, RequestCodes.SIGNATURE);
	}
}
