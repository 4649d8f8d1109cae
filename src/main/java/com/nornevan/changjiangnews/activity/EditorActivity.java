/*
 * Hosts a rich-text news editor where a title and an HTML body are written, styled with toolbar
 * buttons, given pictures and videos, then saved as a draft or passed on to a cover-selection or
 * preview screen. Input arrives as a JSON "data" extra. When that JSON carries a storyId, the
 * existing story is fetched and loaded into the editor, and the save endpoint is switched to
 * editing. The toolbar handlers share one set of boolean flags that only choose which icon variant
 * is shown. The colour and font-size panels share an isAnimating guard so that only one height
 * animation runs at a time. Image links pulled from the HTML by two regex helpers go into the save
 * request and into the intents sent to other screens.
 */
package com.nornevan.changjiangnews.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.ColorPickerView;
import com.nornevan.changjiangnews.util.NetworkUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.view.CommonDialog1;
import com.nornevan.changjiangnews.view.MySeekBar;
import com.nornevan.changjiangnews.view.RichEditor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorActivity extends Activity implements View.OnClickListener {
    /**
     * Full-size layout params that match the parent in both width and height.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.page_next_tv)
    TextView pageNextTv;

    private RichEditor mEditor;
    private ImageView mBold;
    private ImageView mFontsize;
    private TextView mTextColor;
    private TextView pageTitleTv;
    private LinearLayout llColorView;
    private LinearLayout llFontsizeView;
    private TextView mPreView;
    private TextView mImage;
    private TextView mVideo;
    private ImageView mListOL;
    private ImageView mListUL;
    private ImageView mLean;
    private ImageView mItalic;
    private ImageView mAlignLeft;
    private ImageView mAlignRight;
    private ImageView mAlignCenter;
    private ImageView mIndent;
    private ImageView mOutdent;
    private ImageView mBlockquote;
    private ImageView mStrikethrough;
    private ImageView mSuperscript;
    private ImageView mSubscript;
    private LinearLayout finish;
    private EditText titleEt;
    private LinearLayout bottomLayout;
    private TextView load;
    private VideoView videoView;
    private RelativeLayout videoLayout;
    private FrameLayout fullscreenContainer;
    private CommonDialog1 alertDialog;
    private ProgressDialog dialog;
    // 自定义播放布局
    private View customView;

    private LinearLayout audioLayout;
    private ImageView yuyin;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MediaPlayer mediaPlayer;

    private ImageView imageView;
    private ImageView btnPlay;
    private ImageView zoom;//放大
    private MySeekBar seekBar;//视频
    private MySeekBar seekBar2;//音频
    /**
     * Natural height of the colour panel, measured once in getViewMeasureHeight; both dropdown
     * panels open to this height.
     */
    private int mFoldedViewMeasureHeight;
    /**
     * Each of these flags only chooses between the plain icon and the underscore-suffixed
     * highlighted icon; the editor's real formatting state is not read back into them.
     */
    boolean isClickBold = false;//加粗是否被点击
    boolean isAnimating = false;//颜色字体
    boolean isListOl = false;//顺序
    boolean isListUL = false;//无序
    boolean isTextLean = false;//下划线
    boolean isItalic = false;//斜体
    boolean isAlignLeft = false;//居左
    boolean isAlignRight = false;//居右
    boolean isAlignCenter = false;//居中
    boolean isIndent = false;//缩进
    boolean isOutdent = false;//减小缩进
    boolean isBlockquote = false;//引用
    boolean isStrikethrough = false;//删除线
    boolean isSuperscript = false;//上标
    boolean isSubscript = false;//下标
    private String title;
    private String content;
    private String htmlContent;
    private String userId;
    private String storyId;
    private String subId;
    private String origination;
    private Intent intent;
    private String url;
    /**
     * Sent unchanged with every draft save; this class never reassigns either value.
     */
    private int coverType = 1;//当前的封面类型
    private int defaultCoverSwitch = 1;//默认封面状态值(0:关闭,1:开启)默认开启

    /**
     * Kept in step with the editor's focus listener; the image and video buttons refuse to insert
     * while it is false.
     */
    boolean focus = false;
    /**
     * Set once the VideoView reports prepared; the play button uses it to decide whether the
     * loading label stays visible.
     */
    boolean isPrepare = false;// 判断视频是否准备好

    /**
     * Holds the "##"-joined image list built by getImgSrc during the latest draft save.
     */
    String reference = null;//页面里所有的图片链接

    private String firstFrameUrl = null;
    private String fileId = null;
    private String videoUrl = null;
    private String audioUrl = null;
    private String firstFrameFullUrl = null;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables can touch
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Progress ticker for the inline video: every 500 ms it copies the playback position into the
     * seek bar and its label, but only while playing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());
                seekBar.setValue(time(videoView.getCurrentPosition()));
            }
            // Reschedules itself unconditionally, so once started the ticker keeps running even
            // while the video is paused.
            handler.postDelayed(runnable, 500);
        }
    };
    /**
     * Audio progress ticker; it stops rescheduling as soon as mediaPlayer becomes null, for
     * example after onPause releases it.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    seekBar2.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar2.setValue(time(mediaPlayer.getCurrentPosition()));
                }
                handler.postDelayed(runnable2, 500);
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is stopped and released; a paused or merely prepared player is
        // kept across the pause.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Binding must happen before initView, because initEditor registers a listener on the
        // ButterKnife-bound pageNextTv.
        ButterKnife.bind(EditorActivity.this);

        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);
        //隐藏标题栏
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        // The progress dialog is only configured here; a touch outside it does not dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在请求资源文件");
        dialog.setCanceledOnTouchOutside(false);
        // 接收从不同的入口传递过来的数据
        initView();
        // Must follow initView, since it registers listeners on the views that initMenu looks up.
        initClickListener();
        // Runs last because getNewsDetail's callback writes into mEditor and titleEt, which must
        // already exist.
        initData();
    }

    // 点击返回键保存草稿箱
    @Override
    public void onBackPressed() {
        // Same decision as the close button. A blank title (after trimming) or empty content
        // leaves without prompting; otherwise the save-draft dialog decides.
        title = titleEt.getText().toString();
        content = mEditor.getContents();

        if (title == null || title.trim().isEmpty() || content == null || content.isEmpty()) {
            // Asks the hosting web page to run its subRelease() script, if that static host and
            // its web view are present, before this screen closes.
            if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null) {
                MyPandoraEntryActivity.context.web.evaluateJavascript("subRelease()", null);
            }
            finish();
        }else{
            alertDialog.show();

        }
    }

    /**
     * Parses the launch JSON and picks the save endpoint. A non-empty storyId means an existing
     * story: url targets the edit endpoint and its detail is fetched. Otherwise url targets adding
     * to the draft box.
     */
    private void initData() {
        intent = getIntent();
        String data = intent.getStringExtra("data");
        try {
            // Each getString throws JSONException when its key is missing; the catch only logs, so
            // later fields and url stay unset.
            JSONObject obj = new JSONObject(data);
            userId = obj.getString("userId");
            storyId = obj.getString("storyId");
            subId = obj.getString("subId");
            origination = obj.getString("origination");
            if (storyId != null && !storyId.isEmpty()) {
                url = "http://api.example:9001/subscribeCaibian/editNews";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", userId);
                jsonObject.put("storyId", storyId);
                getNewsDetail("http://api.example:9001/subscribeCaibian/getNewsDetail", jsonObject);
            } else {
                url = "http://api.example:9001/subscribeCaibian/addNewsToDraftBox";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    // 获取新闻详情
    private void getNewsDetail(String url, JSONObject jsonObject) {
        // Posts userId and storyId and loads the first element of the response's "data" array into
        // the editor and title field. Example: {"data":[{"title":"T","htmlContent":"<p>x</p>"}]}
        // puts "<p>x</p>" in the editor and "T" in the title.
        NetworkUtil.getInstance().postJson(url, null, jsonObject, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String data) {
                try {
                    Log.e("dd", data);
                    JSONObject object = new JSONObject(data);
                    JSONArray jsonArray = object.getJSONArray("data");
                    // getJSONArray/getJSONObject(0) throw on a missing array or an empty one,
                    // which skips both setHtml and setText.
                    htmlContent = jsonArray.getJSONObject(0).getString("htmlContent");
                    title = jsonArray.getJSONObject(0).getString("title");
                    mEditor.setHtml(htmlContent);
                    titleEt.setText(title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String message) {
                Log.d("helper", "save failure= " + message);
                Toast.makeText(EditorActivity.this, "", Toast.LENGTH_LONG).show();
            }
        });
    }

    //设置属性
    private void initView() {
        // Builds the save-draft dialog used by the back key and the close button. Positive saves
        // to the server, "no save" closes without saving, and negative only dismisses so editing
        // continues.
        alertDialog = new CommonDialog1(this);
        alertDialog.setCancelable(false);//点击外部弹出框不消失
        alertDialog.setPositive("");
        alertDialog.setNegtive("");
        alertDialog.setNoSave("");
        alertDialog.setTitle("是否保存草稿箱?");
        alertDialog.setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                alertDialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("subId", subId);
                    // content and htmlContent both come from getHtml, the first passed through a
                    // replaceAll before sending.
                    jsonObject.put("content", mEditor.getHtml().replaceAll("", ""));
                    jsonObject.put("htmlContent", mEditor.getHtml());
                    jsonObject.put("origination", origination);
                    jsonObject.put("title", titleEt.getText().toString());
                    jsonObject.put("coverType", coverType);// 封面类型
                    jsonObject.put("defaultCoverSwitch", defaultCoverSwitch);// 默认封面状态值(0:关闭,1:开启)
                    jsonObject.put("userId", userId);
                    jsonObject.put("storyId", storyId);
                    jsonObject.put("isSubmit", "0");// 不是投稿
                    // coverLists is included only when the HTML holds at least one img src;
                    // getFirstImgSrc returns null otherwise.
                    if (getFirstImgSrc(mEditor.getHtml()) != null) {
                        jsonObject.put("coverLists", getFirstImgSrc(mEditor.getHtml()));// 选中的封面路径
                    }
                    reference = getImgSrc(mEditor.getHtml());
                    Log.e("rr", reference);
                    // getImgSrc never returns null, so this check only drops the empty string
                    // produced when the body has no images.
                    if (reference != null && !reference.isEmpty()) {
                        jsonObject.put("reference", reference);// 页面里所有的图片链接
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts to the url chosen in initData. This request is sent even if building the
                // JSON threw part-way, in which case the object carries only the fields put before
                // the failure.
                NetworkUtil.getInstance().postJson(url, null, jsonObject, new NetworkUtil.RequestResponse() {
                    @Override
                    public void success(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            Log.e(EditorActivity.class.getSimpleName(), object + "");
                            // getBoolean throws when "success" is missing; that case lands in the
                            // catch, so no toast appears and the screen stays open.
                            Boolean success = object.getBoolean("success");
                            // Only a successful save refreshes the host page and closes the
                            // editor; a false flag shows a toast and keeps the content for another
                            // try.
                            if (success) {
                                Toast.makeText(EditorActivity.this, "", Toast.LENGTH_SHORT).show();
                                if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null) {
                                    MyPandoraEntryActivity.context.web.evaluateJavascript("subRelease()", null);
                                }
                                finish();
                            } else {
                                Toast.makeText(EditorActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String message) {
                        Log.d("helper", "save failure= " + message);
                        Toast.makeText(EditorActivity.this, "", Toast.LENGTH_LONG).show();
                    }
                });
            }

            //不保存
            @Override
            public void onNoSaveClick() {
                alertDialog.dismiss();
                finish();
            }

            @Override
            public void onNegtiveClick() {
                alertDialog.dismiss();
            }
        });

        initEditor();
        initMenu();
        initColorPicker();
        initFontsizeViewPicker();
    }


    //获取富文本控件
    private void initEditor() {
        // Looks up the title, editor and close views and sets the editor's font, colours, padding
        // and input mode. Its focus listener feeds the focus flag that gates media insertion.
        finish = findViewById(R.id.img_finish);
        finish.setOnClickListener(this);
        titleEt = findViewById(R.id.tv_title);
        pageTitleTv = findViewById(R.id.page_title_tv);
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("");
        mEditor.setInputEnabled(true);
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.d("mEditor", text + "");
            }
        });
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
        //下一步
        pageNextTv.setOnClickListener(this);
    }

    /**
     * 生成视频标签
     */
    public String setVideo(String url, String posterUrl) {
        // Builds an HTML video tag with fixed 310x200 size and native controls; src and poster are
        // written without quotes. Example: setVideo("v.mp4", "p.jpg") gives ` <video src=v.mp4
        // width="310" height="200" controls="controls" poster=p.jpg ></video>`.
        return " <video src=" + url + " width=\"310\" height=\"200\" controls=\"controls\" poster=" + posterUrl + " ></video>";
    }

    //设置下面选择颜色的属性
    private void initColorPicker() {
        //获取颜色选择的标题以及设置监听事件
        ColorPickerView colorPickerView = findViewById(R.id.cpv_main_color);
        // Each colour change both tints the toolbar swatch and applies that colour to the editor's
        // current text.
        colorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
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

    //设置字体大小
    private void initFontsizeViewPicker() {
        // Each progress change is passed straight to the editor as its font size. The icon returns
        // to the plain variant only at progress 3 and shows the highlighted one for any other
        // value; for example, sliding to 5 calls setFontSize(5) and highlights the icon.
        SeekBar mySeekBar = findViewById(R.id.cpv_main_fontsize);
        mySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mEditor.setFontSize(progress);
                mFontsize.setImageResource(R.mipmap.fontsize_);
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

    //所有控件
    private void initMenu() {
        //获取需要点击的控件
        mBold = findViewById(R.id.button_bold);
        // Looks up every toolbar view and then measures the colour panel. The measuring must come
        // after llColorView is found, because getViewMeasureHeight reads it.
        mFontsize = findViewById(R.id.button_fontsize);
        mTextColor = findViewById(R.id.button_text_color);
        llColorView = findViewById(R.id.ll_main_color);
        llFontsizeView = findViewById(R.id.ll_main_fontsize);
        mPreView = findViewById(R.id.tv_main_preview);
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

        //设置宽高
        getViewMeasureHeight();
    }

    //初始化视频数据
    private void initVideo() {
        // Shows the inline video block, loads the video URI and poster from the launch intent, and
        // resets the seek bar to zero. The play button stays disabled until the prepared callback
        // enables it.
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        imageView = findViewById(R.id.image_video);
        zoom = findViewById(R.id.zoom);
        load = findViewById(R.id.loading);
        btnPlay = findViewById(R.id.buttonPlay);

        //加载视频
        videoLayout.setVisibility(View.VISIBLE);

        Uri videoUri = Uri.parse(getIntent().getStringExtra("videoUrl"));
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();

        Glide.with(this).load(getIntent().getStringExtra("firstFrameFullUrl")).into(imageView);
        seekBar.setValue("0.00");
        seekBar.setProgress(0);
        imageView.setVisibility(View.VISIBLE);
        btnPlay.setImageResource(R.drawable.play_video1);
        btnPlay.setVisibility(View.VISIBLE);

        //设置监听
        //监听是否准备播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepare = true;
                // The seek bar's total label is formatted only once the duration is known, that
                // is, after preparation.
                seekBar.setTotal(time(videoView.getDuration()));
                btnPlay.setEnabled(true);
                load.setVisibility(View.GONE);
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reveals the play button; while the video is playing it is hidden again
                // 3 seconds later. Returning false lets the VideoView handle the touch as usual.
                btnPlay.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            btnPlay.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the poster, play icon and zeroed seek bar are restored so the
                // block looks as it did before the first play.
                btnPlay.setVisibility(View.VISIBLE);
                btnPlay.setImageResource(R.drawable.play_video1);
                imageView.setVisibility(View.VISIBLE);
                seekBar.setValue("0.00");
                seekBar.setProgress(0);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // An error triggers another play() attempt along with a toast. Returning false
                // lets the VideoView fall back to its default error handling as well.
                play();
                Toast.makeText(EditorActivity.this, "", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        //代表seekBar在点击或拖动
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        //设置播放按钮不可点击
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(this);

        zoom.setOnClickListener(this);
    }
    //初始化音频数据
    private void initAudio() {
        // Shows the audio block and prepares a MediaPlayer asynchronously from the intent's
        // "audioUrl". The seek listener is attached only once preparation finishes, so seeking is
        // impossible before the duration is known.
        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        audioLayout.setVisibility(View.VISIBLE);

        seekBar2.setTextColor(R.color.colorBlack);
        mediaPlayer = new MediaPlayer();
        try {
            // setDataSource may throw IOException; the catch only logs, leaving a player that
            // never prepares.
            mediaPlayer.setDataSource(getIntent().getStringExtra("audioUrl"));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek bar's max is set to the duration in milliseconds, so progress
                    // values map directly to seekTo positions.
                    seekBar2.setMax(mediaPlayer.getDuration());
                    seekBar2.setTotal(time(mediaPlayer.getDuration()));
                    seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Seeking happens only when the drag is released, not on every
                            // progress change.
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

    //设置宽高
    private void getViewMeasureHeight() {
        // Measuring with UNSPECIFIED in both dimensions gives the panel's natural content height
        // even while it is GONE, which is the target height for animateOpen.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(width, height);
        mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();
    }

    //初始化所有控件的点击监听
    private void initClickListener() {
        // Routes every toolbar tap to onClick; the video, audio and close views get their
        // listeners in their own init methods.
        mBold.setOnClickListener(this);
        mFontsize.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mPreView.setOnClickListener(this);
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
        pageNextTv.setOnClickListener(this);
    }


    //所有控件的表现形式以及跳转
    @Override
    public void onClick(final View v) {
        // Dispatches every tap by view id. Formatting buttons call the matching editor command and
        // swap icons, panel buttons animate dropdowns, and the remaining branches validate the
        // text and hand off to other screens.
        switch (v.getId()) {
            case R.id.page_next_tv:
                // "Next" requires a non-empty title and non-empty editor contents before opening
                // the cover screen; either failure shows a toast and returns.
                if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().equals("")) {
                    Toast.makeText(EditorActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
                    Toast.makeText(EditorActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // 选择封面
                Intent intent = new Intent(EditorActivity.this, CoverActivity.class);
                // The first image is offered as a cover candidate only when one exists. The full
                // HTML, the joined image list and the ids all travel along so the cover screen can
                // submit on its own.
                if (getFirstImgSrc(mEditor.getHtml()) != null) {
                    intent.putExtra("firstImg", getFirstImgSrc(mEditor.getHtml()));
                }
                intent.putExtra("content", mEditor.getHtml().replaceAll("", ""));
                intent.putExtra("reference", getImgSrc(mEditor.getHtml()));
                intent.putExtra("title", titleEt.getText().toString());
                intent.putExtra("htmlContent", mEditor.getHtml());
                intent.putExtra("storyId", storyId);
                intent.putExtra("subId", subId);
                intent.putExtra("origination", origination);
                intent.putExtra("userId", userId);
                // Request code 400 is matched in onActivityResult, where a result code of 400
                // closes this editor as well.
                startActivityForResult(intent, 400);
                break;
            case R.id.button_bold:
                if (isClickBold) {
                    mBold.setImageResource(R.mipmap.bold);
                } else {
                    mBold.setImageResource(R.mipmap.bold_);
                }
                // Each tap flips the icon and tells the editor to toggle bold; the flag and the
                // editor could drift apart if bold is changed another way.
                isClickBold = !isClickBold;
                mEditor.setBold();
                break;
            case R.id.button_text_color:
                // Ignores taps while a panel is animating. The flag is reset in the animator's end
                // listener, so a second tap cannot start a competing height animation.
                if (isAnimating) return;
                else isAnimating = true;
                if (llColorView.getVisibility() == View.GONE) {
                    animateOpen(llColorView);
                } else {
                    animateClose(llColorView);
                }
                break;
            case R.id.button_fontsize:
                if (isAnimating) return;
                else isAnimating = true;
                if (llFontsizeView.getVisibility() == View.GONE) {
                    animateOpen(llFontsizeView);
                } else {
                    animateClose(llFontsizeView);
                }
                break;
            //插入图片,插入视频
            case R.id.button_image:
            // focus is false whenever the rich editor lacks focus, for example while the title
            // field is being edited; in that case only a toast appears.
            if (focus == false) {
                Toast.makeText(EditorActivity.this, "标题无法插入图片", Toast.LENGTH_LONG).show();
            } else {
                Intent intent2 = new Intent(EditorActivity.this, PictureSelectActivity.class);
                intent2.putExtra("number", 1);
                intent2.putExtra("type", 2);
                intent2.putExtra("selectType", 1);
                // Request code 200 is matched in onActivityResult, which inserts the returned
                // "imgPath" into the editor.
                startActivityForResult(intent2, 200);
            }
            break;
            case R.id.button_video:
                if (focus == false) {
                    Toast.makeText(EditorActivity.this, "标题无法插入视频", Toast.LENGTH_LONG).show();
                } else {
                    // Without storage permission this tap only requests it, using request code 1.
                    // The gallery picker (request code 21) opens only on a later tap once
                    // permission has been granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请WRITE_EXTERNAL_STORAGE权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1, 21);
                    }
                }
                break;
            case R.id.button_list_ol:
                // Ordered and unordered lists share one look: switching one on resets the other's
                // flag and icon, so at most one list icon is highlighted.
                if (isListOl) {
                    mListOL.setImageResource(R.mipmap.list_ol);
                } else {
                    isListUL = false;
                    mListOL.setImageResource(R.mipmap.list_ol_);
                    mListUL.setImageResource(R.mipmap.list_ul);
                }
                isListOl = !isListOl;
                mEditor.setNumbers();
                break;
            case R.id.button_list_ul:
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
                break;
            case R.id.button_underline:
                if (isTextLean) {
                    mLean.setImageResource(R.mipmap.underline);
                } else {
                    mLean.setImageResource(R.mipmap.underline_);
                }
                isTextLean = !isTextLean;
                mEditor.setUnderline();
                break;
            case R.id.button_italic:
                if (isItalic) {
                    mItalic.setImageResource(R.mipmap.lean);
                } else {
                    mItalic.setImageResource(R.mipmap.lean_);
                }
                isItalic = !isItalic;
                mEditor.setItalic();
                break;
            case R.id.button_align_left:
                // The three alignment buttons clear each other's flags and icons so that only the
                // tapped one looks selected; the centre button calls setJustify on the editor.
                if (isAlignLeft) {
                    isAlignLeft = true;
                    mAlignLeft.setImageResource(R.mipmap.align_left);
                } else {
                    isAlignCenter = false;
                    isAlignRight = false;
                    mAlignLeft.setImageResource(R.mipmap.align_left_);
                    mAlignCenter.setImageResource(R.mipmap.align_center);
                    mAlignRight.setImageResource(R.mipmap.align_right);
                }
                mEditor.setAlignLeft();
                break;
            case R.id.button_align_right:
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
                break;
            case R.id.button_align_center:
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
                mEditor.setJustify();
                break;
            case R.id.button_indent:
                // Indent and outdent reset each other's flag and icon in the same way as the list
                // buttons.
                if (isIndent) {
                    mIndent.setImageResource(R.mipmap.indent);
                    isIndent = true;
                } else {
                    isOutdent = false;
                    mIndent.setImageResource(R.mipmap.indent_);
                    mOutdent.setImageResource(R.mipmap.outdent);
                }
                mEditor.setIndent();
                break;
            case R.id.button_outdent:
                if (isOutdent) {
                    isOutdent = true;
                    mOutdent.setImageResource(R.mipmap.outdent);
                } else {
                    isIndent = false;
                    mOutdent.setImageResource(R.mipmap.outdent_);
                    mIndent.setImageResource(R.mipmap.indent);
                }
                mEditor.setOutdent();
                break;
            case R.id.action_blockquote:
                if (isBlockquote) {
                    mBlockquote.setImageResource(R.mipmap.blockquote);
                } else {
                    mBlockquote.setImageResource(R.mipmap.blockquote_);
                }
                isBlockquote = !isBlockquote;
                mEditor.setBlockquote();
                break;
            case R.id.action_strikethrough:
                if (isStrikethrough) {
                    mStrikethrough.setImageResource(R.mipmap.strikethrough);
                } else {
                    mStrikethrough.setImageResource(R.mipmap.strikethrough_);
                }
                isStrikethrough = !isStrikethrough;
                mEditor.setStrikeThrough();
                break;
            case R.id.action_superscript:
                if (isSuperscript) {
                    mSuperscript.setImageResource(R.mipmap.superscript);
                } else {
                    mSuperscript.setImageResource(R.mipmap.superscript_);
                }
                isSuperscript = !isSuperscript;
                mEditor.setSuperscript();
                break;
            case R.id.action_subscript:
                if (isSubscript) {
                    mSubscript.setImageResource(R.mipmap.subscript);
                } else {
                    mSubscript.setImageResource(R.mipmap.subscript_);
                }
                isSubscript = !isSubscript;
                mEditor.setSubscript();
                break;
            //预览
            case R.id.tv_main_preview:
                // Preview uses the same title and content checks as "next", then opens a read-only
                // view of the current HTML without waiting for a result.
                if (titleEt.getText().toString().isEmpty() || titleEt.getText().toString().equals("")) {
                    Toast.makeText(EditorActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mEditor.getContents() == null || mEditor.getContents().equals("")) {
                    Toast.makeText(EditorActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent3 = new Intent(EditorActivity.this, WebDataActivity.class);
                intent3.putExtra("content", mEditor.getHtml().replaceAll("", ""));
                intent3.putExtra("reference", getImgSrc(mEditor.getHtml()));
                intent3.putExtra("title", titleEt.getText().toString());
                intent3.putExtra("diarys", mEditor.getHtml());
                intent3.putExtra("storyId", storyId);
                intent3.putExtra("firstFrameUrl", firstFrameUrl);
                intent3.putExtra("fileId", fileId);
                startActivity(intent3);
                break;
            //退出编辑
            case R.id.img_finish:
                title = titleEt.getText().toString();
                content = mEditor.getContents();

                // Unlike the back key, this path closes without running the host page's
                // subRelease() script when the title or content is empty.
                if (title == null || title.trim().isEmpty() || content == null || content.isEmpty()) {
                    finish();
                }else{
                    alertDialog.show();
                }
                break;
            //全屏播放视频
            case R.id.zoom:
                Intent intent4 = new Intent(this, VideoPlayActivity.class);
                intent4.putExtra("videoUrl", getIntent().getStringExtra("videoUrl"));
                startActivity(intent4);
                break;
            case R.id.buttonPlay:
                // Starting play hides the poster and the button. The loading label stays visible
                // until isPrepare is true, so a tap before preparation shows it.
                if (!videoView.isPlaying()) {
                    imageView.setVisibility(View.GONE);
                    play();
                    btnPlay.setImageResource(R.drawable.video_pause);
                    btnPlay.setVisibility(View.GONE);
                } else {
                    btnPlay.setImageResource(R.drawable.play_video1);
                    stop();
                }
                if (isPrepare) {
                    load.setVisibility(View.GONE);
                } else {
                    load.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //为视频播放做的设置
    //播放
    protected void play() {
        // Posts the progress ticker right away and starts playback. The seek bar's max is set to
        // the duration so its progress maps to milliseconds.
        handler.postDelayed(runnable, 0);
        videoView.start();

        seekBar.setMax(videoView.getDuration());
    }

    //停止
    protected void stop() {
        // Pausing keeps the position, so a later play() resumes from the same point.
        videoView.pause();
    }

    //时间转换
    protected String time(long time) {
        // Turns a millisecond offset into a display string by loading it into a Calendar and
        // formatting it with the pattern given here. The conversion uses the default time zone.
        SimpleDateFormat date = new SimpleDateFormat("");

        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        return date.format(ca.getTime());
    }

    /**
     * Shared by the video seek bar. A drag only seeks when it is released while the video is
     * playing; a drag made while paused moves the thumb without changing the playback position.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (videoView.isPlaying()) {
                videoView.seekTo(progress);
                EditorActivity.this.seekBar.setValue(time(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };


    /**
     * Hides the other dropdown first so that only one panel is open, makes this one visible, then
     * grows its height from 0 to the measured height. isAnimating clears when the animation ends.
     */
    private void animateOpen(LinearLayout view) {
        if (view == llColorView) {
            llFontsizeView.setVisibility(View.GONE);
        } else if (view == llFontsizeView) {
            llColorView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Shrinks from the panel's current laid-out height to 0 and only then sets it GONE, so the
     * collapse is visible before the view leaves the layout.
     */
    private void animateClose(final LinearLayout view) {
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

    /**
     * Animates a view's height by writing each animated int into its layout params and reapplying
     * them, which triggers a relayout every frame. The animator uses the default ValueAnimator
     * duration.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Routes returned results by request code. 200 inserts a picked image path, 400 with result
     * 400 refreshes the host page and closes, and 21 inserts the picked video's content URI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (data != null) {
                String imgPath = data.getStringExtra("imgPath");
                Log.e("eee", imgPath+"");
                // A null or empty path inserts nothing, so cancelling the picker leaves the editor
                // unchanged.
                if (imgPath != null && !imgPath.isEmpty()) {
                    mEditor.insertImage(imgPath, "");
                }
            }
        } else if (requestCode == 400) {
            if (resultCode == 400) {
                //页面刷新
                if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null) {
                    MyPandoraEntryActivity.context.web.evaluateJavascript("subRelease()", null);
                }
                finish();
            }
        } else if (requestCode == 21) {
            if (data != null) {
                // The raw content URI string from the gallery is what the editor receives as the
                // video source.
                mEditor.insertVideo(data.getData().toString());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent delivered to this running instance closes it instead of reloading its
        // data.
        finish();
    }

    /**
     * 获取第一张图片作为封面
     */
    public String getFirstImgSrc(String htmlStr) {
        // Returns the first img src found in the HTML, or null when there is none. For example,
        // `<p>x</p><img src="a.png"><img src='b.png'>` returns "a.png".
        Pattern p_image;
        Matcher m_image;

        List<String> pics = new ArrayList<String>();

        // Because .* is greedy, one outer match can span from the first <img up to the last src on
        // the line; the inner loop still collects every src= inside that span, in document order.
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";

        //图片标签
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 匹配<img>中的src数据
            Matcher m = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(m_image.group());
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        if (pics.size() > 0) {
            return pics.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获得页面里的所有图片的链接
     */
    public String getImgSrc(String htmlStr) {
        // Collects image links in the same way as getFirstImgSrc and joins them with "##" between
        // entries and none at the end. It returns an empty string, not null, when there are no
        // images.
        Pattern p_image;
        Matcher m_image;

        List<String> pics = new ArrayList<String>();
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";

        //图片标签
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 匹配<img>中的src数据
            Matcher m = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(m_image.group());
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pics.size(); i++) {
            if (i != pics.size() - 1) {
                if (pics.get(i).contains("/stream/stories/")) {
                    String s = pics.get(i).substring(0, pics.get(i).indexOf("/stream/stories/"));
                    // s is everything before the first marker occurrence, so s.length() + 16 is
                    // the index just past the marker.
                    sb.append(pics.get(i).substring(s.length() + 16, pics.get(i).length()));
                    sb.append("##");
                } else {
                    sb.append(pics.get(i));
                    sb.append("##");
                }
            } else {
                // The last element follows the same rule but gets no trailing "##", which avoids
                // an empty entry when the string is split on "##".
                if (pics.get(i).contains("/stream/stories/")) {
                    String s = pics.get(i).substring(0, pics.get(i).indexOf("/stream/stories/"));
                    sb.append(pics.get(i).substring(s.length() + 16, pics.get(i).length()));
                } else {
                    sb.append(pics.get(i));
                }
            }
        }
        return sb.toString();
    }

}
