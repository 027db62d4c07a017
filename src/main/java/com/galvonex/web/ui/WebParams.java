package com.galvonex.web.ui;

/** What the light-app screen opens: an address, its title and app, and the result's request code. */
public final class WebParams {
    final String appId;
    final String title;
    final String url;
    final int requestCode;
    /** Whether the page shows its menu, its share entry and the title bar; all by default. */
    final boolean showMenu;
    final boolean showShare;
    final boolean showTitleBar;

    private WebParams(Builder builder) {
        appId = builder.appId;
        title = builder.title;
        url = builder.url;
        requestCode = builder.requestCode;
        showMenu = builder.showMenu;
        showShare = builder.showShare;
        showTitleBar = builder.showTitleBar;
    }

    public static final class Builder {
        private String appId;
        private String title;
        private String url;
        private int requestCode = -1;
        private boolean showMenu = true;
        private boolean showShare = true;
        private boolean showTitleBar = true;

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

        public Builder setShowMenu(boolean showMenu) {
            this.showMenu = showMenu;
            return this;
        }

        public Builder setShowShare(boolean showShare) {
            this.showShare = showShare;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public WebParams build() {
            return new WebParams(this);
        }
    }
}
