package com.peltenix.webview;

/**
 * A web screen whose page-load indicator takes its colour and height from the subclass.
 */
public abstract class BaseAgentWebActivity extends AbsAgentWebActivity {

    /** The indicator's colour. */
    protected abstract int getWebWidth();

    /** The indicator's height in dp. */
    protected abstract int getWebHeight();

    @Override
    protected WebViewBuilder createWebViewBuilder() {
        return new WebViewBuilder() {
            @Override
            protected int getToolbarColor() {
                return getWebWidth();
            }

            @Override
            protected int getIndicatorStyle() {
                return getWebHeight();
            }
        };
    }
}
