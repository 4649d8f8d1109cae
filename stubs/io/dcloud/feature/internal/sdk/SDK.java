// Stand-in for the DCloud runtime (a host program that can't be had): a web app is a WebView that loads the url in its args.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    private static final ArrayList<IWebview> webviews = new ArrayList<>();

    /**
     * Empty in this stub, so the core is ignored; DCloud's SDK.initSDK initializes its runtime
     * with it.
     */
    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    public static ArrayList<IWebview> obtainAllIWebview() {
        return new ArrayList<>(webviews);
    }

    public static IApp startWebApp(Activity activity, String appBasePath, String args,
                                   IWebviewStateListener listener, IOnCreateSplashView splashView) {
        String url;
        try {
            url = new JSONObject(args).getString("url");
        } catch (JSONException e) {
            throw new IllegalArgumentException("no url in " + args, e);
        }
        WebView view = new WebView(activity);
        view.getSettings().setJavaScriptEnabled(true);
        WebApp app = new WebApp(view, url);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String loaded) {
                listener.onCallBack(1, app);
            }
        });
        webviews.add(app);
        listener.onCallBack(-1, app);
        view.loadUrl(url);
        return app;
    }

    /** Stops every running web app: each one's IAppStatusListener hears onStop. */
    public static void stopWebApps() {
        for (IWebview webview : obtainAllIWebview()) {
            ((WebApp) webview).stop();
        }
    }

    private static class WebApp implements IApp, IWebview {
        private final WebView view;
        private final String url;
        private IAppStatusListener statusListener;

        WebApp(WebView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public IWebAppRootView obtainWebAppRootView() {
            return () -> view;
        }

        @Override
        public void setIAppStatusListener(IAppStatusListener listener) {
            statusListener = listener;
        }

        @Override
        public IApp obtainApp() {
            return this;
        }

        @Override
        public String obtainFullUrl() {
            return url;
        }

        @Override
        public void executeScript(String script) {
            view.evaluateJavascript(script, null);
        }

        void stop() {
            webviews.remove(this);
            if (statusListener != null) {
                statusListener.onStop();
            }
        }
    }
}
