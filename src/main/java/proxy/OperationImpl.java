package proxy;

import org.json.JSONObject;

import jsbridge.JsResponse;

/**
 * A screen that serves a bridge call itself: ProxyOperation hands it the call's parameters and the
 * response to answer.
 */
public interface OperationImpl {
    void execute(JSONObject params, JsResponse response);
}
