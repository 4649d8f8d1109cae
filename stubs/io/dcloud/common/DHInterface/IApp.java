// Stand-in for the DCloud runtime (a host program that can't be had): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IApp {
    IWebAppRootView obtainWebAppRootView();

    void setIAppStatusListener(IAppStatusListener listener);

    interface IWebAppRootView {
        View obtainMainView();
    }

    interface IAppStatusListener {
        boolean onStop();

        void onStart();

        String onStoped(boolean restart, String pathname);

        void onPause(IApp curApp, IApp nextApp);
    }
}
