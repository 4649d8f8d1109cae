// Stand-in for the DCloud runtime (a host program that can't be had): boots the core for a listener and stops its web app.
package io.dcloud;

import android.app.Activity;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {
    private static final ICore CORE = new ICore() {
    };

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        listener.onCoreReady(CORE);
        listener.onCoreInitEnd(CORE);
        return new EntryProxy();
    }

    public void onStop(Activity activity) {
        SDK.stopWebApps();
    }
}
