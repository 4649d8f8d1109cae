/*
 * Hosts an embedded web-app runtime inside an activity's root layout. When the core is ready, the
 * SDK is initialised, all features are requested and image loading is set up. When core init ends,
 * a web app is started: its state callback adds the app's main view to the root hidden and later
 * shows it. An app status listener removes that view again on stop. The instance also serves as
 * the splash provider, and its onCreateSplash returns no view.
 */
package com.nornevan.changjiangnews.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

class WebappModeListener implements ICore.ICoreStatusListener,
        IOnCreateSplashView {
    Activity activity;
    ViewGroup rootView;
    View splashView = null;
    IApp app = null;

    public WebappModeListener(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onCoreInitEnd(ICore core) {
        app = SDK.startWebApp(activity, "/apps/YOUR_APP_ID",
                "{url:'http://www.baidu.com'}", new IWebviewStateListener() {

                    @Override
                    public Object onCallBack(int pType, Object pArgs) {
                        switch (pType) {
                            case -1:
                                // 先隐藏应用主视图，再加入根布局
                                IWebview webView = (IWebview) pArgs;
                                View appView = webView.obtainApp().obtainWebAppRootView()
                                        .obtainMainView();
                                appView.setVisibility(View.INVISIBLE);
                                // addView throws if the view already has a parent, so the view is
                                // detached from any current parent first.
                                if (appView.getParent() != null) {
                                    ((ViewGroup)appView.getParent()).removeView(appView);
                                }
                                // Index 0 places the app view beneath the root's existing
                                // children, and it stays invisible until the callback arrives with
                                // type 1.
                                rootView.addView(appView, 0);
                                break;
                            case 1:
                                app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
                                break;
                        }
                        return null;
                    }
                }, WebappModeListener.this);
        app.setIAppStatusListener(new IApp.IAppStatusListener() {

            @Override
            public boolean onStop() {
                // Takes the app's main view out of the root, so it does not remain in the
                // activity's layout after the app stops.
                rootView.removeView(app.obtainWebAppRootView().obtainMainView());
                return false;
            }

            @Override
            public void onStart() {

            }

            @Override
            public String onStoped(boolean restart, String pathname) {
                return null;
            }

            @Override
            public void onPause(IApp curApp, IApp nextApp) {

            }
        });
    }

    @Override
    public void onCoreReady(ICore core) {
        SDK.initSDK(core);
        SDK.requestAllFeature();
        ImageLoaderUtil.initImageLoaderL(activity);
    }

    @Override
    public void onCloseSplash() {
        rootView.removeView(splashView);
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }

    @Override
    public Object onCreateSplash(Context pContext) {
        return null;
    }
}
