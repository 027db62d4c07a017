/*
 * Base class for bridge operations whose JSON parameters are bound to a typed payload. execute
 * first stores the web view, names, callback id, raw JSON, activity and callback in shared fields.
 * It then parses the JSON into the subclass's declared type argument with Gson, calls the
 * prepareExtra hook, and passes the payload to handleData. Replies go back to the web page through
 * JsBridgeDispatcher, keyed by the stored service name and callback id, with a body from
 * buildResponseJson. So the fail and succeed helpers rely on fields that execute sets; the
 * main-thread Handler is created at construction for subclasses to post UI work.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.galvonex.android.service.base.IProguard;

import bridge.BridgeWebView;
import callback.BridgeCallback;
import dispatcher.JsBridgeDispatcher;
import json.GsonHolder;
import common.LogUtils2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * parseData reads the first type argument of the runtime class's direct superclass, so the payload
 * type must be written in that extends clause; a raw or non-generic direct superclass gives a null
 * payload.
 */
public abstract class BaseOperation<Data extends IProguard> {
    protected Activity activity;
    protected Handler mainHandler;
    protected BridgeCallback callback;
    protected String jsonData;
    protected String callbackId;
    protected String operationName;
    protected String serviceName;
    protected BridgeWebView webView;
    /**
     * Holds the last payload parsed by Gson; parseData returns it unchanged when the raw JSON is
     * empty, so on a first call with empty JSON it is null.
     */
    private Data data;

    public BaseOperation() {
        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread constructed the operation.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void initParams(BridgeWebView webView, String operationName, String serviceName, String callbackId,
                            String jsonData, Activity activity, BridgeCallback callback) {
        LogUtils2.debug("BaseOperation", "preDisposeData   callbackId=" + callbackId + " || jsonData=" + jsonData);
        this.webView = webView;
        this.operationName = operationName;
        this.serviceName = serviceName;
        this.callbackId = callbackId;
        this.activity = activity;
        this.callback = callback;
        this.jsonData = jsonData;
        // Parsing comes after all fields are assigned; a parse failure throws out of execute
        // before prepareExtra or handleData run, with the fields already updated.
        this.data = parseData(jsonData);
    }

    /**
     * Receives the payload from execute; it may be null, for example when the type argument is an
     * interface or the JSON is empty on a first call.
     */
    protected abstract void handleData(Data data);

    /**
     * 后台返回参数规范处理
     */
    public static String buildResponseJson(boolean success, String error,
                                           String errorCode, Object data) {
        // success is stored as the string "true" or "false", not a JSON boolean, and org.json
        // drops a key put with null; e.g. (false, "x", "1", null) gives
        // {"success":"false","error":"x","errorCode":"1"}. A put failure is logged and the partly
        // built object is still returned.
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("success", String.valueOf(success));
            rootObj.put("error", error);
            rootObj.put("errorCode", errorCode);
            rootObj.put("data", data);
        } catch (Exception e) {
            LogUtils2.error("BaseOperation", e.getMessage());
        }
        return rootObj.toString();
    }

    /**
     * 转化操作参数 并 执行操作
     *
     * @param serviceName 当前服务名字
     * @param callBackId  快应用层回调的id
     * @param operationName 操作方法名字
     * @param callback  给快应用通信的callback
     */
    public void execute(BridgeWebView webView, String operationName, String serviceName, String callBackId,
                        String jsonData, Activity activity, BridgeCallback callback, Object extra) {
        // Order matters: fields and payload are set first so prepareExtra and handleData can read
        // them, and later fail/succeed calls reply to this call's callbackId.
        initParams(webView, operationName, serviceName, callBackId, jsonData, activity, callback);
        prepareExtra(extra);
        handleData(data);
    }

    /**
     * Empty by default; subclasses override it to take in the extra before handleData sees the
     * payload.
     */
    protected void prepareExtra(Object extra) {

    }

    protected Data parseData(String jsonData) throws IllegalArgumentException {
        //获得父类类型
        Type type = getClass().getGenericSuperclass();
        Type[] typeArguments;
        //父类必须是有范型的
        if (type instanceof ParameterizedType) {
            typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            // No parameterized superclass means no type to bind, so the payload is null.
            return null;
        }
        if (typeArguments == null || typeArguments.length <= 0) {
            return data;
        }
        if (TextUtils.isEmpty(jsonData)) {
            return data;
        }
        // Only a plain Class can be checked for being an interface; a parameterized type such as
        // List<Foo> skips this and goes straight to Gson.
        if (Class.class.isInstance(typeArguments[0])) {
            //如果是接口 直接返回null
            boolean isInterface = ((Class) typeArguments[0]).isInterface();
            if (isInterface) {
                return null;
            }
        }
        // Every failure, including non-Gson throwables, is rewrapped as this runtime's
        // IllegalArgumentException carrying only the message.
        try {
            data = GsonHolder.getGson().fromJson(jsonData, typeArguments[0]);
        } catch (JsonSyntaxException jse) {
            throw new IllegalArgumentException(jse.getMessage());
        } catch (JsonIOException jie) {
            throw new IllegalArgumentException(jie.getMessage());
        } catch (Throwable t) {
            throw new IllegalArgumentException(t.getMessage());
        }
        return data;
    }


    /**
     * 回调错误代码和信息给快应用
     *
     * @param failType 错误代码
     * @param msg 错误信息
     */
    protected void failWithCode(int failType, String msg) {
        // failType is turned into a string errorCode, e.g. failWithCode(3, "x") sends
        // {"success":"false","error":"x","errorCode":"3"}.
        JsBridgeDispatcher.getInstance().dispatch(webView, serviceName,
                callbackId,
                buildResponseJson(false, msg, failType + "", null));
    }

    /**
     * Same reply as failWithCode with errorCode "1".
     */
    protected void fail(String msg) {
        JsBridgeDispatcher.getInstance().dispatch(webView, serviceName,
                callbackId,
                buildResponseJson(false, msg, 1 + "", null));
    }
    protected void succeedWithCode(String msg, String errCode, JSONObject data) {
        JsBridgeDispatcher.getInstance().dispatch(webView, serviceName,
                callbackId,
                buildResponseJson(true, msg, errCode, data));
    }
    /**
     * Uses an empty error and errorCode "1", the same code fail sends, so the page must read
     * success to tell the two apart.
     */
    protected void succeed(JSONObject data) {
        JsBridgeDispatcher.getInstance().dispatch(webView, serviceName,
                callbackId,
                buildResponseJson(true, "", 1 + "", data));
    }
}
