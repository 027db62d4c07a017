/*
 * Base for operations that each serve one JavaScript bridge request. The string form of handle
 * builds the response around the stored web view and result model, then parses the request. If the
 * operation implements ActivityResultListener, it registers it with the result model, then calls
 * the subclass's dispose. If the response is not marked handled afterwards, the listener is
 * dropped and the response's current state is dispatched to the page. setWebView and
 * setResultModel must run before that handle, because it reads both. The callbacks given at
 * construction are the lookup pool for getImplFromArgs.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;

import dispatcher.JsBridgeDispatcher;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import callback.BridgeCallback;
import jsmodel.JsBroadcastModel;
import json.GsonHolder;
import common.LogUtils2;
import resources.ResourceIds;
import listener.ActivityResultListener;
import bridge.BridgeWebView;

/**
 * 处理JavaScript请求的基类
 */
public abstract class BaseJsOperation {
	private static final String TAG = "BaseJsOperation";
	protected JsRequest mReq;
	protected JsResponse mResp;
	protected Activity mActivity;
	private JsBroadcastModel mJsBroadcastModel;
	private BridgeWebView mWebView;
	private BridgeCallback mResultModel;
	/**
	 * 额外功能的回调对象
	 */
	private Object[] mCallbacks;
	/**
	 * 主线程Handler
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper());


	public BaseJsOperation(Activity activity, Object... callbacks) {
		this.mActivity = activity;
		this.mCallbacks = callbacks;
	}

	/**
	 * Gson syntax errors are logged and turned into a null result instead of being thrown, so
	 * callers must treat null as a parse failure.
	 */
	public <T> T fromJson(String jsonParam, Class<T> clazz) throws JsonSyntaxException {
		T t = null;
		try {
			t = GsonHolder.getGson().fromJson(jsonParam, clazz);
		} catch (JsonSyntaxException e) {
			LogUtils2.error(TAG, "解析参数异常");
		}
		return t;
	}

	/**
	 * 从回调传递的参数中，获取指定类型的对象
	 *
	 * @param clazz 目标类
	 * @param <T>   返回对象
	 */
	public <T> T getImplFromArgs(Class<T> clazz) throws IllegalArgumentException {
		// A null callbacks array or class returns null at once, before the activity fallback
		// below. Otherwise the arguments are scanned in order and the first instance of the class
		// wins.
		if (mCallbacks == null || clazz == null) {
			return null;
		} else {
			for (Object arg : mCallbacks) {
				if (arg == null) {
					continue;
				}
				if (clazz.isInstance(arg)) {
					return (T) arg;
				}
			}
		}
		// The activity is checked only after every callback argument, so an activity that
		// implements the interface serves as the provider only when no argument does.
		if (mActivity != null && clazz.isInstance(mActivity)) return (T) mActivity;
		return null;
	}

	/**
	 * 处理逻辑.
	 * <p>具体逻辑由{@link #dispose}实现<br/>
	 * <p>{@link JsResponse#send()}
	 */
	public void handle(JsRequest req, JsResponse resp) throws Exception {
		// Stored so that helpers such as setNoPermissionResult, which use mResp, work on this
		// request.
		mReq = req;
		mResp = resp;

		dispose(req, resp);
	}

	/**
	 * 具体逻辑处理由子类实现
	 */
	public abstract void dispose(JsRequest req, JsResponse resp)
			throws Exception;

	/**
	 * 校验权限结果
	 */
	protected void setNoPermissionResult() {
		mResp.setSuccess(false);
		// Error code 100 marks a permission failure and is sent at once with the localized
		// message.
		mResp.setErrorCode(100);
		mResp.setErrorMessage(mActivity.getString(ResourceIds.no_permission));
		mResp.send();
	}


	public void handle(String jsParamJson, String webViewName,
	                   String callbackId) {
		// Reads mWebView and mResultModel as they are now, so both setters must already have been
		// called.
		mResp = new JsResponse(mWebView);
		mResp.setCallbackId(callbackId);
		mResp.setResultModel(mResultModel);
		mResp.setOperation(this);
		mResp.setWebViewName(webViewName);


		mReq = new JsRequest();
		mReq.setCallbackId(callbackId);
		try {
			// A parse failure sends an error straight away and returns before listener
			// registration or dispose.
			mReq.parse(jsParamJson);
		} catch (Exception e) {
			mResp.setSuccess(false);
			mResp.setError(e.getMessage());
			mResp.send();
			return;
		}

		// Registration happens before dispose, so an activity that dispose starts can report its
		// result back to this operation.
		if (this instanceof ActivityResultListener) {
			if (mResultModel != null) {
				mResultModel.addListener((ActivityResultListener) this);
			}
		}

		// Set only when the generic catch has already dispatched an error result with code "1", so
		// the finally block does not dispatch a second reply.
		boolean errorSent = false;
		try {
			dispose(mReq, mResp);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException is only logged, so the finally block then dispatches
			// whatever state dispose left in mResp.
			LogUtils2.error(TAG, "dispose " + e.getMessage());
		} catch (Exception e) {
			errorSent = true;
			JsBridgeDispatcher.getInstance().dispatch(
					mWebView,
					webViewName,
					callbackId,
					JsResponse.buildResult(false, e.getMessage(),
							"1", null), true);
		} finally {
			// If the response was not handled, the listener is dropped and, unless an error result
			// was already dispatched, whatever state mResp holds is dispatched here.
			if (!mResp.isHandled()) {
				if (mResultModel != null && this instanceof ActivityResultListener) {
					mResultModel.removeListener((ActivityResultListener) this);
				}
				if (!errorSent) {
					JsBridgeDispatcher.getInstance().dispatch(mWebView, webViewName,
							mReq.getCallbackId(), mResp.toJson(), false);
				}
			}
		}
	}

	// ============getter setter=============

	public BridgeWebView getWebView() {
		return mWebView;
	}

	public void setWebView(BridgeWebView bridgeWebView) {
		this.mWebView = bridgeWebView;
	}

	public JsBroadcastModel getJsBroadcastModel() {
		return mJsBroadcastModel;
	}

	public void setJsBroadcastModel(JsBroadcastModel mJSBMgr) {
		this.mJsBroadcastModel = mJSBMgr;
	}

	public BridgeCallback getResultModel() {
		return mResultModel;
	}

	public void setResultModel(BridgeCallback resultModel) {
		this.mResultModel = resultModel;
	}

	// ==============工具方法==============

	/**
	 * 内部方法，在主线程中进行操作
	 *
	 * @param r 操作
	 */
	protected void runOnMainThread(Runnable r) {
		// Always posted to the main looper, even from the main thread, so the runnable runs later
		// rather than inline.
		mUiHandler.post(r);
	}

	/**
	 * 内部方法，在主线程中进行延迟操作
	 *
	 * @param r           操作
	 * @param delayMillis 延迟时间 毫秒
	 */
	protected void runOnMainThreadDelayed(Runnable r, long delayMillis) {
		mUiHandler.postDelayed(r, delayMillis);
	}

}
