/*
 * Opens a uri requested by a light app. dispose requires a "uri" param, then on the main thread
 * passes it to UriRouter. When UriRouter reports no routers, AppRouter gets a second attempt. The
 * outcome is reported through the inherited mResp from inside those router callbacks.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.drouter.router.Result;
import com.nbg.melvenix.client.R;
import com.galvonex.framework.router.AppRouter;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.ResultCallback;
import logging.Logger;
import navigation.UriRouter;
import app.util.ResourceUtils;

public class OpenUriOperation extends BaseJsOperation {

    /**
     * Tag used when logging router results.
     */
    private static final String logTag;

    static {
        logTag = "q";
    }

    public OpenUriOperation(Activity activity, Object... params)
    {
        super(activity, params);
    }


    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // Async, because the answer comes from router callbacks after dispose returns.
        mResp.setAsync(true);
        // The "uri" key is checked here before any work is posted to the main thread.
        if (request.getParams() == null || !request.getParams().has("uri"))
        {
            mResp.onFail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Read again on the main thread; the key's presence was checked before posting.
                final String uri = request.getParams().optString("uri", "");
                // Bundle.EMPTY means no extras are passed to the router.
                UriRouter.open(mActivity, uri, Bundle.EMPTY, new UriRouter.Callback()
                {
                    @Override
                    public void onResult(@NonNull Result result)
                    {
                        Logger.error(logTag, "onResult: " + result.getRouterSize());
                        // Only when getRouterSize() returns 0 is the uri passed to AppRouter, whose callback
                        // decides success; any other value is reported as success directly.
                        if (result.getRouterSize() == 0)
                        {
                            AppRouter.build(mActivity, uri).navigate(new ResultCallback()
                            {
                                @Override
                                public void onResult(boolean success, Object data)
                                {
                                    // AppRouter failure is reported with an empty message, and
                                    // success with null data.
                                    if (success)
                                        mResp.onSuccess(null);
                                    else
                                        mResp.onFail("");
                                }
                            });
                        }
                        else
                        {
                            mResp.onSuccess(null);
                        }
                    }
                });
            }
        });

    }

}
