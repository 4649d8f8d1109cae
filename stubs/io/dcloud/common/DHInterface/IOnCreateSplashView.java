// Stand-in for the DCloud runtime (a host program that can't be had): only the members this app calls.
package io.dcloud.common.DHInterface;

import android.content.Context;

public interface IOnCreateSplashView {
    Object onCreateSplash(Context context);

    void onCloseSplash();
}
