/*
 * Asks a SchemeChecker supplied in the constructor args whether a URL scheme is available, then
 * resolves or rejects the page's promise on the main thread.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import org.json.JSONException;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class SchemeCheckOperation extends BaseJsOperation {

    public SchemeCheckOperation(Activity activity, Object... args) {
        super(activity, args);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        // With no params or no checker the method returns before the reply is marked async.
        if(request.getParams() == null){
            return;
        }
        SchemeChecker checker = getImplFromArgs(SchemeChecker.class);
        if(checker == null){
            return;
        }
        response.setAsync(true);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String scheme = null;
                try {
                    scheme = request.getParams().getString("scheme");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(checker.check(scheme)){
                    response.resolve(null);
                }else{
                    response.reject("");
                }
            }
        });
    }

    /**
     * Must be among the constructor args for this operation to answer at all.
     */
    public interface SchemeChecker {
        boolean check(String scheme);
    }
}
