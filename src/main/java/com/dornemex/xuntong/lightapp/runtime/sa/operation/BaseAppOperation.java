/*
 * Adds an app id lookup to the JS operation base. The id comes from whichever callback argument
 * implements AccountInfoProvider. Subclasses get an empty dispose that they can safely call
 * through super.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import provider.AccountInfoProvider;

public abstract class BaseAppOperation extends BaseJsOperation {
	public BaseAppOperation(Activity activity, Object... callbacks) {
		super(activity, callbacks);
	}

	public String getAppId() {
		// The lookup goes through getImplFromArgs, so the activity itself can also act as the
		// provider. The result is null when nothing implements AccountInfoProvider.
		AccountInfoProvider accountInfoProvider = getImplFromArgs(AccountInfoProvider.class);
		return accountInfoProvider != null ? accountInfoProvider.getAppId() : null;
	}

	@Override
	public void dispose(JsRequest req, JsResponse resp) throws Exception {
	}
}
