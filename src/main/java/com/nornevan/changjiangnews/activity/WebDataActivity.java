/*
 * Shows a draft whose title, plain text, HTML and reference come in as Intent extras, and can
 * upload it. The HTML is rendered in a WebView with a JavaScript bridge named "android". Separate
 * setup methods wire an optional video player and an optional audio player, and both drive
 * MySeekBar widgets through one main-thread Handler that polls positions every 500 ms. The save
 * button posts the draft fields with a session cookie through NetworkUtil, then opens EditActivity
 * and finishes. onCreate must bind views and read the extras before building the WebView, because
 * the WebView loads the HTML read in initView.
 */
package com.nornevan.changjiangnews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.NetworkUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.view.MySeekBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WebDataActivity extends Activity
{

    private TextView titleTv;
    private LinearLayout finish;
    private VideoView videoView;
    private MySeekBar seekBar;

    /**
     * Both go into the upload parameters only when they are non-empty, so a null here just leaves
     * those keys out of the request.
     */
    private String firstFrameUrl = null, fileId = null;
    private ImageView imageView, btnPlay, yuyin, zoom;

    /**
     * Set by the video onPrepared callback; the play button uses it to decide whether the loading
     * label stays visible.
     */
    boolean isPrepare = false;
    private TextView load;
    private MediaPlayer mediaPlayer;
    private MySeekBar seekBar2;
    /**
     * Created on the main thread with the Activity, so every callback posted here (both progress
     * pollers and the delayed hiding of the play button) can touch views.
     */
    private Handler handler = new Handler();
    private RelativeLayout videoLayout;
    private LinearLayout audioLayout;
    private TextView saveTv;

    /**
     * Filled from Intent extras in initView; htmlContent comes from the "diarys" extra and is what
     * the WebView renders.
     */
    String title, content, htmlContent, reference, libraryId, storyId, from;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_diarys);
        // Binding has to happen before initView because titleTv1 is injected by the annotation at
        // the end of the class.
        ButterKnife.bind(this);
        getActionBar().hide();
        StatusBarFontUtil.setStatusBarMode(this, true, R.color.background);

        initView();

        // Runs after initView, because htmlContent is null until initView reads it from the
        // Intent.
        initWebView(htmlContent);
    }

    private void initView() {
        finish = findViewById(R.id.img_finish);
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.save_tv);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        htmlContent = getIntent().getStringExtra("diarys");
        reference = getIntent().getStringExtra("reference");
        libraryId = getIntent().getStringExtra("libraryId");
        storyId = getIntent().getStringExtra("storyId");
        from = getIntent().getStringExtra("from");

        titleTv.setText(title);
        // titleTv and titleTv1 are two different layout views that both show the same title.
        titleTv1.setText(title);
        saveTv.setOnClickListener(clickListener);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Points the VideoView at the "videoUrl" extra and shows the first frame from
     * "firstFrameFullUrl" as a cover image. Playback state is mirrored in seekBar, btnPlay and the
     * cover image by the listeners below.
     */
    private void initVideo() {
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        imageView = findViewById(R.id.image_video);
        btnPlay = findViewById(R.id.buttonPlay);
        zoom = findViewById(R.id.zoom);
        load = findViewById(R.id.loading);
        videoLayout.setVisibility(View.VISIBLE);
        //初始化
        Uri uri = Uri.parse(getIntent().getStringExtra("videoUrl"));//设置需要播放的视频
        videoView.setVideoURI(uri);
        videoView.requestFocus();

        Glide.with(this)
                .load(getIntent().getStringExtra("firstFrameFullUrl"))
                .into(imageView);//播放视频首帧图片
        // The seek bar shows "0.00" and zero progress until the player reports a duration.
        seekBar.setValue("0.00");
        seekBar.setProgress(0);
        imageView.setVisibility(View.VISIBLE);
        btnPlay.setImageResource(R.drawable.play_video1);//初始化播放按钮为启动
        btnPlay.setVisibility(View.VISIBLE);

        // The total time label needs the duration, which only exists once the video is prepared,
        // and the play button stays disabled until this point.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepare = true;
                seekBar.setTotal(time(videoView.getDuration()));
                btnPlay.setEnabled(true);
                load.setVisibility(View.GONE);
            }
        });

        // Every touch shows the play button; while the video plays it hides again after 3000 ms.
        // Returning false leaves the touch unconsumed, so the VideoView still handles it.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        // Puts the view back into its initial state: cover image, play icon and a zeroed bar.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //设置播放完成时的监听器
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setVisibility(View.VISIBLE);
                btnPlay.setImageResource(R.drawable.play_video1);
                imageView.setVisibility(View.VISIBLE);
                seekBar.setValue("0.00");
                seekBar.setProgress(0);
                Toast.makeText(WebDataActivity.this, "播放完成", Toast.LENGTH_SHORT).show();
            }
        });

        // Returning false makes MediaPlayer go on to call the completion listener above, which
        // resets the controls after this retry.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                play();
                Toast.makeText(WebDataActivity.this, "播放出错", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Stays disabled until onPrepared re-enables it, so play cannot be pressed before the
        // duration is known.
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(clickListener);
    }

    /**
     * Plays the "audioUrl" extra with its own MediaPlayer. The bar's maximum is the duration in
     * milliseconds, so progress values are positions in milliseconds.
     */
    private void initAudio() {
        audioLayout = findViewById(R.id.audio_layout);
        yuyin = findViewById(R.id.yuyin);
        seekBar2 = findViewById(R.id.seekBar2);
        seekBar2.setTextColor(R.color.colorBlack);
        audioLayout.setVisibility(View.VISIBLE);

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("audioUrl"));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; the listener registered next is called later, on
            // preparation.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
                            // Seeking happens only when the drag ends, and the label is refreshed
                            // from the same millisecond value, e.g. 90000 gives "01:30".
                            mediaPlayer.seekTo(seekBar.getProgress());
                            seekBar2.setValue(time(seekBar.getProgress()));
                        }
                    });

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        yuyin.setOnClickListener(clickListener);
    }

    /**
     * Copies the video position into seekBar every 500 ms while it plays. It reposts itself
     * whether or not the video is playing, so once started it keeps polling.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());
                seekBar.setValue(time(videoView.getCurrentPosition()));
            }
            handler.postDelayed(runnable, 500);
        }
    };
    /**
     * Same polling for the audio player. Rescheduling stops once mediaPlayer is set to null by
     * onPause or a successful save.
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

    /**
     * A drag only seeks while the video is playing; when paused, the thumb moves but the playback
     * position does not.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int pro = seekBar.getProgress();
            if (videoView.isPlaying()) {
                videoView.seekTo(pro);
                WebDataActivity.this.seekBar.setValue(time(pro));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };
    /**
     * One listener for the play button, zoom button, save text and the audio icon, told apart by
     * view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonPlay:
                    // Toggles between starting and pausing. Starting hides both the cover image
                    // and the button; the touch listener brings the button back.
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
                // Opens VideoPlayActivity with the same video URL; this screen's player state is
                // not passed along.
                case R.id.zoom:
                    Intent intent1 = new Intent(WebDataActivity.this, VideoPlayActivity.class);
                    intent1.putExtra("videoUrl", getIntent().getStringExtra("videoUrl"));
                    startActivity(intent1);
                    break;
                case R.id.save_tv:
                    Map<String, String> params = new HashMap<>();
                    params.put("title", title);
                    params.put("content", content);
                    params.put("htmlContent", htmlContent);
                    params.put("reference", reference);
                    // Length counts UTF-16 chars, so the draft "你好" gives "2".
                    params.put("wordCount", String.valueOf(content.length()));
                    params.put("level", "1");
                    if (!TextUtils.isEmpty(fileId)) {
                        params.put("fileId", fileId);
                    }
                    if (!TextUtils.isEmpty(firstFrameUrl)) {
                        params.put("firstFrameUrl", firstFrameUrl);
                    }
                    // The saved "moni" value becomes the session cookie. With nothing stored the
                    // default is "", which sends "JSESSIONID=".
                    String moni = getSharedPreferences("userInfo", MODE_PRIVATE).getString("moni", "");
                    Map<String, String> header = new HashMap<>();
                    header.put("Cookie", "JSESSIONID=" + moni);
                    // On success, the audio player is released only if it is currently playing;
                    // the Activity then finishes, so the Back key will not return here.
                    NetworkUtil.getInstance().post(null, header, params, new NetworkUtil.RequestResponse() {
                        @Override
                        public void success(String value) {
                            Toast.makeText(WebDataActivity.this, "上传稿件成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(WebDataActivity.this, EditActivity.class);
                            startActivity(intent);
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            finish();
                        }

                        @Override
                        public void error(String value) {
                            // Only a toast is shown on failure; the Activity stays open so the
                            // user can press save again.
                            Toast.makeText(WebDataActivity.this, "上传稿件失败：", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }

        }
    };

    /**
     * Posts the progress poller at once, then starts playback. The max is set to the duration in
     * milliseconds so progress equals the position.
     */
    protected void play() {
        handler.postDelayed(runnable, 0);
        videoView.start();
        seekBar.setMax(videoView.getDuration());
    }

    protected void stop() {
        videoView.pause();
    }

    /**
     * Treats the value as epoch milliseconds and prints only minutes and seconds, so hours are
     * dropped. In a time zone with a whole-hour offset, 3725000 ms gives "02:05".
     */
    protected String time(long time) {
        // A new formatter on each call; SimpleDateFormat instances are not thread-safe, so none is
        // shared.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        return sdf.format(calendar.getTime());
    }

    /**
     * Audio is released on leaving the screen, but only if it is playing; a paused player is kept.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();//释放音频资源
            mediaPlayer = null;
        }
    }

    /**
     * Loads the draft HTML as an in-memory page, with JavaScript on and the "android" bridge
     * exposed to it.
     */
    public void initWebView(String htmlContent) {
        WebView webView = findViewById(R.id.showdiarys);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.setWebViewClient(new WebViewClient());
        // Page scripts can call window.android.returnAndroid(text) to reach the inner class below.
        webView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        //将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a null base URL, relative links and images in htmlContent have no origin to resolve
        // against.
        String baseUrl = null;
        String mimeType = "text/html";
        String encoding = "utf-8";
        String historyUrl = null;
        // The style rule forces every img to full width; the draft HTML is appended after this
        // prefix unchanged.
        String data = "</Div>"
                + "<head>"
                + "<style>img{ width:100% !important;}</style>"
                + "</head>" + htmlContent;
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * WebView calls this on its own background thread, not the UI thread. An empty string
         * returns at once; any other text is shown in a toast and sent to EditActivity as the
         * "name" extra.
         */
        @JavascriptInterface
        public void returnAndroid(String str) {
            if (str.isEmpty() || str.equals("")) {
                return;
            }
            // 将网页传回的内容通过Intent传给EditActivity
            Toast.makeText(WebDataActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(WebDataActivity.this, EditActivity.class);
            intent.putExtra("name", str);
            startActivity(intent);
        }

    }
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.title_tv1)
    TextView titleTv1;

}
