// Stand-in for the DCloud runtime (a host program that can't be had): the web app's image loader needs no set-up here.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    public static void initImageLoaderL(Context context) {
    }
}
