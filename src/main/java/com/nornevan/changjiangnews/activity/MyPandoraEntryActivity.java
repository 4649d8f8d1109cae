/*
 * Hosts the DCloud web app in an empty FrameLayout and publishes itself and the app's WebView
 * through public static and instance fields. ReleaseActivity uses these fields to call dropdown()
 * in the page after a release.
 */
package com.nornevan.changjiangnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.dcloud.EntryProxy;

/**
 * 启动页: 承载 DCloud 的 web 应用, 原生页面通过 context.web 回调网页
 */
public class MyPandoraEntryActivity extends Activity {
    public static MyPandoraEntryActivity context;
    public WebView web;
    private EntryProxy entryProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        FrameLayout rootView = new FrameLayout(this);
        setContentView(rootView);
        entryProxy = EntryProxy.init(this, new WebappModeListener(this, rootView));
        // Takes the root's first child as the WebView: with no child yet, web is null; a child of
        // another type makes the cast throw.
        web = (WebView) rootView.getChildAt(0);
    }

    @Override
    protected void onDestroy() {
        entryProxy.onStop(this);
        // Cleared so other screens find null instead of a destroyed activity.
        context = null;
        super.onDestroy();
    }
}
