package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.view.View;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import webview.TitleBarProvider2;

/**
 * Hides the option menu of the title bar: its pop-up closes and its button goes.
 */
public class ClosePopupWindowOperation extends TypedOperation<TitleBarProvider2> {

    public ClosePopupWindowOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    protected void handleImpl(JsRequest request, JsResponse response, TitleBarProvider2 impl) {
        if (impl.getTitleBar() == null) {
            response.fail(ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
            return;
        }
        if (impl.getTitleBar().getPopUpWindow().isShowing()) {
            impl.getTitleBar().getPopUpWindow().dismiss();
        }
        impl.getTitleBar().setPopUpBtnStatus(View.GONE);
        response.success(null);
    }

    @Override
    protected Class<TitleBarProvider2> getImplClass() {
        return TitleBarProvider2.class;
    }

    @Override
    protected boolean isLoadingRequired() {
        return true;
    }
}
