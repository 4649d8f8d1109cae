/*
 * Confirm-and-publish screen for an article whose id, title, HTML body, reference, user id and
 * source page path arrive as Intent extras. The release button opens a confirm dialog that Back
 * cannot close; confirming posts the article as JSON through NetworkUtil, creating it when no id
 * was passed and updating it otherwise. When the reply's errorCode is "0" it asks the source web
 * page to refresh, returns RESULT_OK and closes. Any other outcome only shows a failure toast and
 * keeps the screen open.
 */
package com.nornevan.changjiangnews.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.NetworkUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.view.CommonDialog;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投稿: 确认后以 commitStatus "1" 提交稿件
 */
public class ReleaseActivity extends Activity implements View.OnClickListener {
    /**
     * Built once in onCreate; onClick only shows it, and its positive button is the one path into
     * release().
     */
    private CommonDialog alertDialog;
    private String articleId;
    private String title;
    private String htmlContent;
    private String reference;
    private String userId;
    private String pagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        // Missing extras stay null; JSONObject.put with a null value removes the key, so such a
        // field is left out of the request body.
        Intent intent = getIntent();
        articleId = intent.getStringExtra("articleId");
        title = intent.getStringExtra("title");
        htmlContent = intent.getStringExtra("htmlContent");
        reference = intent.getStringExtra("reference");
        userId = intent.getStringExtra("userId");
        pagePath = intent.getStringExtra("pagePath");

        alertDialog = new CommonDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("是否发布?");
        alertDialog.setMessage("");
        alertDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                alertDialog.dismiss();
                release();
            }

            @Override
            public void onNegtiveClick() {
                alertDialog.dismiss();
            }
        });
        findViewById(R.id.release_finish).setOnClickListener(this);
        findViewById(R.id.release_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.release_finish) {
            finish();
        } else if (v.getId() == R.id.release_tv) {
            alertDialog.show();
        }
    }

    /**
     * Chooses the endpoint by articleId: null or "" creates a new contribution, any other value
     * updates that one and is sent as "id". The status "0" and commitStatus "1" are sent as fixed
     * strings.
     */
    private void release() {
        String url;
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(articleId)) {
                url = "http://contribution.example:9001/appContribution/createContribution";
            } else {
                url = "http://contribution.example:9001/appContribution/updateContribution";
                jsonObject.put("id", articleId);
            }
            jsonObject.put("title", title);
            jsonObject.put("htmlContent", htmlContent);
            jsonObject.put("reference", reference);
            jsonObject.put("status", "0");
            jsonObject.put("commitStatus", "1");
            jsonObject.put("appInfoId", getString(R.string.app_info_id));
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so it ends the app instead of reaching the
            // failure toast.
            throw new IllegalStateException(e);
        }
        // NetworkUtil posts both callbacks to the main looper, so toasts and finish() can be
        // called directly here.
        NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                try {
                    // getString turns a numeric 0 into "0" as well. A missing errorCode or a body
                    // that is not JSON throws JSONException and falls through to the failure
                    // toast, as does any other code.
                    if (new JSONObject(result).getString("errorCode").equals("0")) {
                        Toast.makeText(ReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        referenceWeb();
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(ReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(String message) {
                Toast.makeText(ReleaseActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 发布成功后通知原页面刷新, 同 EditActivity.referenceWeb() */
    private void referenceWeb() {
        // With a pagePath, only the first DCloud web view whose full URL contains it gets
        // dropdown(); if none matches, nothing is refreshed and the entry activity's view is not
        // tried. Without a pagePath, the entry activity's WebView gets dropdown() if that activity
        // and its view still exist.
        if (!TextUtils.isEmpty(pagePath)) {
            for (IWebview iWebView : SDK.obtainAllIWebview()) {
                if (iWebView.obtainFullUrl().contains(pagePath)) {
                    iWebView.executeScript("javascript:dropdown()");
                    return;
                }
            }
            return;
        }
        if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null)
            MyPandoraEntryActivity.context.web.evaluateJavascript("dropdown()", null);
    }
}
