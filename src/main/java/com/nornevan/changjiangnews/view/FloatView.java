/*
 * Shows a floating audio player panel over the current Activity's content and plays one remote
 * track at a time through a single MediaPlayer. A single shared instance comes from getInstance,
 * whose constructor measures the screen, picks a start position, inflates the panel, wires its
 * buttons and drag handling and adds it to the content FrameLayout. mediaRePlay parses a JSON
 * string with url, title and pagePath and builds a player that starts itself once prepared. A
 * one-second Timer reads the playback position and posts it to a Handler, which updates the
 * progress text and detects the end of the track. Play states 2, 3 and 4 are pushed to a web page
 * through a listsAudio script call. After five idle seconds the panel slides almost fully off the
 * left edge; destroy removes it and clears the shared instance so the next getInstance builds a
 * fresh one.
 */
package com.nornevan.changjiangnews.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nornevan.changjiangnews.MyApp;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.activity.MyPandoraEntryActivity;
import com.nornevan.changjiangnews.util.FloatUtils;
import com.nornevan.changjiangnews.util.TimeUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FloatView {
    /**
     * Static and shared with the singleton; set by the constructor and cleared by destroy.
     */
    private static Activity context;
    /**
     * Left and top margins used by setFloatViewParams; rewritten at the end of each slide
     * animation so the panel's resting position is remembered.
     */
    private static int[] lastPosition;
    private ImageView closeIv = null;
    private TextView titleVoiceTv = null;
    private TextView playProgress = null;
    private TextView allProgress = null;
    private ImageView playIv = null;
    private View playView = null;
    /**
     * Value the touch listener returns; true while shrunk or after a drag, false after a tap.
     */
    private boolean isIntercept = false;
    private FrameLayout mViewContainer;
    /**
     * True while the panel is slid to the left edge; then the close icon expands the panel instead
     * of closing it, and dragging is disabled.
     */
    private Boolean shrink = false;
    private int relativeMoveX;// 上次的坐标x,onTouch事件
    private int relativeMoveY;// 上次的坐标y,onTouch事件
    private int startDownX;
    private int startDownY;
    /**
     * A negative value marks the screen size as not yet measured; static, so it is measured once
     * and kept across instances.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;
    private Handler handler = null;
    /**
     * 0 is both the initial value and the value destroy resets to.
     */
    private int playState = 0; //2 暂停 3 播放 4 播放完成或关闭
    private Timer timer = null;
    private TimerTask timerTask = null;
    private MediaPlayer mediaPlayer;
    private static FloatView instance;
    private String pagePath = null;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * Last JSON accepted by mediaRePlay, kept so pressing play after the track has finished can
     * reload it.
     */
    private String data = null;
    /**
     * One-shot five-second timer that shrinks the panel; a touch cancels it, and it is restarted
     * after a stretch or an edge snap.
     */
    private CountDownTimer countDownTimer;

    private FloatView(Activity context) {
        // Must run before lastY is computed, because lastY is derived from mScreenHeight; with a
        // usable height of 1800 the panel starts at (10, 1500).
        setScreenHW(context);
        this.context = context;
        // 初始距离左上角的坐标
        int lastX = 10;
        int lastY = mScreenHeight - 300;
        lastPosition = new int[]{lastX, lastY};
        init();
    }

    /**
     * Double-checked creation: the Activity argument matters only when no instance exists, and
     * later calls return the panel bound to the first Activity until destroy clears it.
     */
    public static FloatView getInstance(Activity context) {
        if (instance == null) {
            synchronized (FloatView.class) {
                if (instance == null) {
                    instance = new FloatView(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each block is guarded by a null check, so the container, panel, handler and countdown are
     * each built once per instance.
     */
    private void init() {
        if (mViewContainer == null) {
            mViewContainer = context.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (playView == null) {
            initAudioManager();
            // Audio focus is requested when the panel is built, before any track is loaded.
            getAudioFocus();
            playView = LayoutInflater.from(context).inflate(R.layout.play_voice, null);
            playView.setClickable(true);
            playView.setFocusable(true);
            setFloatViewParams(playView);
            setFloatViewTouch(playView);
            titleVoiceTv = playView.findViewById(R.id.title_voice_tv);
            playIv = playView.findViewById(R.id.play_voice_iv);
            playProgress = playView.findViewById(R.id.play_progress);
            allProgress = playView.findViewById(R.id.all_progress);
            playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()){
                            mediaPause();
                            abandonAudioFocus();
                            playState = 2;
                        }else{
                            // After completion (state 4) the old player has reached its end, so
                            // the saved JSON is reloaded with a new player, which starts itself
                            // when prepared.
                            if (playState == 4&&data!=null){
                                mediaRePlay(data);
                            }else{
                                mediaPlay();
                            }
                            // Set at once, although a reloaded track starts only later, when its
                            // player is prepared.
                            playState = 3;
                        }
                        upPlayState(playState);
                    }
                }
            });
            closeIv = playView.findViewById(R.id.close_voice_iv);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While shrunk, the close icon acts as the expand button; only the open panel
                    // closes.
                    if (shrink) {
                        stretchView(playView);
                    } else {
                        playState = 4;
                        upPlayState(playState);
                        destroy();
                    }
                }
            });
            // Adding the panel to the content FrameLayout makes it float above the Activity's own
            // views.
            mViewContainer.addView(playView);
        }
        if (handler == null) {
            // Bound to the Looper of the thread that runs init; the Timer thread posts here so the
            // views are changed on that thread. what 0 carries the elapsed whole seconds and what
            // 1 carries the total seconds at the end of the track.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            try {
                                playProgress.setText(TimeUtils.getTime((int) msg.obj));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            // playState is already 4 here, because the timer task sets it before
                            // sending message 1.
                            upPlayState(playState);
                            try {
                                playProgress.setText(TimeUtils.getTime((int) msg.obj));
                                playIv.setImageResource(R.drawable.voice_pause);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stops the ticks so completion is reported only once.
                            endTime();
                            break;
                    }
                }
            };
        }
        if (countDownTimer == null) {
            // Interval equals the duration, so onTick carries no work and only onFinish matters.
            countDownTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    shrinkView(playView);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Resumes the existing player; if there is none, only the icon changes, because startime does
     * nothing without a player.
     */
    public void mediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        getAudioFocus();
        if (playIv != null) {
            playIv.setImageResource(R.drawable.voice_play);
        }
        startime();
    }

    public void mediaRePlay(String data) {
        // The old player is released and its ticks stopped before the new one is built, so the
        // timer never reads a released player.
        mediaRelease();
        endTime();
        try {
            // Expects for example {"url":…,"title":…,"pagePath":…}; a missing key throws a
            // JSONException that is caught here, and then data and the title stay unchanged.
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            pagePath = jsonObject.getString("pagePath");
            initMediaPlayer(url);
            // Saved only after initMediaPlayer returns, so a replay after completion reuses input
            // that parsed successfully.
            this.data = data;
            if (titleVoiceTv != null) {
                titleVoiceTv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping the timer freezes the progress text at the paused position.
     */
    public void mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (playIv != null) {
            playIv.setImageResource(R.drawable.voice_pause);
        }
        endTime();
    }

    private void mediaRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Set to null so the null checks elsewhere treat the player as gone.
            mediaPlayer = null;
        }
    }

    /**
     * Teardown order: release the player, cancel the countdown so no shrink runs on a removed
     * view, detach the panel, stop ticks, give up focus, then clear the singleton and Activity.
     */
    public void destroy() {
        mediaRelease();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (playView != null) {
            mViewContainer.removeView(playView);
        }
        endTime();
        playView = null;
        abandonAudioFocus();
        playState = 0;
        if (mViewContainer != null) {
            mViewContainer = null;
        }
        instance = null;
        context = null;
    }

    /**
     * With a pagePath, the script runs only in the first web view whose full URL contains it;
     * otherwise it goes to the entry Activity's web view. State 3 becomes listsAudio(3).
     */
    public void upPlayState(int playState) {
        if (!TextUtils.isEmpty(pagePath)) {
            List<IWebview> iWebviews = SDK.obtainAllIWebview();
            for (IWebview webview : iWebviews) {
                if (webview.obtainFullUrl().contains(pagePath)) {
                    webview.executeScript("javascript:listsAudio(" + playState + ")");
                    break;
                }
            }
        } else {
            if (MyPandoraEntryActivity.context != null){
                if (MyPandoraEntryActivity.context.web != null){
                    try{
                        MyPandoraEntryActivity.context.web.evaluateJavascript("listsAudio(" + playState + ")", null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusChangeListener == null) {
            // Transient and permanent focus loss both pause and report 2, and regaining focus
            // resumes and reports 3; other focus changes are ignored.
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            mediaPause();
                            playState = 2;
                            upPlayState(playState);
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            mediaPlay();
                            playState = 3;
                            upPlayState(playState);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            mediaPause();
                            playState = 2;
                            upPlayState(playState);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Asks for full, long-term focus on the music stream, using the listener built by
     * initAudioManager; it does nothing until that method has run.
     */
    public void getAudioFocus() {
        if (mAudioManager != null && audioFocusChangeListener != null) {
            mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonAudioFocus() {
        if (mAudioManager != null && audioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * Overwrites the field without releasing the previous player, so callers release it first, as
     * mediaRePlay does.
     */
    public void initMediaPlayer(String url) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            //准备好了监听
            mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                mp.start();
                // Duration is in milliseconds and is shown as whole seconds after a slash; 185000
                // ms is passed on as 185.
                allProgress.setText("/" + TimeUtils.getTime(mp.getDuration() / 1000));
                // Progress ticks begin only once the track is actually playing.
                startime();
                playIv.setImageResource(R.drawable.voice_play);
            });
            //设定亮屏
            mediaPlayer.setScreenOnWhilePlaying(true);
            //设定缓冲更新监听
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // On a bad data source the half-built player is released and dropped, so the panel
            // stays without a player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startime() {
        // Cancelling first guarantees that at most one timer runs.
        endTime();
        if (mediaPlayer != null) {
            // Total length in milliseconds, captured once when the timer starts.
            int allTime = mediaPlayer.getDuration();
            this.timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            // Runs on the Timer thread every second, first at once. With allTime
                            // 185000, position 120500 posts 120 seconds, while 184999 fails the
                            // check and reports completion.
                            if (mediaPlayer.getCurrentPosition() < allTime - 1) {
                                Message message = handler.obtainMessage(0, mediaPlayer.getCurrentPosition() / 1000);
                                handler.sendMessage(message);
                            } else {
                                // Written from the Timer thread and then read by the Handler for
                                // message 1.
                                playState = 4;
                                Message message = handler.obtainMessage(1, mediaPlayer.getDuration() / 1000);
                                handler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Both fields are cancelled and nulled, so this can be called repeatedly and before any timer
     * exists.
     */
    private void endTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns the existing panel, or inflates a bare one with position params but no listeners and
     * no parent.
     */
    private View getFloatView() {
        if (playView != null) {
            return playView;
        }
        playView = LayoutInflater.from(context).inflate(R.layout.play_voice, null);
        playView.setClickable(true);
        playView.setFocusable(true);
        setFloatViewParams(playView);
        return playView;
    }

    private void setFloatViewParams(View view) {
        FrameLayout.LayoutParams params = null;
        int x = lastPosition[0];
        int y = lastPosition[1];
        // A saved position of (0, 0) leaves the view's params untouched; otherwise (10, 1500)
        // becomes left and top margins in wrap-content params.
        if (!(x == 0 && y == 0)) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(x, y, 0, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Every touch cancels the shrink countdown. While shrunk, all events are consumed and nothing
     * moves. Down records the raw start point. Move shifts the panel by the finger's delta,
     * clamped to the screen width and the usable height; for example, a left edge of -20 becomes
     * 0, with the right edge set to 0 plus the width. Up treats a total movement of at most 5 px
     * on both axes as a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setFloatViewTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (shrink) {
                    isIntercept = true;
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isIntercept = false;
                            relativeMoveX = (int) event.getRawX();
                            relativeMoveY = (int) event.getRawY();
                            startDownX = relativeMoveX;
                            startDownY = relativeMoveY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - relativeMoveX;
                            int dy = (int) event.getRawY() - relativeMoveY;
                            int left = v.getLeft() + dx;
                            int top = v.getTop() + dy;
                            int right = v.getRight() + dx;
                            int bottom = v.getBottom() + dy;
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            if (right > mScreenWidth) {
                                right = mScreenWidth;
                                left = right - v.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            if (bottom > mScreenHeight) {
                                bottom = mScreenHeight;
                                top = bottom - v.getHeight();
                            }
                            // Moves the view directly without touching its params, so the position
                            // is lost on the next layout pass unless committed.
                            v.layout(left, top, right, bottom);
                            relativeMoveX = (int) event.getRawX();
                            relativeMoveY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            int movedX = Math.abs((int) event.getRawX() - startDownX);
                            int movedY = Math.abs((int) event.getRawY() - startDownY);
                            if (5 >= movedX && 5 >= movedY) {
                                isIntercept = false;
                            } else {
                                isIntercept = true;
                            }
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            // Commits the dragged position into margins before the edge-snap
                            // animation starts from it.
                            params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                            v.setLayoutParams(params);

                            // 更新上一次的坐标
                            setImageViewNearEdge(v);
                            break;
                    }
                }
                return isIntercept;
            }
        });
    }

    /**
     * With a panel width of 600 and a close icon width of 80, the slide is -495; starting from the
     * usual left of 10 it ends at -485, which the -(520 - 35) margin reproduces, so the panel does
     * not jump when the animation is cleared.
     */
    private void shrinkView(View v) {
        if (playView != null && closeIv != null) {
            int toXDelta = 0;
            try {
                toXDelta = -((playView.getWidth() - closeIv.getWidth()) - 25);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,//初始x
                    Animation.ABSOLUTE, toXDelta,//最终x
                    Animation.ABSOLUTE, 0,//初始y
                    Animation.ABSOLUTE, 0);//最终y
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            //设置此属性 否则view无法保留动画效果
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        v.clearAnimation();
                        FrameLayout.LayoutParams params = null;
                        int margL = 0;
                        if (playView != null && closeIv != null) {
                            margL = -((playView.getWidth() - closeIv.getWidth()) - 35);
                        }
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(margL, v.getTop(), 0, 0);
                        v.setLayoutParams(params);
                        v.postInvalidateOnAnimation();
                        // Saving the shrunk margin means setFloatViewParams restores this
                        // position.
                        lastPosition[0] = margL;
                        lastPosition[1] = v.getTop();
                        shrink = true;
                        closeIv.setImageResource(R.drawable.voice_open);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            v.startAnimation(translateAnimation);
        }

    }

    /**
     * Mirrors shrinkView: with the same sizes, +495 moves the panel from -485 back to 10, matching
     * the fixed margin of 10 set afterwards.
     */
    private void stretchView(View v) {
        if (playView != null && closeIv != null) {
            int toXDelta = 0;
            try {
                toXDelta = (playView.getWidth() - closeIv.getWidth()) - 25;
            } catch (Exception e) {
                e.printStackTrace();
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,//初始x
                    Animation.ABSOLUTE, toXDelta,//最终x
                    Animation.ABSOLUTE, 0,//初始y
                    Animation.ABSOLUTE, 0);//最终y
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            //设置此属性 否则view无法保留动画效果
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        v.clearAnimation();
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, v.getTop(), 0, 0);
                        v.setLayoutParams(params);
                        v.postInvalidateOnAnimation();
                        lastPosition[0] = 10;
                        lastPosition[1] = v.getTop();
                        shrink = false;
                        closeIv.setImageResource(R.drawable.voice_close);
                        // Restarting the countdown makes the panel shrink again after five idle
                        // seconds.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            v.startAnimation(translateAnimation);
        }
    }

    /**
     * 把悬浮球移动到屏幕边缘
     */
    private void setImageViewNearEdge(View v) {
        // Slides horizontally by 10 minus the current left, so a panel dropped at left 300 moves
        // by -290 and lands at x = 10; the vertical position is kept.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,//初始x
                Animation.ABSOLUTE, -v.getLeft() + 10,//最终x
                Animation.ABSOLUTE, 0,//初始y
                Animation.ABSOLUTE, 0);//最终y
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatCount(0);
        //设置此属性 否则view无法保留动画效果
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Commits x = 10 and the current top, replacing the margins set when the drag
                // ended.
                params.setMargins(10, v.getTop(), 0, 0);
                v.setLayoutParams(params);
                v.postInvalidateOnAnimation();
                lastPosition[0] = 10;
                lastPosition[1] = v.getTop();
                // A finished drag restarts the idle countdown.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(translateAnimation);
    }


    /**
     * 获取屏幕宽度和高度
     */
    private void setScreenHW(Activity context) {
        // Measured only while the height is still negative. The status bar height is subtracted,
        // so drag clamping and the start position use the usable height; a 1920 px screen with a
        // 60 px status bar gives 1860.
        if (mScreenHeight < 0) {
            Point screenSize = FloatUtils.getScreenSize(context);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y - FloatUtils.getStatusBarHeight(context);
        }
    }
}
