/*
 * Shows a screen holding one X5WebView, bound by its id, and loads a fixed page into it as soon as
 * the activity is created.
 */
package com.nornevan.changjiangnews.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.view.X5WebView;

public class X5WebViewActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    X5WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        // Binding must come after setContentView, because the webview field is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        webview.loadUrl("https://xcyh5.xinhuaxmt.com/?companyId=16056857987211&id=1606367417287536");
    }
}
