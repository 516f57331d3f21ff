package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for Tencent X5's IX5WebChromeClient: the callback that ends a full-screen (custom) view.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
