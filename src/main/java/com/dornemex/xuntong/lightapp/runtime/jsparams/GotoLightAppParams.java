package com.dornemex.xuntong.lightapp.runtime.jsparams;

import com.google.gson.annotations.SerializedName;

/** The parameters of gotoLightApp. */
public class GotoLightAppParams {

    /** {"appId", "appName", "urlParam", "callBackId"}: the app or address to open. */
    public static class RequestParams {
        private String appId;
        private String appName;
        private String urlParam;
        @SerializedName(value = "callBackId", alternate = {"callbackId"})
        private String callbackId;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getUrlParam() {
            return urlParam;
        }

        public String getCallbackId() {
            return callbackId;
        }
    }
}
