/*
 * Checks the two web-hosting activities. The launcher loads its start page into a WebView that
 * stays hidden until the page finishes, and registers that page with the SDK's webview list so
 * scripts sent through the list reach the same view. On destroy it takes everything down again.
 * The X5 page activity enables JavaScript, keeps navigation in its own view and loads its fixed
 * page.
 */
package com.nornevan.changjiangnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheWebAppPageAndStopsItWhenDestroyed() {
        ActivityController<MyPandoraEntryActivity> launcher = Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
        MyPandoraEntryActivity activity = launcher.get();
        WebView web = activity.web;
        // The activity publishes itself through the static context once created.
        assertSame(activity, MyPandoraEntryActivity.context);
        assertEquals("http://www.baidu.com", shadowOf(web).getLastLoadedUrl());
        View root = (View) web.getParent();
        assertEquals(View.INVISIBLE, web.getVisibility());
        // the browser engine's part: the page has loaded
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.baidu.com");
        assertEquals(View.VISIBLE, web.getVisibility());

        List<IWebview> pages = SDK.obtainAllIWebview();
        // The launcher's page is the most recently registered one.
        IWebview page = pages.get(pages.size() - 1);
        assertEquals("http://www.baidu.com", page.obtainFullUrl());
        // A script sent through the SDK page object is evaluated on the launcher's own WebView.
        page.executeScript("javascript:dropdown()");
        assertEquals("javascript:dropdown()", shadowOf(web).getLastEvaluatedJavascript());

        launcher.destroy();
        // Destroy detaches the WebView, drops the page from the SDK list and leaves the former
        // parent with no children.
        assertNull(web.getParent());
        assertTrue(!SDK.obtainAllIWebview().contains(page));
        assertEquals(0, ((android.view.ViewGroup) root).getChildCount());
    }

    @Test
    public void x5PageIsBoundAndLoadsItsPage() {
        X5WebViewActivity activity = Robolectric.setupActivity(X5WebViewActivity.class);
        assertTrue(activity.webview.getSettings().getJavaScriptEnabled());
        // Returning false lets the WebView load the link itself rather than handing it elsewhere.
        assertFalse(shadowOf(activity.webview).getWebViewClient().shouldOverrideUrlLoading(activity.webview, "https://example.org/next"));
        assertEquals("https://xcyh5.xinhuaxmt.com/?companyId=16056857987211&id=1606367417287536",
                shadowOf(activity.webview).getLastLoadedUrl());
    }
}
