package jsbridge;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

import bridge.BridgeWebView;
import callback.BridgeCallback;
import common.LogUtils2;
import dispatcher.JsBridgeDispatcher;
import listener.ActivityResultListener;

/**
 * The answer to one call of the light-app page: success, error text and code, and data, sent as
 * JSON to the page's callback. An async answer is sent later by the operation; one that keeps its
 * callback may be sent more than once. Once it is sent, its operation stops hearing the screen's
 * results as soon as it has heard one, unless the operation keeps itself (setAutoRelease(false)).
 */
public class JsResponse {
    private final BridgeWebView webView;
    private String callbackId;
    private String webViewName;
    private BridgeCallback resultModel;
    private BaseJsOperation operation;

    private boolean success = true;
    private String error;
    private String errorCode;
    private Object data;
    private boolean async;
    private boolean keepCallback;
    private boolean autoRelease = true;
    private boolean sent;

    public JsResponse(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * The JSON of an answer: success as a string, error, errorCode and data.
     */
    public static String buildResult(boolean success, String error, String errorCode, Object data) {
        JSONObject root = new JSONObject();
        try {
            root.put("success", String.valueOf(success));
            root.put("error", error);
            root.put("errorCode", errorCode);
            root.put("data", data instanceof Map || data instanceof Collection ? JSONObject.wrap(data) : data);
        } catch (Exception e) {
            LogUtils2.error("JsResponse", e.getMessage());
        }
        return root.toString();
    }

    public String toJson() {
        return buildResult(success, error, errorCode, data);
    }

    /**
     * Sends the answer; after the first one, only a response that keeps its callback sends again.
     */
    public void send() {
        if (sent && !keepCallback) {
            return;
        }
        sent = true;
        JsBridgeDispatcher.getInstance().dispatch(webView, webViewName, callbackId, toJson(), false);
        if (autoRelease && resultModel != null && operation instanceof ActivityResultListener) {
            resultModel.onAnswered((ActivityResultListener) operation);
        }
    }

    public void send(Object data, boolean success) {
        this.data = data;
        this.success = success;
        send();
    }

    /** Sends the data as the call's successful answer. */
    public void send(Object data) {
        success(data);
    }

    /** Sends the answer as it stands, keeping the callback for more when asked. */
    public void send(boolean keepCallback) {
        this.keepCallback = keepCallback;
        send();
    }

    public void sendResult(boolean keepCallback) {
        send(keepCallback);
    }

    public void done() {
        send();
    }

    public void finish() {
        send();
    }

    public void commit() {
        send();
    }

    public void success(Object data) {
        success = true;
        this.data = data;
        send();
    }

    public void success(Object data, boolean keepCallback) {
        this.keepCallback = keepCallback;
        success(data);
    }

    public void respond(Object data) {
        success(data);
    }

    public void succeed(Object data) {
        success(data);
    }

    public void sendSuccess(Object data) {
        success(data);
    }

    public void onSuccess(Object data) {
        success(data);
    }

    public void resolve(Object data) {
        success(data);
    }

    public void fail(String error) {
        setFailure(error);
        send();
    }

    public void fail(String error, boolean keepCallback) {
        this.keepCallback = keepCallback;
        fail(error);
    }

    public void sendError(String error) {
        fail(error);
    }

    public void onFail(String error) {
        fail(error);
    }

    public void reject(String error) {
        fail(error);
    }

    public void error(String error) {
        fail(error);
    }

    /**
     * Sends data without ending the call, as a progress note.
     */
    public void notifyProgress(Object data) {
        keepCallback = true;
        success(data);
    }

    public void setFailure(String error) {
        success = false;
        this.error = error;
    }

    public boolean isHandled() {
        return sent || async || keepCallback;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorMessage(String error) {
        this.error = error;
    }

    public void setErrorMsg(String error) {
        this.error = error;
    }

    public void setMessage(String error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);
    }

    public void setCode(int code) {
        setErrorCode(code);
    }

    public void setCode(String code) {
        this.errorCode = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getResult() {
        return data;
    }

    public void setResult(Object data) {
        this.data = data;
    }

    /**
     * Sets the data and, when told to, sends the answer.
     */
    public void setResultWithFlag(Object data, boolean send) {
        this.data = data;
        if (send) {
            send();
        }
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepCallback = keepAlive;
    }

    /** false: the operation keeps hearing the screen's results after it answered (it ends that itself). */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
        this.keepCallback = !autoRelease;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setWebViewName(String webViewName) {
        this.webViewName = webViewName;
    }

    public BridgeCallback getResultModel() {
        return resultModel;
    }

    public void setResultModel(BridgeCallback resultModel) {
        this.resultModel = resultModel;
    }

    public BaseJsOperation getOperation() {
        return operation;
    }

    public void setOperation(BaseJsOperation operation) {
        this.operation = operation;
    }
}
