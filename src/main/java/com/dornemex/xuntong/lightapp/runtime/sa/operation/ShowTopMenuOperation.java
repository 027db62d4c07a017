/*
 * Shows a menu in the host's title bar from the request's menu list, and reports each item the
 * user selects back to the page with that item's callBackId. It needs a TopTitleBar among the
 * constructor arguments and throws otherwise. The params are parsed with Gson into ShowTopMenuData
 * before the menu is shown on the main thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.ShowTopMenuData;
import com.nbg.melvenix.client.R;
import json.GsonHolder;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import wc.TopTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowTopMenuOperation extends BaseJsOperation {

	public ShowTopMenuOperation(Activity activity, Object... args) {
		super(activity, args);
	}

	@Override
	public void dispose(final JsRequest req, final JsResponse resp) throws Exception {
		final TopTitleBar titleBar = getImplFromArgs(TopTitleBar.class);
		if (titleBar == null) {
			throw new IllegalArgumentException(mActivity.getString(R.string.not_support_use, "IFellowTopTitle"));
		}

		final ShowTopMenuData data = GsonHolder.getInstance().fromJson(req.getParams().toString(), ShowTopMenuData.class);
		// answered by the selections, none before
		resp.setKeepCallback(true);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				titleBar.showMenu(data.menuList, new MenuItemCallback() {
					@Override
					public void onMenuItemSelected(ShowTopMenuData.MenuItem menuItem) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("callBackId", menuItem.callBackId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Uses the resp passed to dispose; because the callback is kept, every
						// selection sends its own success.
						resp.success(jsonObject);
					}
				});
			}
		});
	}

	public interface MenuItemCallback {
		void onMenuItemSelected(ShowTopMenuData.MenuItem data);
	}

}
