package impl;

import jsbridge.JsResponse;

/**
 * A light-app screen that can hand its back key to the page: while intercepting, each press is
 * answered through the kept response instead of closing the screen.
 */
public interface InterceptImpl {
    void setIntercept(boolean intercept, JsResponse response);

    void setInterceptDefault(boolean intercept, JsResponse response);
}
