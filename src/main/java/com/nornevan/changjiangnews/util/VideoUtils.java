/*
 * Opens a horizontal progress dialog scaled 0 to 100 and returns it; the caller updates it with
 * setProgress and dismisses it.
 */
package com.nornevan.changjiangnews.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class VideoUtils {
    /**
     * 显示并返回一个 0 到 100 的横向进度对话框
     */
    public static ProgressDialog openProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // Back cannot close it, so the caller must dismiss it on every outcome.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
