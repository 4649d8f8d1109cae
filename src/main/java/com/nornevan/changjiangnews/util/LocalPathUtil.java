/*
 * Gives the path of the app-private files/video directory, creating it when needed, with a
 * trailing slash so a file name can be appended.
 */
package com.nornevan.changjiangnews.util;

import com.nornevan.changjiangnews.MyApp;

import java.io.File;

public class LocalPathUtil {
    /**
     * 压缩视频的存放目录, 以 "/" 结尾
     */
    public static String getVideoPath() {
        File dir = new File(MyApp.getApplication().getFilesDir(), "video");
        // The result is ignored, so the path is returned even if creation failed.
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
