package com.galvonex.web.miniapp;

/**
 * What opens a mini app: its id, the page address and the version asked for.
 */
public class MiniAppParams {

    public static class Builder {
        public String appId;
        public String url;
        public String version;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
