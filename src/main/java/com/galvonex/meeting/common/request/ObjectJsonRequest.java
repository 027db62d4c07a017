package com.galvonex.meeting.common.request;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.galvonex.android.service.IRuntimeService;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import locator.ServiceLocator;
import json.GsonHolder;

/**
 * 请求一个JSON对象，返回一个JAVABean
 */
public class ObjectJsonRequest<T> extends PureJSONRequest<T> {


    private Class<T> classOfT;
    private JSONObject jsonObject;
    private Object requestObject;
    private Map<String, String> methodParams;
    private boolean useSign = false;
    private boolean enableNullModel = false;

    /**
     * 创建请求
     *
     * @param requestUrl  请求路径
     * @param callback    请求回调
     * @param requestObj  已经填充字段的数据对象
     * @param classOfBack 请求成功后需要返回的Java类
     */
    public ObjectJsonRequest(String requestUrl, Response.Callback<T> callback, Object requestObj, Class<T> classOfBack) {
        super(requestUrl, callback);
        requestObject = requestObj;
        classOfT = classOfBack;
    }

    /**
     * 创建请求，并指定返回无实体的字符串可能
     *
     * @param requestUrl  请求路径
     * @param callback    请求回调
     */
    public static ObjectJsonRequest<String> newEmptyRequest(String requestUrl, Response.Callback<String> callback) {
        return new ObjectJsonRequest<>(requestUrl, callback, null, String.class);
    }

    /**
     * 创建请求，并指定返回无实体的字符串可能
     *
     * @param requestUrl  请求路径
     * @param callback    请求回调
     * @param object      已经填充字段的数据对象
     */
    public static ObjectJsonRequest<String> newEmptyRequest(String requestUrl,
                                                            Response.Callback<String> callback,
                                                            Object object) {
        return new ObjectJsonRequest<>(requestUrl, callback, object, String.class);
    }

    /**
     * 普通请求
     *
     * @param requestUrl  请求路径
     * @param callback    请求回调
     * @param classOfBack 请求成功后需要返回的Java类
     */
    public static <T> ObjectJsonRequest<T> newRequest(String requestUrl,
                                                      Response.Callback<T> callback,
                                                      Class<T> classOfBack) {
        return new ObjectJsonRequest<>(requestUrl, callback, null, classOfBack);
    }

    /**
     * 将请求参数以传入的对象，组成JSON字串
     *
     * @param requestUrl  请求路径
     * @param callback    请求回调
     * @param object      请求的参数对象
     * @param classOfBack 请求成功后需要返回的Java类
     */
    public static <T> ObjectJsonRequest<T> newRequest(String requestUrl,
                                                      Response.Callback<T> callback,
                                                      Class<T> classOfBack,
                                                      Object object) {
        return new ObjectJsonRequest<>(requestUrl, callback, object, classOfBack);
    }

    public ObjectJsonRequest(String url, Response.Callback<T> callback) {
        super(url, callback);
    }

    /**
     * 开始请求
     */
    public Response<T> post() {
        return NetManager.getInstance().performRequest(this);
    }

    public String send() {
        return NetManager.getInstance().sendRequest(this);
    }

    /**
     * 设置方法的QUERY部分URL请求
     */
    public void setMethodParams(Map<String, String> params) {
        methodParams = params;
        setMethod(0);
    }

    /**
     * @param key   参数名
     * @param value 参数值
     * @return 请求对象
     */
    public ObjectJsonRequest<T> addPostJsonParam(String key, Object value) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            jsonObject.put(key, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 签名用的header
     */
    @Override
    public Map<String, String> getHeaders() {
        if (useSign) {
            Map<String, String> header = super.getHeaders();

            header.put("appkey", "eHVudG9uZw");
            IRuntimeService runtimeService = (IRuntimeService) ServiceLocator.getInstance().getService("runtime");
            if (runtimeService != null) {
                header.put("signature", runtimeService.headerSignature());
            }

            return header;

        } else {
            return super.getHeaders();
        }
    }

    @Override
    public Map<String, String> getParams() {
        if (methodParams != null) {
            return methodParams;
        }
        return super.getParams();
    }

    @Override
    public String getPureJSON() throws JSONException {
        if (jsonObject != null) {
            return jsonObject.toString();
        }

        if (requestObject == null) {
            return "{}";

        } else {
            return GsonHolder.getGson().toJson(requestObject);
        }
    }

    @Override
    protected T parse(String data) throws ParseException {
        try {
            if (classOfT == String.class || classOfT == Object.class) {//为了解析接口返回为空的现象
                if (null == data) {
                    data = "";
                }
                return (T) data;
            }

            if (TextUtils.isEmpty(data)) {

                if (enableNullModel) {
                    return null;

                } else {
                    throw new ParseException(new Throwable());
                }
            }

            T result = GsonHolder.getGson().fromJson(data, classOfT);

            if (result == null) {

                if (!enableNullModel) {
                    throw new ParseException(new Throwable());
                }
            }

            return result;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ParseException(e.getCause());
        }
    }

    public ObjectJsonRequest setEnableNullModel(boolean enable) {
        this.enableNullModel = enable;
        return this;
    }

    public ObjectJsonRequest setUseSign(boolean useSign) {
        this.useSign = useSign;
        return this;
    }

}
