/*
 * Reads screen measurements for an activity: the default display's size in pixels and the status
 * bar height from the platform's dimension resource.
 */
package com.nornevan.changjiangnews.util;

import android.app.Activity;
import android.graphics.Point;

public class FloatUtils {
    /**
     * 屏幕宽高(像素)
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * 状态栏高度(像素)
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height resource.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
