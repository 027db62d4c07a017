/*
 * Lets a light app read or write the system clipboard, chosen by the request's "type" param
 * ("getString" or "setString"). All of the work runs on the main thread, and the reply is sent
 * from there.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;

import java.net.URLEncoder;

import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;

/**
 * 			通过 jsapi 操作剪贴板。
 */
public class ClipboardBridge  extends BaseJsOperation{

	public ClipboardBridge(Activity context) {
		super(context);
	}

	@Override
	public void dispose(final JsRequest request, final JsResponse response) throws Exception {
		// Marked async because the reply is sent later from the main-thread runnable, not when
		// dispose returns.
		response.setAsync(true);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				JSONObject req = request.getParams();
				if (req == null) {
					response.setSuccess(false);
					response.setError(ResourceUtils.getString(R.string.js_bridge_2));
					response.send();
					return;
				}

				JSONObject data = new JSONObject();
				String type = req.optString("type"); // 操作类型
				String str = req.optString("string", "");
				if ("getString".equals(type)) {
					try {
						String clipStr = ResourceUtils.getClipboardText(mActivity);
						if (!TextUtils.isEmpty(clipStr)) {
							// Non-empty text is URL-encoded as UTF-8, so "a b&c" comes back as
							// "a+b%26c"; an encoding failure is only logged and the response below
							// still goes out.
							clipStr = URLEncoder.encode(clipStr, "UTF-8");
						}
						data.put("string", clipStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("setString".equals(type)) {
					// A missing "string" param copies "", and the reply carries an empty data
					// object.
					ResourceUtils.copyToClipboard(mActivity, str);
				} else {
					response.setSuccess(false);
					response.setError(ResourceUtils.getString(R.string.js_bridge_2));
					response.send();
					return;
				}
				response.setData(data);
				response.send();
			}
		});
	}
}
