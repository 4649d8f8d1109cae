/*
 * Base for activities that build their screen in a fixed order: onCreate sets the layout id from
 * initLayout, then calls initView, then initData, so initData can use the views found in initView.
 * It also offers a short toast and a single reused loading dialog that cannot be cancelled.
 */
package com.nornevan.changjiangnews.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initData();
    }

    /**
     * 页面布局
     */
    protected abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is made on the first call and shown again on later calls; closeLoading before any
     * loading call does nothing.
     */
    public void loading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
