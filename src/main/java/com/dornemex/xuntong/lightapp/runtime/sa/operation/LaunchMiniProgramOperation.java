/*
 * Launches a mini program for a light app and reports the launch result asynchronously. dispose
 * reads type, userName and path and asks SharedUtil to launch. Only if that call returns true does
 * it register a local broadcast receiver and an app-wide activity-lifecycle callback. The receiver
 * answers through the inherited mResp when the launch-result broadcast arrives. The lifecycle
 * callback drops both registrations if the hosting activity is destroyed first. Every unregister
 * removes the receiver and the callback together.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvenix.android.util.SharedUtil;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import logging.Logger;
import app.util.ResourceUtils;

/**
 * @function: 启动微应用的小程序
 **/
public class LaunchMiniProgramOperation extends BaseJsOperation {

    public LaunchMiniProgramOperation(Activity activity, Object... objects) {
        super(activity, objects);
    }

    /**
     * 收到LightApp页面启动小程序的请求
     */
    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        JSONObject object = request.getParams();
        // Missing params fail at once, before the response is marked async.
        if (object == null) {
            response.onFail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        response.setAsync(true);
        // miniprogramType defaults to 0, and a missing userName or path becomes an empty string.
        int miniprogramType = object.optInt("miniprogramType", 0);
        String userName = object.optString("userName");
        String path = object.optString("path");
        boolean isLaunch = new SharedUtil(mActivity).launchMiniProgram(miniprogramType, userName, path);
        // If SharedUtil cannot start the launch, the call fails with the toast_56 text and no
        // listener is registered.
        if (!isLaunch) {
            response.onFail(ResourceUtils.getStringRes(R.string.toast_56));
            return;
        }
        Logger.info("LaunchMiniProgram", "startListener userName=" + userName + ";path=" + path + ";miniprogramType=" + miniprogramType);
        // Listening starts only after a launch request was accepted, so only then is a result
        // broadcast handled.
        registerLaunchReceiver();
    }

    // 监听小程序启动的结果
    private BroadcastReceiver launchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first, so any broadcast reaching the receiver ends the wait, even one
            // that fails the action check below.
            unregisterLaunchReceiver();
            if (intent == null || !"com.galvonex.bridge.launchMiniprogram".equals(intent.getAction())) {
                return;
            }
            // isSuccess defaults to false, so a broadcast without it is treated as a failure
            // carrying errorMsg, which may be null.
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            String errorMsg = intent.getStringExtra("errorMsg");
            String extraData = intent.getStringExtra("launchMiniProgramResult");
            Logger.info("LaunchMiniProgram", "isSuccess=" + isSuccess + ";errorMsg=" + errorMsg + ";extraData=" + extraData);
            if (isSuccess) {
                try {
                    JSONObject object = new JSONObject();
                    // The raw result string is wrapped as {"extraData": ...}, and null is allowed.
                    object.put("extraData", extraData);
                    mResp.onSuccess(object);
                } catch (JSONException e) {
                    mResp.onFail(e.getMessage());
                }
            } else {
                mResp.onFail(errorMsg);
            }
        }
    };

    // 页面销毁时反注册
    private final Application.ActivityLifecycleCallbacks destroyCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The callback is registered on the Application and sees every activity being
            // destroyed. Only the activity this operation was built with ends the listening.
            if (activity == mActivity) {
                unregisterLaunchReceiver();
            }
        }
    };

    // 注册监听
    private void registerLaunchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvonex.bridge.launchMiniprogram");
        // A local broadcast, so only senders inside this app process reach the receiver.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(launchReceiver, intentFilter);
        // Registered on the Application, so it stays active until unregisterLaunchReceiver removes
        // it.
        mActivity.getApplication().registerActivityLifecycleCallbacks(destroyCallbacks);
    }

    // 反注册
    private void unregisterLaunchReceiver() {
        // Called both from onReceive and from onActivityDestroyed; removing both registrations
        // together keeps them paired.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(launchReceiver);
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(destroyCallbacks);
    }
}
