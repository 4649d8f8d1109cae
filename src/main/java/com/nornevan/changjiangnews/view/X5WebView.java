/*
 * A plain WebViewClient is enough to keep navigation in this view, because its default
 * shouldOverrideUrlLoading returns false; with no client set, followed links would open in another
 * app.
 */
package com.nornevan.changjiangnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件: 支持 js, 链接在本控件内打开
 */
public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
