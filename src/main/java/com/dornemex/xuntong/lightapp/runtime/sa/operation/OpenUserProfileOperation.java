/*
 * Opens a user's profile screen from an openId supplied by the page. An id ending with
 * AppConfig.USER_ID_SUFFIX is opened directly. Any other non-empty id is looked up through a
 * PersonRequest sent with the current account id, and the network callback opens the new-style
 * profile activity when the person has a wbUserId, or the person detail screen otherwise. The
 * reply goes through mResp once a screen is launched, or fails with an empty message when the
 * activity is gone, the request fails or no person comes back; missing params or an empty openId
 * fail through the passed response.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.message.openserver.PersonRequest;
import com.dornemex.eas.eclite.message.openserver.PersonResponse;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import config.AppConfig;
import store.AccountManager;
import callback.NetCallback;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONObject;

public class OpenUserProfileOperation extends BaseJsOperation {

    private void openUserProfile(JsRequest jsRequest, JsResponse response) {
        JSONObject data = jsRequest.getParams();

        if (data == null) {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // Async is set before the id check, so the empty-id branch below sends its failure
        // explicitly.
        mResp.setAsync(true);
        //取openId或者旧用户id
        String uid = data.optString("openId");
        if (!StringUtils2.isEmpty(uid)) {
            // The suffix check separates ids already in user-id form from ids that need a server
            // lookup.
            if (uid.endsWith(AppConfig.USER_ID_SUFFIX)) {
                ActivityLauncher.openUserInfo(mActivity, uid, -1);
                // Replies with null data right after launching the screen.
                mResp.success(null);
            } else {//oid
                final PersonRequest request = new PersonRequest();
                request.setPersonId(uid);
                request.setAccountId(AccountManager.getInstance().getAccountId());
                NetClient.send(request, new PersonResponse(), new NetCallback<NetResponse>() {

                    @Override
                    public void onResponse(final NetResponse networkResponse) {
                        // The network callback can arrive after the page's activity is destroyed;
                        // the call then fails instead of starting an activity on it.
                        if (ActivityUtils.isDestroyed(mActivity)) {
                            mResp.fail("");
                            return;
                        }
                        if (!networkResponse.isOk()) {
                            mResp.fail("");
                            return;
                        }
                        final PersonResponse personResponse = (PersonResponse) networkResponse;
                        PersonDetail p = personResponse.getPersonDetail();
                        if (p == null) {
                            mResp.fail("");
                            return;
                        }
                        String id = p.wbUserId;
                        if (!StringUtils2.isEmpty(id)) {
                            //兼容用户为新id
                            Intent intent = new Intent();
                            intent.setClass(mActivity, XTUserInfoFragmentNewActivity.class);
                            // The suffix is appended so the profile screen gets the same id form
                            // as the direct branch, e.g. wbUserId "abc" becomes "abc" +
                            // USER_ID_SUFFIX.
                            intent.putExtra("userId", id + AppConfig.USER_ID_SUFFIX);
                            mActivity.startActivity(intent);
                        } else {
                            // With no wbUserId the fetched PersonDetail itself is passed to the
                            // detail screen.
                            ActivityLauncher.openPersonDetail(mActivity, p);
                        }
                        mResp.success(null);
                    }
                });
            }
        } else {
            response.setSuccess(false);
            response.setError(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.send();
        }
    }

    public OpenUserProfileOperation(Activity act) {
        super(act);
    }

    @Override
    public void dispose(JsRequest jsRequest, JsResponse jsResponse)
            throws Exception {
        openUserProfile(jsRequest, jsResponse);
    }
}
