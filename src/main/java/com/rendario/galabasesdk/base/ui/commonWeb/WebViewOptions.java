package com.rendario.galabasesdk.base.ui.commonWeb;

/**
 * What WebViewManager shows: the page's url, its title, and whether the back key closes it.
 */
public class WebViewOptions {
    private final String url;
    private final String title;
    private final boolean allowCloseWhenBack;

    private WebViewOptions(Builder builder) {
        url = builder.url;
        title = builder.title;
        allowCloseWhenBack = builder.allowCloseWhenBack;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowCloseWhenBack() {
        return allowCloseWhenBack;
    }

    public static class Builder {
        private final String url;
        private final String title;
        /**
         * Off unless set: the page then stays until closeWebView.
         */
        private boolean allowCloseWhenBack;

        public Builder(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public Builder allowCloseWhenBack(boolean allowCloseWhenBack) {
            this.allowCloseWhenBack = allowCloseWhenBack;
            return this;
        }

        public WebViewOptions build() {
            return new WebViewOptions(this);
        }
    }
}
