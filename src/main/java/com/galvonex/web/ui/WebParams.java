package com.galvonex.web.ui;

/** What the light-app screen opens: an address, its title and app, and the result's request code. */
public final class WebParams {
    final String appId;
    final String title;
    final String url;
    final int requestCode;

    private WebParams(Builder builder) {
        appId = builder.appId;
        title = builder.title;
        url = builder.url;
        requestCode = builder.requestCode;
    }

    public static final class Builder {
        private String appId;
        private String title;
        private String url;
        private int requestCode = -1;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public WebParams build() {
            return new WebParams(this);
        }
    }
}
