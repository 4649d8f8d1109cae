/*
 * Screen for writing or editing a manuscript, made of a title field, a RichEditor body, a
 * formatting toolbar, and image or video insertion through picker activities. The JSON string
 * passed by startActivityForResult supplies userId, articleId and pagePath. A non-empty articleId
 * makes the screen fetch that manuscript and load its HTML, which also becomes the undo baseline.
 * Each body change pushes an HTML snapshot onto revokeData, and the undo button pops from it.
 * Saving posts the title, the HTML and a "##"-joined list of image sources to a create or update
 * endpoint, runs dropdown() in a matching web view and closes; submitting hands the same data to
 * ReleaseActivity and closes when that returns RESULT_OK.
 */
package com.nornevan.changjiangnews.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.ColorPickerView;
import com.nornevan.changjiangnews.util.GlideEngine;
import com.nornevan.changjiangnews.util.NetworkUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.view.CommonDialog;
import com.nornevan.changjiangnews.view.MySeekBar;
import com.nornevan.changjiangnews.view.RichEditor;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every toolbar button, the title clear button, save, submit and
 * back, and dispatches on the view id in onClick.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The body as HTML; getHtml feeds saving, submitting, the word count and the image-source
     * extraction.
     */
    private RichEditor mEditor;                                                                             //富文本控件

    private ImageView mFontsize;
    private ImageView mBold;                                                                                //加粗
    private TextView mTextColor;                                                                            //字体颜色
    private ImageView alignJustifyIv;                                                                       //所有文本左右对齐
    private TextView mImage;                                                                                //图片
    private TextView mVideo;                                                                                //视频

    private ImageView mListOL;                                                                              //有序排列
    private ImageView mListUL;                                                                              //无序排列

    private ImageView mLean;                                                                                //下划现
    private ImageView mItalic;                                                                              //斜体

    private ImageView mAlignLeft;                                                                           //靠左对齐
    private ImageView mAlignRight;                                                                          //靠右对齐
    private ImageView mAlignCenter;                                                                         //居中

    private ImageView mIndent;                                                                              //缩进
    private ImageView mOutdent;                                                                             //减进

    private ImageView mBlockquote;                                                                          //引用
    private ImageView mStrikethrough;                                                                       //删除线
    private ImageView mSuperscript;                                                                         //上标
    private ImageView mSubscript;                                                                           //下标
    private ImageView revokeIv;                                                                             //撤销
    private ImageView forwardIv;                                                                            //恢复

    //按钮标志
    boolean isClickBold = false;
    /**
     * Set when a panel open or close animation starts and cleared in that animator's end listener;
     * while it is true, further taps on the color and font-size buttons return early so two
     * animators never drive the same panel height.
     */
    boolean isAnimating = false;
    /**
     * These style flags follow the taps on each toolbar button, not the formatting at the editor's
     * cursor, so an icon can show a state that differs from the text under the caret.
     */
    boolean isListOl = false;
    boolean isListUL = false;
    boolean isTextLean = false;
    boolean isItalic = false;
    private VideoView videoView;
    private MySeekBar seekBar2;
    private MediaPlayer mediaPlayer;
    boolean isAlignLeft = false;
    boolean isAlignRight = false;
    boolean isAlignCenter = false;
    boolean isIndent = false;
    boolean isOutdent = false;
    boolean isBlockquote = false;
    boolean isStrikethrough = false;
    boolean isSuperscript = false;
    boolean isSubscript = false;
    /**
     * Kept in step by the editor's focus listener; image and video insertion refuse to run unless
     * the body editor holds focus.
     */
    boolean focus = false;            //正文编辑区是否获得焦点

    boolean isPrepare = false;


    private CommonDialog dialog;
    private LinearLayout finish;
    private EditText titleEt;
    private TextView tvTitle;
    private TextView wordCountTv;
    private TextView contributionTv;
    private ImageView cleanIv;

    private LinearLayout llColorView;                                                                       //颜色选择板
    private LinearLayout llFontsizeView;
    private LinearLayout bottomLayout;

    String articleId;
    String title;
    String htmlContent;
    String content;
    String reference = null;
    private ImageView yuyin;
    private Gson gson;
    private String videoUrl = null;
    private String audioUrl = null;
    private String firstFrameFullUrl = null;
    private RelativeLayout videoLayout;
    private LinearLayout audioLayout;

    /**
     * Read from the launching JSON and sent with every save and with the hand-off to
     * ReleaseActivity; it stays "" if the key is missing.
     */
    private String userId = "";                                                                             //供稿人Id
    /**
     * Part of a web view URL; referenceWeb looks for a web view whose full URL contains this text
     * after a successful save.
     */
    public String pagePath = "";                                                                //根据路由跳转回到原页面
    /**
     * Created in initData; its messages carry what = 188 for an image, 166 for a video or -1 for a
     * failed upload.
     */
    private Handler handler = null;                                                                         //handler消息处理

    /**
     * Updates the audio seek bar position and time label every 500 ms while playback is running,
     * and keeps reposting itself even when paused, until mediaPlayer is set to null.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    seekBar2.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                // Rescheduling happens inside the null check, so nulling mediaPlayer in onPause or
                // onDestroy ends the loop at its next tick.
                handler.postDelayed(runnable2, 500);
            }
        }
    };

    /**
     * Undo stack of HTML snapshots, newest last, filled by the editor's text change listener and
     * consumed by the undo button.
     */
    private List<String> revokeData = new ArrayList<>(); //撤回数据
    private List<String> forwardData = new ArrayList<>();
    /**
     * -1 means the last event was typing, and 0 means the last event was an undo. It decides
     * whether the undo button first discards the snapshot that matches the screen.
     */
    private int revokeTag = -1;
    /**
     * HTML exactly as loaded from the server; undo falls back to it once the stack is empty for an
     * existing manuscript.
     */
    private String editContent = "";

    /**
     * data must be a JSON object string; initView reads the keys userId, articleId and pagePath
     * from it in that order.
     */
    public static void startActivityForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        super.onCreate(savedInstanceState);
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        // Must come after super.onCreate: it uses the view fields that initEditor and initMenu
        // assign, and would hit null fields if called earlier.
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is stopped and released only while it is playing. Nulling the field also ends
        // the runnable2 polling loop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 初始化view控件
     */
    @Override
    public void initView() {
        //获取intent传输数据
        String data = getIntent().getStringExtra("data");
        try {
            // getString throws JSONException on a missing key, so any key after the first missing
            // one keeps its default (articleId null, userId and pagePath ""). The exception is
            // only logged.
            JSONObject jsonObject = new JSONObject(data);
            //供稿人Id
            userId = jsonObject.getString("userId");
            //稿件Id
            articleId = jsonObject.getString("articleId");
            //快讯页面返回路由
            pagePath = jsonObject.getString("pagePath");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initEditor's title and body listeners use saveTv and contributionTv, which initMenu
        // assigns next; this works only because those listeners fire after initialization.
        // getViewMeasureHeight inside initMenu also needs llColorView, which initMenu assigns just
        // before calling it.
        initEditor();
        initMenu();                      //初始化按钮
        initColorPicker();                   //初始化颜色选择板
        initFontsizeViewPicker();                   //初始化字体大小选择控件
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Expects msg.obj to be a JSON string holding errorCode and a data array. Only the first
        // array element is used, with url inserted as an image (what 188) or as a video with its
        // thumbnail (what 166).
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what == -1 marks a failed upload: the retry toast is shown and the loading
                // indicator is closed below.
                if (msg.what != -1) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("errorCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                // getString throws when thumbnailUrl is absent, even for images,
                                // so such a response inserts nothing; the JSONException is caught
                                // and closeLoading still runs.
                                String firstFrame = object.getString("thumbnailUrl");
                                String url = object.optString("url");
                                switch (msg.what) {
                                    case 188: // 图片
                                        mEditor.insertImage(url, "dachshund");
                                        break;

                                    case 166: // 视频
                                        mEditor.insertVedio(url, firstFrame);
                                        break;

                                }
                            }
                        } else {
                            toast(getResources().getString(R.string.common_error_and_retry_after));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(getResources().getString(R.string.common_error_and_retry_after));
                }

                // Reached on success, on error and after a caught JSONException, so the loading
                // indicator opened before an upload is closed in each of these paths.
                closeLoading();
            }
        };
    }

    /**
     * 初始化富文本编辑区
     */
    private void initEditor() {
        // Leave-confirmation dialog shown by onBackPressed when the title or body holds text. It
        // cannot be cancelled, so the user must either save (saveManuscript, which finishes only
        // on server success) or discard and finish.
        dialog = new CommonDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.tips10));
        dialog.setPositive(getResources().getString(R.string.txt_save));
        dialog.setNegtive(getResources().getString(R.string.txt_cancel));
        dialog.setMessage("");
        dialog.setSingle(false);
        // On save, the dialog is dismissed before validation runs, so a failed check such as an
        // empty title leaves the user on the screen with only a toast.
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                saveManuscript();

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                finish();

            }
        });

        finish = findViewById(R.id.img_finish);
        finish.setOnClickListener(this);
        titleEt = findViewById(R.id.title_et);
        // The title takes initial focus, so the focus flag stays false until the body is tapped,
        // and inserting media is refused until then.
        titleEt.requestFocus();
        cleanIv = findViewById(R.id.clean_iv);
        // The title watcher and the body text listener both write the enabled state of save and
        // submit, and the most recent event wins. For example, after typing body text and then
        // clearing the title, both buttons are disabled while the body still has text.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty title also hides the clear button, and INVISIBLE keeps its layout space
                // so the title field does not shift.
                if (!TextUtils.isEmpty(s)) {
                    saveTv.setEnabled(true);
                    contributionTv.setEnabled(true);
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    cleanIv.setVisibility(View.INVISIBLE);
                    saveTv.setEnabled(false);
                    contributionTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTitle = findViewById(R.id.page_title_tv);
        wordCountTv = findViewById(R.id.word_count_tv);
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入正文内容");
        //排序, 默认为默认的排序.
        mEditor.setJustify();

        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only an existing manuscript is fetched; a new one starts empty with editContent "". The
        // loading indicator is closed in both network callbacks.
        if (!TextUtils.isEmpty(articleId)) {
            loading();
            getManuscriptInfo();
        }

        // Each change pushes the editor's text onto the undo stack and marks typing as the last
        // action with revokeTag -1.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                revokeData.add(text);
                revokeTag = -1;
                // The count strips tags with the non-greedy pattern "<.*?>" and counts the
                // remaining characters. For example, "<b>Hi</b> there" becomes "Hi there", which
                // is 8; an entity such as &nbsp; counts as 6 characters.
                if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("<.*?>", "").length() > 0) {
                    wordCountTv.setText("您已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "字");
                    saveTv.setEnabled(true);
                    contributionTv.setEnabled(true);
                } else {
                    wordCountTv.setText("0");
                    saveTv.setEnabled(false);
                    contributionTv.setEnabled(false);

                }
            }
        });
        // Mirrors editor focus into the focus field read by the image and video buttons.
        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focus = true;
                } else {
                    focus = false;
                }
            }
        });
    }

    /**
     * Posts the manuscript id and app id, then fills the title, the HTML (passed through setKey)
     * and reference from the first entry of the response's data array.
     */
    private void getManuscriptInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", articleId);
            jsonObject.put("appInfoId", getString(R.string.app_info_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The success callback closes the loading indicator before parsing, so a response that
        // fails to parse leaves the screen empty with no message beyond the log.
        NetworkUtil.getInstance().postJson("http://contribution.example:9001/appContribution/getContribution", jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                closeLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("data");
                    // getJSONObject(0) throws on an empty data array; the catch below only logs,
                    // so the title and body stay as they were.
                    JSONObject article = array.getJSONObject(0);
                    title = article.optString("title");
                    if (!TextUtils.isEmpty(content)) {
                        wordCountTv.setText("您已输入" + content.length() + "字");
                    } else {
                        wordCountTv.setText("0");
                    }
                    htmlContent = article.optString("htmlContent");
                    // setKey adds an inline width style to the img tags so loaded images fit the
                    // editor width.
                    htmlContent = setKey(htmlContent);
                    reference = article.optString("reference");

                    // Title and editor changes are posted with runOnUiThread so they run on the
                    // main thread, whatever thread delivers the network callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (title != null) {
                                titleEt.setText(title);
                                titleEt.setSelection(title.length());
                                cleanIv.setVisibility(View.VISIBLE);
                            }

                            mEditor.setHtml(htmlContent);
                            // Stored as the undo baseline: once revokeData is exhausted, undo
                            // restores this HTML instead of clearing the editor.
                            editContent = htmlContent;
                            mEditor.setJustify();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String error) {
                closeLoading();
            }
        });

    }

    //视频
    public String setVideo(String src, String videoposter) {
        // Builds a 310 by 200 video tag with controls, using the given source and poster frame.
        return " <video src=" + src + " width=\"310\" height=\"200\" controls=\"controls\" poster=" + videoposter + " ></video>";
    }

    /**
     * 初始化颜色控件s
     */
    private void initColorPicker() {
        ColorPickerView cpvColorPicker = findViewById(R.id.cpv_main_color);
        // Each color change repaints the swatch button and applies the color to the editor's
        // current selection.
        cpvColorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                mTextColor.setBackgroundColor(color);
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });

    }

    /**
     * 初始化字体大小选择控件
     */
    private void initFontsizeViewPicker() {
        SeekBar seekBar = findViewById(R.id.cpv_main_fontsize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar's zero-based progress maps to editor font sizes starting at 1; for
                // example, progress 0 gives size 1 and progress 3 gives size 4.
                mEditor.setFontSize(progress + 1);
                mFontsize.setImageResource(R.mipmap.fontsize_);
                // Progress 3 (size 4) shows the plain font-size icon, and every other size shows
                // the highlighted variant.
                if (progress == 3) {
                    mFontsize.setImageResource(R.mipmap.fontsize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        mBold = findViewById(R.id.button_bold);
        mFontsize = findViewById(R.id.button_fontsize);
        mTextColor = findViewById(R.id.button_text_color);
        llColorView = findViewById(R.id.ll_main_color);
        llFontsizeView = findViewById(R.id.ll_main_fontsize);
        mImage = findViewById(R.id.button_image);
        mVideo = findViewById(R.id.button_video);
        mListOL = findViewById(R.id.button_list_ol);
        mListUL = findViewById(R.id.button_list_ul);
        mLean = findViewById(R.id.button_underline);
        mItalic = findViewById(R.id.button_italic);
        mAlignLeft = findViewById(R.id.button_align_left);
        mAlignRight = findViewById(R.id.button_align_right);
        mAlignCenter = findViewById(R.id.button_align_center);
        mIndent = findViewById(R.id.button_indent);
        mOutdent = findViewById(R.id.button_outdent);
        mBlockquote = findViewById(R.id.action_blockquote);
        mStrikethrough = findViewById(R.id.action_strikethrough);
        mSuperscript = findViewById(R.id.action_superscript);
        mSubscript = findViewById(R.id.action_subscript);
        revokeIv = findViewById(R.id.button_revoke);
        forwardIv = findViewById(R.id.button_forward);
        alignJustifyIv = findViewById(R.id.button_align_justify);
        saveTv = findViewById(R.id.save_tv);
        contributionTv = findViewById(R.id.contribution_tv);
        // Must run after llColorView is assigned above; the measured height it stores is the
        // target height for opening either panel.
        getViewMeasureHeight();

    }

    private void initVideo() {
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        // Reveals the video container and binds its views; nothing is loaded into the VideoView
        // here.
        videoLayout.setVisibility(View.VISIBLE);
    }

    private void initAudio() {
        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        audioLayout.setVisibility(View.VISIBLE);
        seekBar2.setTextColor(R.color.colorBlack);

        // Audio from audioUrl is prepared asynchronously. The seek bar range and the total time
        // label are set only once onPrepared fires, because the duration is unknown before that.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek bar works in milliseconds, with max set to the duration; time()
                    // renders the same value as mm:ss for the label.
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));

                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        // The player seeks only when the drag ends, not on every progress change,
                        // so dragging does not restart playback at each step.
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }
                    });
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        yuyin.setOnClickListener(this);
    }

    private void getViewMeasureHeight() {
        // UNSPECIFIED width and height let the panel report its natural size, even while it is
        // GONE and has not been laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(widthSpec, heightSpec);
        // Only the color panel is measured; the font-size panel opens to this same height.
        mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        mBold.setOnClickListener(this);
        mFontsize.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mLean.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
        revokeIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);
        alignJustifyIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        // The method reference routes to the same onClick as this, so these two buttons share the
        // id dispatch.
        cleanIv.setOnClickListener(this::onClick);
        contributionTv.setOnClickListener(this::onClick);

    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Branches are chosen by view id; an id that matches none of them does nothing.
        int i = v.getId();

        if (i == R.id.clean_iv) { //标题清除

            titleEt.setText("");

        } else if (i == R.id.save_tv) { //稿件保存
            // saveManuscript repeats this title check and also checks the 100-character limit and
            // an empty body.
            if (TextUtils.isEmpty(titleEt.getText().toString())) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            saveManuscript();
        } else if (i == R.id.contribution_tv) {

            // Passes the current title, the HTML, the "##"-joined image references and the routing
            // values to ReleaseActivity; onActivityResult finishes this screen when that returns
            // RESULT_OK under releaseCode.
            Intent intent = new Intent(EditActivity.this, ReleaseActivity.class);
            intent.putExtra("articleId", articleId);
            intent.putExtra("title", titleEt.getText().toString());
            intent.putExtra("htmlContent", mEditor.getHtml());
            intent.putExtra("reference", getImgSrc(mEditor.getHtml()));
            intent.putExtra("userId", userId);
            intent.putExtra("pagePath", pagePath);
            startActivityForResult(intent, releaseCode);

        } else if (i == R.id.button_bold) {
            //点击了加粗的按钮
            if (isClickBold) {
                mBold.setImageResource(R.mipmap.bold);
            } else {
                mBold.setImageResource(R.mipmap.bold_);
            }
            // The icon is chosen from the flag's old value and the flag is flipped afterwards;
            // setBold toggles the editor's own state on each call, regardless of this flag.
            isClickBold = !isClickBold;
            mEditor.setBold();

        } else if (i == R.id.button_revoke) {

            // After typing (tag -1), the newest snapshot equals what is on screen, so it is
            // dropped first, but only when more than one remains. For example, with [A,B,C] after
            // typing, C is dropped, B is shown and removed, leaving [A] and tag 0; the next undo
            // shows A and leaves [].
            if (revokeTag == -1){

                if (revokeData != null && revokeData.size() > 1){

                revokeData.remove(revokeData.size() - 1);

                }

            }

            // With the stack empty, a new manuscript clears the editor and an existing one returns
            // to the HTML loaded from the server.
            if (revokeData != null && revokeData.size() > 0){
                mEditor.setHtml(revokeData.get(revokeData.size() - 1));

                revokeData.remove(revokeData.size() - 1);

            }else {
                if (TextUtils.isEmpty(articleId)){

                    mEditor.setHtml("");

                }else {

                    mEditor.setHtml(editContent);

                }
            }

            // Marks undo as the last action, so the next undo does not discard a snapshot first.
            revokeTag = 0;

            mEditor.focusEditor();

            // Same tag-stripping count as the body listener, because setHtml above replaced the
            // content outside that listener's counting path.
            if (mEditor.getHtml() != null && mEditor.getHtml().replaceAll("<.*?>", "").length() > 0){

                wordCountTv.setText("您已输入" + mEditor.getHtml().replaceAll("<.*?>", "").length() + "字");

            }else {

                wordCountTv.setText("0");

            }

        } else if (i == R.id.button_forward) {

        } else if (i == R.id.button_text_color) {
            // Ignores the tap while a panel animation is still running; the flag is cleared in the
            // animator's end listener.
            if (isAnimating) return;
            isAnimating = true;
            if (llColorView.getVisibility() == View.GONE) {
                animateOpen(llColorView);
            } else {
                animateClose(llColorView);

            }

        } else if (i == R.id.button_fontsize) {
            if (isAnimating) return;
            isAnimating = true;
            if (llFontsizeView.getVisibility() == View.GONE) {
                animateOpen(llFontsizeView);
            } else {
                animateClose(llFontsizeView);
            }

        } else if (i == R.id.button_image) {
            //点击了插入图片按钮
            if (!focus) {
                Toast.makeText(this, "标题无法插入图片", Toast.LENGTH_LONG).show();
            } else {
                // If the permission is not granted yet, this tap only requests it; the picker
                // opens on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // The picker's result returns to onActivityResult under imgRCode and carries
                    // the chosen path in the imgPath extra.
                    Intent intent = new Intent(this, PictureSelectActivity.class);
                    intent.putExtra("number", 1);
                    intent.putExtra("type", 2);
                    intent.putExtra("selectType", 1);
                    startActivityForResult(intent, imgRCode);
                }

            }

        } else if (i == R.id.button_video) {
            if (!focus) {
                Toast.makeText(this, "标题无法插入视频", Toast.LENGTH_LONG).show();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent = new Intent(this, PictureSelectActivity.class);
                    intent.putExtra("number", 1);
                    intent.putExtra("type", 4);
                    intent.putExtra("selectType", 2);
                    startActivityForResult(intent, videoRCode);
                }

            }
        } else if (i == R.id.button_list_ol) {
            // Ordered and unordered lists exclude each other: turning ordered on clears the
            // unordered flag and its icon. setNumbers is called either way, toggling the editor's
            // list state.
            if (isListOl) {
                mListOL.setImageResource(R.mipmap.list_ol);
            } else {
                isListUL = false;
                mListOL.setImageResource(R.mipmap.list_ol_);
                mListUL.setImageResource(R.mipmap.list_ul);
            }
            isListOl = !isListOl;
            mEditor.setNumbers();

        } else if (i == R.id.button_align_justify) {
            mEditor.setJustify();

        } else if (i == R.id.button_list_ul) {
            if (isListUL) {
                isListUL = true;
                mListUL.setImageResource(R.mipmap.list_ul);
            } else {
                isListOl = false;
                mListUL.setImageResource(R.mipmap.list_ul_);
                mListOL.setImageResource(R.mipmap.list_ol);
            }
            isListUL = !isListUL;
            mEditor.setBullets();

        } else if (i == R.id.button_underline) {
            if (isTextLean) {
                mLean.setImageResource(R.mipmap.underline);
            } else {
                mLean.setImageResource(R.mipmap.underline_);
            }
            isTextLean = !isTextLean;
            mEditor.setUnderline();

        } else if (i == R.id.button_italic) {
            if (isItalic) {
                mItalic.setImageResource(R.mipmap.lean);
            } else {
                mItalic.setImageResource(R.mipmap.lean_);
            }
            isItalic = !isItalic;
            mEditor.setItalic();

        } else if (i == R.id.button_align_left) {
            if (isAlignLeft) {
                isAlignLeft = true;
                mAlignLeft.setImageResource(R.mipmap.align_left);
            } else {
                // Choosing one alignment resets the other two flags and icons, so at most one
                // alignment icon is highlighted after a change.
                isAlignCenter = false;
                isAlignRight = false;
                mAlignLeft.setImageResource(R.mipmap.align_left_);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignLeft();

        } else if (i == R.id.button_align_right) {
            if (isAlignRight) {
                mAlignRight.setImageResource(R.mipmap.align_right);
                isAlignRight = true;
            } else {
                isAlignLeft = false;
                isAlignCenter = false;
                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center);
                mAlignRight.setImageResource(R.mipmap.align_right_);
            }

            mEditor.setAlignRight();
        } else if (i == R.id.button_align_center) {
            if (isAlignCenter) {
                isAlignCenter = true;
                mAlignCenter.setImageResource(R.mipmap.align_center);
            } else {
                isAlignLeft = false;
                isAlignRight = false;

                mAlignLeft.setImageResource(R.mipmap.align_left);
                mAlignCenter.setImageResource(R.mipmap.align_center_);
                mAlignRight.setImageResource(R.mipmap.align_right);
            }
            mEditor.setAlignCenter();

        } else if (i == R.id.button_indent) {
            if (isIndent) {
                mIndent.setImageResource(R.mipmap.indent);
                isIndent = true;
            } else {
                // Indent and outdent exclude each other in the same way: highlighting one resets
                // the other's flag and icon.
                isOutdent = false;
                mIndent.setImageResource(R.mipmap.indent_);
                mOutdent.setImageResource(R.mipmap.outdent);
            }
            mEditor.setIndent();

        } else if (i == R.id.button_outdent) {
            if (isOutdent) {
                isOutdent = true;
                mOutdent.setImageResource(R.mipmap.outdent);
            } else {
                isIndent = false;
                mOutdent.setImageResource(R.mipmap.outdent_);
                mIndent.setImageResource(R.mipmap.indent);
            }
            mEditor.setOutdent();

        } else if (i == R.id.action_blockquote) {
            if (isBlockquote) {
                mBlockquote.setImageResource(R.mipmap.blockquote);
            } else {
                mBlockquote.setImageResource(R.mipmap.blockquote_);
            }
            isBlockquote = !isBlockquote;
            mEditor.setBlockquote();
        } else if (i == R.id.action_strikethrough) {
            if (isStrikethrough) {
                mStrikethrough.setImageResource(R.mipmap.strikethrough);
            } else {
                mStrikethrough.setImageResource(R.mipmap.strikethrough_);
            }
            isStrikethrough = !isStrikethrough;

            mEditor.setStrikeThrough();

        } else if (i == R.id.action_superscript) {
            if (isSuperscript) {
                mSuperscript.setImageResource(R.mipmap.superscript);
            } else {
                mSuperscript.setImageResource(R.mipmap.superscript_);
            }
            isSuperscript = !isSuperscript;

            mEditor.setSuperscript();

        } else if (i == R.id.action_subscript) {
            if (isSubscript) {
                mSubscript.setImageResource(R.mipmap.subscript);
            } else {
                mSubscript.setImageResource(R.mipmap.subscript_);
            }
            isSubscript = !isSubscript;
            mEditor.setSubscript();

        } else if (i == R.id.img_finish) { //返回
            // Goes through onBackPressed so that the unsaved-content dialog applies to this button
            // as well.
            onBackPressed();

        }
    }

    protected String time(long time) {
        // Formats milliseconds as minutes and seconds of the hour in the default time zone. For
        // example, 83000 ms gives "01:23"; since hours are not shown, 3723000 ms gives "02:03".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    private int mFoldedViewMeasureHeight;


    @TargetApi(11)
    private void animateOpen(LinearLayout view) {
        // Opening one panel hides the other instantly, so at most one of the color and font-size
        // panels is visible.
        if (view == llColorView) {
            llFontsizeView.setVisibility(View.GONE);
        } else if (view == llFontsizeView) {
            llColorView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        // Grows the height from 0 to the measured color-panel height; isAnimating is cleared when
        // the animation ends.
        ValueAnimator animator = createDropAnimator(view, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;

            }
        });
        animator.start();
    }

    @TargetApi(11)
    private void animateClose(final LinearLayout view) {
        // Shrinks from the current laid-out height to 0, and only then sets GONE, so the panel
        // does not vanish before the animation ends.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;

            }
        });
        animator.start();
    }
    @Override
    public void onBackPressed() {
        // Leaves directly only when both the title and the body are empty; otherwise the
        // save-or-discard dialog decides.
        if (TextUtils.isEmpty(titleEt.getText().toString()) && TextUtils.isEmpty(mEditor.getContents())) {
            super.onBackPressed();
        } else
            dialog.show();
    }

    private void saveManuscript() {
        // The checks run in order: title not empty, title at most 100 characters (counted as Java
        // string length), body not empty. The first failure shows a toast and nothing is sent.
        if (TextUtils.isEmpty(titleEt.getText())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // For example, a 101-character title stops here before any network call, with the loading
        // indicator never shown.
        if (titleEt.getText().toString().length() > 100) {
            Toast.makeText(this, "标题不能超过100个字符", Toast.LENGTH_LONG).show();
            return;
        }
        if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        loading();
        String url = null;
        JSONObject jsonObject = new JSONObject();

        try {
            // No articleId means a new manuscript goes to the create endpoint; otherwise the
            // update endpoint gets the id, so the same manuscript is overwritten rather than
            // duplicated.
            if (TextUtils.isEmpty(articleId)) {
                url = "http://contribution.example:9001/appContribution/createContribution";
            } else {
                url = "http://contribution.example:9001/appContribution/updateContribution";
                jsonObject.put("id", articleId);
            }
            jsonObject.put("title", titleEt.getText().toString());
            jsonObject.put("htmlContent", mEditor.getHtml());
            jsonObject.put("reference", getImgSrc(mEditor.getHtml()));
            jsonObject.put("status", "0");
            jsonObject.put("commitStatus", "0");
            jsonObject.put("appInfoId", getString(R.string.app_info_id));
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson(url, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String result) {
                closeLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString turns a numeric errorCode into text, so both 0 and "0" in the
                    // response count as success.
                    if (jsonObject.getString("errorCode").equals("0")) {
                        toast("保存草稿成功");
                        // Runs dropdown() in the matching web view before this screen closes.
                        referenceWeb();
                        finish();
                    } else {
                        toast("保存稿件失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("保存稿件失败");
                }

            }

            @Override
            public void error(String error) {
                closeLoading();
                toast("保存稿件失败");
            }
        });
    }


    /**
     * 创建属性动画
     */
    @TargetApi(11)
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        // Animates an integer height between start and end in pixels; for example, a panel
        // measured at 300 opens from 0 to 300.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame writes the animated value into the layout height and reapplies the
                // params, which triggers a new layout.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Request codes used to tell the release, image and video results apart in onActivityResult.
     */
    private final int releaseCode = 1000; //发布成功返回
    private final int imgRCode = 1001; //图片返回
    private final int videoRCode = 1002; //视频返回
    private String sCallBack = null;

    private TextView saveTv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the editor unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case releaseCode: //发布成功返回
                    finish();
                    break;

                case imgRCode:
                    // The image path is inserted as given, with a fixed alt text.
                    if (data != null) {
                        String path = data.getStringExtra("imgPath");
                        mEditor.insertImage(path, "dachshund");
                    }
                    break;

                case videoRCode:
                    try {
                        // videoInfo must be a JSON string whose data array holds at least two
                        // strings: the video address first and its first frame second. A shorter
                        // array inserts nothing.
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("videoInfo"));
                        if (jsonObject.getInt("errorCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 1) {
                                String path = jsonArray.getString(0);  //视频
                                String firstFrame = jsonArray.getString(1); //视频第一帧
                                mEditor.insertVedio(path, firstFrame);
                            }

                        } else {
                            toast(getResources().getString(R.string.common_error_and_retry_after));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to a running instance closes it instead of loading the new data.
        super.onNewIntent(intent);
        finish();
    }


    /**
     * 获取字符串中的图片标签的所有图片的src部分
     */
    public String getImgSrc(String htmlCode) {
        // Collects each image source from the HTML and joins them with "##", with no separator
        // after the last. An address containing "/stream/stories/" keeps only the part after that
        // 16-character marker; for example, "X/stream/stories/a/b.jpg" and "c.png" give
        // "a/b.jpg##c.png", and HTML without images gives "".
        StringBuffer imgUrl = new StringBuffer();
        List<String> imgSrc = imgs(htmlCode);
        for (int i = 0; i < imgSrc.size(); i++) {

            if (i != imgSrc.size() - 1) {
                if (imgSrc.get(i).contains("/stream/stories/")) {
                    String prefix = imgSrc.get(i).substring(0, imgSrc.get(i).indexOf("/stream/stories/"));
                    imgUrl.append(imgSrc.get(i).substring(prefix.length() + 16, imgSrc.get(i).length()));
                    imgUrl.append("##");
                } else {
                    imgUrl.append(imgSrc.get(i));
                    imgUrl.append("##");
                }
            } else {
                if (imgSrc.get(i).contains("/stream/stories/")) {
                    String prefix = imgSrc.get(i).substring(0, imgSrc.get(i).indexOf("/stream/stories/"));
                    imgUrl.append(imgSrc.get(i).substring(prefix.length() + 16, imgSrc.get(i).length()));
                } else {
                    imgUrl.append(imgSrc.get(i));
                }
            }
        }
        return imgUrl.toString();
    }

    /**
     * Returns the first quoted src or SRC value of each img or IMG tag, in document order. Tags
     * whose src is unquoted, or written in mixed case, add nothing.
     */
    public static List<String> imgs(String s) {
        List<String> list = new ArrayList<String>();
        // Group 2 holds everything between the tag name and the first closing ">" or "/>" that
        // follows, and the src search runs on that text only.
        Pattern pattern = Pattern.compile("<(img|IMG)(.*?)(>|></img>|/>)");
        Matcher matcherImg = pattern.matcher(s);
        boolean result1 = matcherImg.find();
        if (result1) {
            while (result1) {
                // The opening and closing quotes are matched separately, so either a double or a
                // single quote may end the value.
                Matcher matcherSrc = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(matcherImg.group(2));
                if (matcherSrc.find()) {
                    try {
                        list.add(matcherSrc.group(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result1 = matcherImg.find();
            }
        }
        return list;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops and releases the player only while it is playing, and nulls it so the polling
        // runnable stops; the loading indicator is closed as well.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        closeLoading();
    }


    private Matcher getSrcMatcher(String html) {
        // Case-insensitive, and the tag must end in "/>" after a double-quoted src. The greedy
        // ".*" before src does not cross a newline, so with several such tags on one line, group 1
        // comes from the last of them.
        Pattern pattern = Pattern.compile("<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(html);
    }

    /**
     * 从html中查找src内容，并返回src
     **/
    private String getSrc(String html) {
        // Returns the src of the first match found by the same greedy pattern as getSrcMatcher, or
        // null when no tag matches.
        String src = null;
        //查找包含src的内容  .* 代表所有内容
        Matcher matcher = Pattern.compile("<img.*\\s*src\\s*=\\s*\"?(.*?)\"\\s*/>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (matcher.find()) {
            // 获取第一个分组的内容，即src的内容
            src = matcher.group(1);
        }

        return src;
    }


    private String setKey(String data) {
        // Puts a break after each "/>" so the greedy pattern below cannot run across several tags
        // on one line; the markers are taken out again at the end.
        data = data.replaceAll("/>", "/>...\n");

        // The pattern needs a space before src and a double-quoted value. If any tag matches,
        // every "<img" in the text, written in lower case, gets the inline style below.
        final Matcher imgMatcher = Pattern.compile("<img.*\\s* src\\s*=\\s*\"?(.*?)\".*\\s*/>", Pattern.CASE_INSENSITIVE).matcher(data);
        if (imgMatcher.find()) {
            // For example, <img src="a.jpg"/> becomes <img style = max-width:100%;
            // object-fit:contain; src="a.jpg"/>, which keeps the image inside the editor width.
            data = data.replace("<img", "<img style = max-width:100%; object-fit:contain;");
        }

        data = data.replaceAll("/>...\n", "/>");
        return data;
    }

    public void initPictureSelector(int requestCode, int type, boolean isGone, int duration) {
        // Opens the gallery for exactly one item of the given media type, with cropping,
        // compression, and videos limited to between 1 and duration seconds. isGone hides the crop
        // toolbar, and the choice returns to onActivityResult under requestCode.
        PictureSelector.create(this)
                .openGallery(type)
                .theme(R.style.picture_white_style)
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .isCamera(false)//是否显示拍照按钮
                .maxSelectNum(1)//设置最大选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .videoMaxSecond(duration)
                .videoMinSecond(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewImage(true)// 是否可预览图片
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isGif(false)// 是否显示gif图片
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横屏或竖屏
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如设置为true则用户可以自由选择是否使用原图
                .compress(true)// 是否压缩
                .cutOutQuality(50)// 裁剪输出质量
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .hideBottomControls(isGone)// 是否显示uCrop工具栏
                .forResult(requestCode);
    }

    /**
     * 改变背景透明度
     *
     * @param alpha 0-1.0
     */
    private void darkenBackground(Float alpha) {
        // alpha runs from 0 to 1 and is applied to the whole window together with the dim-behind
        // flag; for example, 0.5f renders the window half transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void clearSouce() {
        // Resets the title, the editor and the cached manuscript fields. The undo stack and
        // editContent are left as they are, so undo can still bring back earlier HTML.
        titleEt.setText("");
        mEditor.setHtml("");
        htmlContent = "";
        reference = "";
        content = "";
    }

    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View contentView;

    public void referenceWeb() {

        // With a route set, only the first web view whose full URL contains pagePath runs
        // dropdown(). If none matches, the method returns without using the fallback below.
        if (!TextUtils.isEmpty(pagePath)) {
            Iterator<IWebview> newIt = SDK.obtainAllIWebview().iterator( );
            while (newIt.hasNext()) {
                IWebview iWebView = newIt.next();
                // A substring test, so any web view whose URL includes pagePath anywhere counts as
                // a match.
                if (iWebView.obtainFullUrl().contains(pagePath)){
                    iWebView.executeScript("javascript:dropdown()");
                    return;
                }
            }
            return;
        }

        // With no route, the fallback is the entry activity's web view, used only when both the
        // static context and its web field are set.
        if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null)
            MyPandoraEntryActivity.context.web.evaluateJavascript("dropdown()", null);
    }

}
