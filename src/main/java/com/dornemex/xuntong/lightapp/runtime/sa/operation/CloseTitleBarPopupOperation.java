/*
 * Closes the title bar popup and hides its button for the calling page, using a TitleBarProvider2
 * passed among the constructor args. The provider lookup and check run on the calling thread,
 * while the view changes are posted to the main thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.view.View;

import app.util.ResourceUtils;
import com.nbg.melvenix.client.R;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import webview.TitleBarProvider2;

public class CloseTitleBarPopupOperation extends BaseJsOperation {

    public CloseTitleBarPopupOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(JsRequest req, final JsResponse resp) throws Exception {
        final TitleBarProvider2 titleBarProvider = getImplFromArgs(TitleBarProvider2.class);
        // Without a provider in the args, the call fails by throwing before anything is posted.
        if (titleBarProvider == null) {
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Each step of the chain is null-checked, and dismiss only runs while the popup is
                // showing.
                if (titleBarProvider.getTitleBar() != null && titleBarProvider.getTitleBar().getPopUpWindow() != null && titleBarProvider.getTitleBar().getPopUpWindow().isShowing()) {
                    titleBarProvider.getTitleBar().getPopUpWindow().dismiss();
                }

                if(titleBarProvider.getTitleBar() != null){
                    titleBarProvider.getTitleBar().setPopUpBtnStatus(View.GONE);
                }
            }
        });
    }
}
