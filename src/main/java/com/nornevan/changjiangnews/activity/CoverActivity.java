/*
 * Lets the user choose a cover for a news story and then publish or update that story on a server.
 * Story fields arrive as intent extras and are read once in initData. Clicks on five cover-mode
 * radio buttons set the Tag, coverType and defaultCoverSwitch fields and switch which image views
 * are shown. Clicks on the image slots open PictureSelectActivity, and onActivityResult stores
 * each returned path in imgMap. Publishing goes through a confirmation dialog: its positive
 * handler checks that the chosen mode has the images it needs, builds a JSON body from the fields
 * and imgMap, and posts it with NetworkUtil.
 */
package com.nornevan.changjiangnews.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.NetworkUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves as the click listener for every clickable view, and it branches on the
 * view id.
 */
public class CoverActivity extends Activity implements View.OnClickListener {

    /**
     * ButterKnife fills these view fields inside ButterKnife.bind, so they stay null until
     * onCreate has made that call.
     */
    @BindView(R.id.release_finish)
    LinearLayout releaseFinish;
    @BindView(R.id.page_title_tv)
    TextView pageTitleTv;
    @BindView(R.id.release_tv)
    TextView releaseTv;
    @BindView(R.id.big_cover_img)
    ImageView bigCoverImg;
    @BindView(R.id.little_cover_img1)
    ImageView littleCoverImg1;
    @BindView(R.id.little_cover_img2)
    ImageView littleCoverImg2;
    @BindView(R.id.little_cover_img3)
    ImageView littleCoverImg3;
    @BindView(R.id.three_cover_layout)
    LinearLayout threeCoverLayout;
    @BindView(R.id.first_img_rb)
    RadioButton firstImgRb;
    @BindView(R.id.no_img_rb)
    RadioButton noImgRb;
    @BindView(R.id.little_img_rb)
    RadioButton littleImgRb;
    @BindView(R.id.big_img_rb)
    RadioButton bigImgRb;
    @BindView(R.id.three_img_rb)
    RadioButton threeImgRb;

    /**
     * Holds the launching intent, which initData reads once; onClick builds its own local intent
     * under the same name.
     */
    private Intent intent = null;
    private String firstImg = null;
    private String storyId;
    private String subId;
    private String htmlContent;
    private String origination;
    private String title;
    private String content;
    private String userId;
    private String reference;

    /**
     * Sent as coverType: 1 for the first-image, no-image and single-small modes, 2 for the big
     * image and 3 for three images.
     */
    private int coverType = 1;
    /**
     * Sent as defaultCoverSwitch: it starts at 1 and is set back to 1 only by the first-image
     * button; every other mode sets it to 0.
     */
    private int defaultCoverSwitch = 1;

    private CommonDialog alertDialog;
    private ProgressDialog progressDialog;

    /**
     * Maps slot keys (firstImg, bigCoverImg, littleCoverImg1 to littleCoverImg3) to image paths;
     * entries survive mode switches, so a chosen picture reappears when its mode is picked again.
     */
    private Map<String, String> imgMap = new HashMap<>();

    /**
     * Cover mode chosen by the radio buttons: 0 none, 1 first image, 2 one small, 3 big, 4 three
     * small; it starts at 0 and selects the check and image string built on publish.
     */
    private int Tag = 0;
    /**
     * Set on each publish to the edit endpoint or the add endpoint, depending on whether a storyId
     * was passed in.
     */
    private String coverUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        // Binding has to come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarFontUtil.setStatusBarMode(this,true, R.color.background);
        // initData must run first because initView reads firstImg to decide whether the
        // first-image option is enabled.
        initData();
        initView();
    }

    private void initData() {
        intent = getIntent();
        firstImg = intent.getStringExtra("firstImg");
        storyId = intent.getStringExtra("storyId");
        subId = intent.getStringExtra("subId");
        htmlContent = intent.getStringExtra("htmlContent");
        origination = intent.getStringExtra("origination");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        userId = intent.getStringExtra("userId");
        reference = intent.getStringExtra("reference");
    }

    private void initView() {
        //创建ProgressDialog对象
        progressDialog = new ProgressDialog(CoverActivity.this);

        //设置进度条风格，风格为圆形，旋转的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(false);

        // Together with setCancelable(false), this keeps the spinner on screen until one of the
        // network callbacks dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        //设置对话框标题
        progressDialog.setTitle("提示");

        //设置对话框信息
        progressDialog.setMessage("正在发布...");

        alertDialog = new CommonDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("是否发布?");
        alertDialog.setMessage("");
        alertDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The confirmation closes and the spinner shows before validation runs, so every
                // early return below has to dismiss the spinner again.
                alertDialog.dismiss();
                progressDialog.show();
                String imgs = "";
                // Tag 0 leaves imgs empty, and Tag 1 uses the first image that initView stored;
                // the remaining modes check that every slot they need holds a non-empty path, and
                // they show a toast and stop if one does not.
                if (Tag==1){
                    imgs = imgMap.get("firstImg");
                } else if (Tag==2){
                    if (imgMap.get("littleCoverImg1")==null || imgMap.get("littleCoverImg1").isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(CoverActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgs = imgMap.get("littleCoverImg1");
                } else if (Tag==3){
                    if (imgMap.get("bigCoverImg")==null || imgMap.get("bigCoverImg").isEmpty()){
                        progressDialog.dismiss();
                        Toast.makeText(CoverActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imgs = imgMap.get("bigCoverImg");
                } else if (Tag==4){
                    if (imgMap.get("littleCoverImg1")==null || imgMap.get("littleCoverImg1").isEmpty()
                        || imgMap.get("littleCoverImg2")==null || imgMap.get("littleCoverImg2").isEmpty()
                        || imgMap.get("littleCoverImg3")==null || imgMap.get("littleCoverImg3").isEmpty()){
                        progressDialog.dismiss();
                        Toast.makeText(CoverActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Paths are joined with "##"; for example, paths a, b and c become "a##b##c".
                    imgs = imgMap.get("littleCoverImg1")+"##"+imgMap.get("littleCoverImg2")+"##"+imgMap.get("littleCoverImg3");
                }
                JSONObject object = new JSONObject();
                try {
                    // coverLists is left out when imgs is empty, as in the no-image mode where Tag
                    // is 0.
                    if (imgs != null && !imgs.isEmpty()) {
                        object.put("coverLists",imgs);
                    }
                    // reference is sent only when present, while the other story fields are always
                    // put, even when their extra was absent.
                    if (reference!=null &&!reference.isEmpty()) {
                        object.put("reference",reference);
                    }
                    object.put("subId",subId);
                    object.put("content",content);
                    object.put("htmlContent",htmlContent);
                    object.put("origination",origination);
                    object.put("title",title);
                    object.put("coverType",coverType);
                    object.put("defaultCoverSwitch",defaultCoverSwitch);
                    object.put("mode","move");
                    object.put("userId",userId);
                    // A non-empty storyId means an existing story: the request goes to the edit
                    // endpoint with isSubmit "1" and the id; otherwise it goes to the add endpoint
                    // with no id.
                    if (storyId!=null && !storyId.isEmpty()) {
                        coverUrl = "http://cms.example:9001/subscribeCaibian/editNews";
                        object.put("isSubmit","1");
                        object.put("storyId",storyId);
                    } else {
                        coverUrl = "http://cms.example:9001/subscribeCaibian/addNewsToProcessCenter";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both callbacks dismiss the spinner first, so it never stays open after a reply
                // or an error.
                NetworkUtil.getInstance().postJson(coverUrl, object, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String data) {
                        progressDialog.dismiss();
                        JSONObject dataObject = null;
                        try {
                            dataObject = new JSONObject(data);
                            // getBoolean throws JSONException when the key is missing or not a
                            // boolean; the catch then only prints the trace, the spinner is
                            // already gone, and no toast is shown.
                            if (dataObject.getBoolean("success")) {
                                Toast.makeText(CoverActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                                // Result code 400 tells the calling activity that the story was
                                // published before this screen closes.
                                setResult(400);
                                finish();
                            }else{
                                Toast.makeText(CoverActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String data) {
                        progressDialog.dismiss();
                        Toast.makeText(CoverActivity.this,"发布失败",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onNegtiveClick() {
                alertDialog.dismiss();
            }
        });
        releaseFinish.setOnClickListener(this);
        releaseTv.setOnClickListener(this);
        bigCoverImg.setOnClickListener(this);
        // The big image starts out unclickable and becomes a picker target only in big-image mode.
        bigCoverImg.setClickable(false);
        littleCoverImg1.setOnClickListener(this);
        littleCoverImg2.setOnClickListener(this);
        littleCoverImg3.setOnClickListener(this);

        // Without a first image the first-image option is disabled, so Tag 1 can only be reached
        // when imgMap holds a non-empty firstImg.
        if (firstImg!=null && !firstImg.isEmpty()) {
            imgMap.put("firstImg",firstImg);
        } else {
            firstImgRb.setEnabled(false);
        }

        firstImgRb.setOnClickListener(this);
        noImgRb.setOnClickListener(this);
        littleImgRb.setOnClickListener(this);
        bigImgRb.setOnClickListener(this);
        threeImgRb.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The picker intent is built on every click but is used only by the four image-slot cases;
        // the radio cases ignore it.
        Intent intent = new Intent(CoverActivity.this, PictureSelectActivity.class);
        intent.putExtra("number",1);
        intent.putExtra("type",3);
        intent.putExtra("selectType", 1);
        // Each radio case sets all five buttons by hand, so that exactly the clicked one shows as
        // checked.
        switch (v.getId()){
            case R.id.first_img_rb :
                firstImgRb.setChecked(true);
                noImgRb.setChecked(false);
                littleImgRb.setChecked(false);
                bigImgRb.setChecked(false);
                threeImgRb.setChecked(false);
                if (firstImg!=null && !firstImg.isEmpty()) {
                    threeCoverLayout.setVisibility(View.GONE);
                    // Shows the first image with corners rounded at radius 20; the pic drawable is
                    // shown while it loads and if loading fails.
                    Glide.with(this).load(firstImg).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(bigCoverImg);
                    bigCoverImg.setVisibility(View.VISIBLE);
                }
                // In first-image mode the preview is display only, so tapping it opens no picker.
                bigCoverImg.setClickable(false);
                defaultCoverSwitch = 1;
                coverType = 1;
                Tag = 1;
                bigCoverImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case R.id.no_img_rb :
                firstImgRb.setChecked(false);
                noImgRb.setChecked(true);
                littleImgRb.setChecked(false);
                bigImgRb.setChecked(false);
                threeImgRb.setChecked(false);
                threeCoverLayout.setVisibility(View.GONE);
                // No-image mode shows only the placeholder drawable and sends no cover list,
                // because Tag 0 leaves imgs empty.
                bigCoverImg.setImageResource(R.drawable.pic);
                bigCoverImg.setVisibility(View.VISIBLE);
                bigCoverImg.setClickable(false);
                defaultCoverSwitch = 0;
                coverType = 1;
                Tag = 0;
                bigCoverImg.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case R.id.little_img_rb :
                littleImgRb.setChecked(true);
                firstImgRb.setChecked(false);
                noImgRb.setChecked(false);
                bigImgRb.setChecked(false);
                threeImgRb.setChecked(false);
                // Single-small mode reuses littleCoverImg1 with coverType 1; the two other slots
                // are INVISIBLE rather than GONE, so they keep their space in the row.
                defaultCoverSwitch = 0;
                coverType = 1;
                bigCoverImg.setVisibility(View.GONE);
                threeCoverLayout.setVisibility(View.VISIBLE);
                littleCoverImg1.setVisibility(View.VISIBLE);
                littleCoverImg1.setClickable(true);
                littleCoverImg2.setVisibility(View.INVISIBLE);
                littleCoverImg2.setClickable(false);
                littleCoverImg3.setVisibility(View.INVISIBLE);
                littleCoverImg3.setClickable(false);
                Tag = 2;
                break;
            case R.id.big_img_rb :
                bigImgRb.setChecked(true);
                firstImgRb.setChecked(false);
                noImgRb.setChecked(false);
                littleImgRb.setChecked(false);
                threeImgRb.setChecked(false);
                defaultCoverSwitch = 0;
                coverType = 2;
                threeCoverLayout.setVisibility(View.GONE);
                bigCoverImg.setVisibility(View.VISIBLE);
                // Reloads a big cover picked earlier, or shows the img_add drawable as a prompt to
                // pick one.
                if (imgMap.get("bigCoverImg")!=null&& !imgMap.get("bigCoverImg").isEmpty()) {
                    Glide.with(this).load(imgMap.get("bigCoverImg")).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.img_add).error(R.drawable.img_add).into(bigCoverImg);
                } else {
                    bigCoverImg.setImageResource(R.drawable.img_add);
                }
                bigCoverImg.setClickable(true);
                // CENTER_INSIDE keeps the add icon at its own size instead of stretching it the
                // way FIT_XY does in the other modes.
                bigCoverImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Tag = 3;
                break;
            case R.id.three_img_rb :
                threeImgRb.setChecked(true);
                firstImgRb.setChecked(false);
                noImgRb.setChecked(false);
                littleImgRb.setChecked(false);
                bigImgRb.setChecked(false);
                defaultCoverSwitch = 0;
                coverType = 3;
                bigCoverImg.setVisibility(View.GONE);
                threeCoverLayout.setVisibility(View.VISIBLE);
                littleCoverImg1.setVisibility(View.VISIBLE);
                littleCoverImg2.setVisibility(View.VISIBLE);
                littleCoverImg3.setVisibility(View.VISIBLE);
                // All three small slots become picker targets; littleCoverImg1 is the same slot
                // used in single-small mode, so an image picked there carries over.
                littleCoverImg1.setClickable(true);
                littleCoverImg2.setClickable(true);
                littleCoverImg3.setClickable(true);
                Tag = 4;
                break;
            case R.id.release_finish :
                finish();
                break;
            case R.id.release_tv :
                alertDialog.show();
                break;
            case R.id.little_cover_img1 :
                // Request codes 201 to 203 map to the small slots and 200 to the big image;
                // onActivityResult uses them to decide which view and imgMap key to update.
                startActivityForResult(intent, 201);
                break;
            case R.id.little_cover_img2 :
                startActivityForResult(intent,202);
                break;
            case R.id.little_cover_img3 :
                startActivityForResult(intent, 203);
                break;
            case R.id.big_cover_img :
                startActivityForResult(intent, 200);
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: a result counts only if it carries a non-empty imgPath extra,
        // so a picker closed without a path keeps the previous choice.
        if (data!=null) {
            String imgPath = data.getStringExtra("imgPath");
            if (imgPath!=null && !imgPath.isEmpty()) {
                // Each case loads the picked path into its view with rounded corners and stores it
                // under the key that the publish checks read.
                switch (requestCode) {
                    case 200:
                        Glide.with(CoverActivity.this).load(imgPath).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(bigCoverImg);
                        imgMap.put("bigCoverImg", imgPath);
                        break;
                    case 201:
                        Glide.with(CoverActivity.this).load(imgPath).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg1);
                        imgMap.put("littleCoverImg1", imgPath);
                        break;
                    case 202:
                        Glide.with(CoverActivity.this).load(imgPath).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg2);
                        imgMap.put("littleCoverImg2", imgPath);
                        break;
                    case 203:
                        Glide.with(CoverActivity.this).load(imgPath).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).placeholder(R.drawable.pic).error(R.drawable.pic).into(littleCoverImg3);
                        imgMap.put("littleCoverImg3", imgPath);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
