/*
 * Handles a JS bridge request to show a person given an "openId" parameter. A missing params
 * object or a blank openId fails the response with the same localized message. An id that already
 * carries the external suffix opens a chat directly. Any other id is looked up through a
 * PersonRequest sent with the current user id, and the returned detail opens in the person-detail
 * screen.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.message.openserver.PersonRequest;
import com.dornemex.eas.eclite.message.openserver.PersonResponse;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;

import store.AccountManager;
import callback.NetCallback;
import config.AppConfig;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

public class OpenPersonOperation extends BaseJsOperation {

	public OpenPersonOperation(Activity activity) {
		super(activity);
	}

	@Override
	public void dispose(JsRequest jsreq, final JsResponse jsRes) throws Exception {
		JSONObject params = jsreq.getParams();
		if (params == null) {
			jsRes.setSuccess(false);
			jsRes.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
			return;
		}
		String openId = params.optString("openId");

		// A blank openId falls through to the else branch at the bottom, which fails the response.
		if (!StringUtils2.isBlank(openId)) {
			if(openId.endsWith(AppConfig.EXTERNAL_ID_SUFFIX)) {
				// The -1 is passed as given. No network lookup is made for ids that end with the
				// suffix.
				ActivityLauncher.openChat(mActivity, openId, -1);
			} else {
				final PersonRequest request = new PersonRequest();
				request.setOpenId(openId);
				request.setUserId(AccountManager.getInstance().getUserId());
				NetClient.send(request, new PersonResponse(), new NetCallback<NetResponse>() {
					@Override
					public void onResult(NetResponse response) {
						// The lookup is asynchronous, so the activity may be gone by the time the
						// result arrives. Returning early avoids launching a screen from a
						// destroyed activity.
						if(ActivityUtils.isDestroyed(mActivity)){
							return;
						}
						// A failed lookup returns silently, and nothing further is written to
						// jsRes on this path.
						if (!response.isOk()) {
							return;
						}
						PersonDetail personDetail = ((PersonResponse) response).getDetail();

						// people from another company get the external id suffix
						if (personDetail != null && !TextUtils.equals(personDetail.eid, Me.get().open_eid)) {
							// The id is rebuilt from wbUserId, not from openId. For example, a
							// person whose eid differs from Me's open_eid gets the id wbUserId
							// followed by the suffix.
							personDetail.id = personDetail.wbUserId + AppConfig.EXTERNAL_ID_SUFFIX;
						}

						ActivityLauncher.openPersonDetail(mActivity, personDetail);
					}
				});
			}
		} else {
			jsRes.setSuccess(false);
			jsRes.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
		}
	}

}
