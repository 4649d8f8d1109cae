/*
 * Shows a floating audio-player panel over an activity's content frame, streams one audio URL
 * through a shared MediaPlayer and reports play state back to a page through
 * evaluateJavascript("listsAudio(n)"). All state is static, so only one panel exists app-wide and
 * playView being null means none is shown. addFloatDragView parses a JSON command and sets
 * voiceUrl before constructing the class, whose constructor builds the player from that URL. A
 * one-second Timer posts progress to a Handler that updates the labels. The panel can be dragged
 * and then slides to the left edge; five idle seconds shrink it to a tab, and audio-focus changes
 * pause or resume playback.
 */
package com.nornevan.changjiangnews.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatDragView {

    /**
     * Activity used to inflate the panel layout; the only per-instance state besides the drag
     * fields below.
     */
    private Activity context;

    private Boolean flag = false;

    /**
     * Raw pointer position at the previous touch event, so each ACTION_MOVE shifts the view by the
     * step since the last event rather than since the press.
     */
    private int relativeMoveX;
    private int relativeMoveY;

    /**
     * Raw pointer position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private int startDownX;
    private int startDownY;

    /**
     * Value returned from onTouch: true consumes the event and suppresses the panel's click
     * listener.
     */
    private boolean isIntercept = false;

    private static View playView; // the view that play voice;
    private static FrameLayout mViewContainer;
    private static AudioManager mAudioManager;
    private static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Read by initMediaPlayer, so it must be set from the JSON before a player is built.
     */
    private static String voiceUrl = "";

    private static ImageView closeIv; // cancel voice;
    private static ImageView playIv; // play or pause voice;
    private static TextView playProgress; // play voice progress
    private static TextView allProgress; // total voice  progress
    private static TextView titleVoiceTv; // voice title

    private static int mScreenHeight = -1;
    private static int mScreenWidth = -1;
    /**
     * Static, so a panel rebuilt later reappears where the previous one was last placed.
     */
    private static int[] lastPosition; // last position view;

    private static Boolean shrink = false;// voice whether shrink;

    private static MediaPlayer mediaPlayer;

    private static Handler handler = null;

    /**
     * Values arrive from the JSON command and from player and focus events, and each change is
     * sent to the page through upPlayState.
     */
    private static int playState = 0; //state 0 default play,1 ready of play, 2 pause, 3 play,4 finish

    private static CountDownTimer countDownTimer; //delay before shrinking the view;

    private static String title = "";

    /**
     * Single progress timer; startime always cancels the previous one through endTime before
     * creating another.
     */
    private static Timer timer = null;

    private static TimerTask timerTask = null;

    /**
     * Runs only from addFloatDragView when no panel exists, after the JSON has filled voiceUrl.
     */
    private FloatDragView(Activity context) {
        // Init app width height;
        setScreenHW(context);
        this.context = context;
        // Initial placement 10 px from the left and 300 px above the usable bottom, e.g. height
        // 1800 gives y = 1500.
        lastPosition = new int[]{10, mScreenHeight - 300}; //based on left site initial;

        initMediaPlayer();

        // The no-argument Handler binds to the calling thread's looper, so progress messages from
        // the Timer thread are handled on the thread that built the panel, where the TextViews can
        // be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://play voice

                        // msg.obj carries the position in whole seconds, boxed by obtainMessage.
                        playProgress.setText(TimeUtils.getTime((int) msg.obj));
                        break;

                    case 1://play finished

                        // The timer task has already set playState to 4 before sending this
                        // message, so the page is told playback finished.
                        upPlayState(playState);
                        playProgress.setText(TimeUtils.getTime((int) msg.obj));
                        playIv.setImageResource(R.drawable.voice_pause);

                        endTime();
                        break;

                }
            }
        };

        // Fires once after 5000 ms; touching the panel cancels it, and setImageViewNearEdge and
        // stretchView restart it, so the panel shrinks after five idle seconds.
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

    /**
     * destroy float view
     */
    public static void destroy() {
        // Releases the player, cancels the shrink countdown and progress timer, removes the panel
        // and drops focus, leaving the statics ready for a fresh addFloatDragView.
        mediaRelease();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (playView != null) {
            mViewContainer.removeView(playView);
        }
        playState = 4;
        endTime();
        playView = null;
        shrink = false;
        abandonAudioFocus();
        if (mViewContainer != null) {
            mViewContainer = null;
        }
    }

    /**
     * state is a JSON object with "url", "title" and "state". If parsing fails, the stack trace is
     * printed and the previous url, title and state stay in use.
     */
    public static void addFloatDragView(Activity context, String state, View.OnClickListener onClickListener) {

        // The container is looked up only when a new panel will be built, so an existing panel
        // stays in the frame it was added to.
        if (playView == null) {
            mViewContainer = context.getWindow().getDecorView().findViewById(android.R.id.content);
        }


        //state= 2 ：audio pause or ended  state=3 audio play   state=4 audio cancel

        try {
            JSONObject jsonObject = new JSONObject(state);
            voiceUrl = jsonObject.getString("url");
            title = jsonObject.getString("title");
            playState = jsonObject.getInt("state");
            if (playState == 2) {//audio  pause
                mediaPause();
                abandonAudioFocus();
            } else if (playState == 3) {
                if (mediaPlayer != null) {
                    mediaPlay();
                }
            } else if (playState == 1) {
                if (mediaPlayer != null) {
                    mediaRelease();
                    initMediaPlayer();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (titleVoiceTv != null) {
            titleVoiceTv.setText(title);
        }


        // First call with no panel: takes audio focus, builds the player through the constructor
        // and wires the controls before adding the panel to the frame.
        if (playView == null) {
            initAudioManager();
            getAudioFocus();
            final View pView = new FloatDragView(context).getFloatDragView(onClickListener);
            titleVoiceTv = pView.findViewById(R.id.title_voice_tv);
            titleVoiceTv.setText(title);

            playIv = pView.findViewById(R.id.play_voice_iv);

            playProgress = pView.findViewById(R.id.play_progress);
            allProgress = pView.findViewById(R.id.all_progress);

            // Toggles on the player's actual isPlaying state rather than playState, then reports
            // the new state to the page.
            playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {// play
                            mediaPause();
                            abandonAudioFocus();
                            playState = 2;
                        } else {//pause
                            mediaPlay();
                            playState = 3;
                        }
                        upPlayState(playState);
                    }
                }
            });

            closeIv = pView.findViewById(R.id.close_voice_iv);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // While shrunk the close icon is the only visible part, so it reopens the
                    // panel instead of closing it.
                    if (shrink) {//if shrink close this stretchView
                        stretchView(pView);
                    } else {//close completely
                        // Same teardown as destroy, except mViewContainer and shrink are left as
                        // they are; shrink is already false in this branch.
                        mediaRelease();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        mViewContainer.removeView(pView);
                        playState = 4;
                        playView = null;
                        upPlayState(playState);
                        endTime();
                        abandonAudioFocus();
                    }


                }
            });
            mViewContainer.addView(pView);
        }
    }


    /**
     * //state= 2 ：audio pause or ended  state=3 audio play   state=4 audio cancel
     *
     * @param state
     */
    public static void upPlayState(int state) {
        // Reports only when the entry activity and its web field are set; otherwise the state
        // change is silently not sent.
        if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null) {
            MyPandoraEntryActivity.context.web.evaluateJavascript("listsAudio(" + state + ")", null);
        }
    }


    /**
     * 初始化AudioManager对象
     */
    public static void initAudioManager() {
        // Created lazily once and kept for the whole process, using the application context rather
        // than an activity.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioFocusChangeListener == null) {
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Transient and permanent loss both pause and report 2; regaining focus
                    // resumes and reports 3; other focus changes are ignored.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            //暂时失去AudioFocus音频焦点时，会回调这里，暂停播放音频
                            mediaPause();
                            playState = 2;
                            upPlayState(playState);
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            //获得AudioFocus音频焦点时，会回调这里，继续播放音频
                            mediaPlay();
                            playState = 3;
                            upPlayState(playState);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            //失去AudioFocus音频焦点时，会回调这里，暂停播放音频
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
     * 获取并锁住音频焦点
     */
    public static void getAudioFocus() {
        // Does nothing until initAudioManager has run. mediaPlay calls this on every resume, so
        // focus is requested again after each pause.
        if (mAudioManager != null && audioFocusChangeListener != null) {
            // 请求音频焦点
            mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 释放音频焦点
     */
    public static void abandonAudioFocus() {
        if (mAudioManager != null && audioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }


    /**
     * Stops the progress timer as well, so the label freezes at the paused position.
     */
    private static void mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (playIv != null) {
            playIv.setImageResource(R.drawable.voice_pause);
        }
        endTime();
    }

    private static void mediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        getAudioFocus();
        if (playIv != null) {
            playIv.setImageResource(R.drawable.voice_play);
        }
        startime();
    }

    /**
     * Stops and releases the native player, then nulls the field so every other method's null
     * check skips it until initMediaPlayer runs again.
     */
    private static void mediaRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Loads voiceUrl asynchronously and starts playback as soon as it is prepared. If
     * setDataSource throws IOException, the stack trace is printed and the new player stays
     * assigned but is never prepared.
     */
    public static void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();//prepare async to not block main thread
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is in milliseconds: 185000 shows as 185 seconds formatted by
                    // TimeUtils.
                    mp.start();
                    allProgress.setText("/" + TimeUtils.getTime(mp.getDuration() / 1000));
                    startime();
                    playIv.setImageResource(R.drawable.voice_play);
                }
            });

            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the player every 1000 ms starting immediately. Example: with allTime 185000, a
     * position of 184500 sends what 0 with 184; once the position reaches 185000, it sets
     * playState 4 and sends what 1 with 185, and that message stops the timer.
     */
    private static void startime() {
        endTime();
        if (mediaPlayer != null) {
            // Duration is captured once when the timer starts and compared against on every tick.
            final int allTime = mediaPlayer.getDuration();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.getCurrentPosition() < allTime) {
                                Message m = handler.obtainMessage(0, mediaPlayer.getCurrentPosition() / 1000);
                                handler.sendMessage(m);
                            } else {
                                playState = 4;
                                Message m = handler.obtainMessage(1, mediaPlayer.getDuration() / 1000);
                                handler.sendMessage(m);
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
     * Nulls both fields after cancelling, so repeated calls are harmless.
     */
    private static void endTime() {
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
     * Returns the existing panel if there is one; otherwise inflates it, makes it clickable so
     * taps reach onClickListener, places it at lastPosition and enables dragging.
     */
    private View getFloatDragView(View.OnClickListener onClickListener) {
        if (playView != null) {
            return playView;
        }
        playView = LayoutInflater.from(context).inflate(R.layout.play_voice, null);
        playView.setClickable(true);
        playView.setFocusable(true);
        setFloatDragViewParams(playView);
        setFloatDragViewTouch(playView);
        playView.setOnClickListener(onClickListener);

        return playView;
    }

    /**
     * Set the location parameters View in the parent layout
     *
     * @param view
     */
    private void setFloatDragViewParams(View view) {
        int x = lastPosition[0];
        int y = lastPosition[1];

        // When both coordinates are 0, the inflated view keeps whatever layout params the
        // container gives it.
        if (x != 0 || y != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(x, y, 0, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Enable the view to be dragged
     *
     * @param view
     */
    private void setFloatDragViewTouch(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch postpones shrinking; the edge slide after release starts the countdown
                // again.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // While shrunk, every event reaching the panel itself is consumed, so it can
                // neither be dragged nor fire its click listener.
                if (shrink) {
                    isIntercept = true;
                    return isIntercept;
                } else {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            isIntercept = false;

                            startDownX = relativeMoveX = (int) event.getRawX();
                            startDownY = relativeMoveY = (int) event.getRawY();

                            break;

                        case MotionEvent.ACTION_MOVE:

                            int nowX = (int) event.getRawX();
                            int nowY = (int) event.getRawY();
                            int moveX = nowX - relativeMoveX;
                            int moveY = nowY - relativeMoveY;

                            // Shifts the current bounds by the step and clamps them to the screen,
                            // keeping the size. Example: left 20 with moveX -30 gives l = -10,
                            // which becomes l = 0 and r = width.
                            int l = view.getLeft() + moveX;
                            int r = view.getRight() + moveX;
                            int t = view.getTop() + moveY;
                            int b = view.getBottom() + moveY;
                            if (l < 0) {
                                l = 0;
                                r = view.getWidth();
                            }
                            if (r > mScreenWidth) {
                                r = mScreenWidth;
                                l = r - view.getWidth();
                            }

                            if (t < 0) {
                                t = 0;
                                b = view.getHeight();
                            }
                            // mScreenHeight excludes the status bar, so the panel cannot be
                            // dragged below the usable height.
                            if (b > mScreenHeight) {
                                b = mScreenHeight;
                                t = b - view.getHeight();
                            }

                            // Move the view to its new position
                            view.layout(l, t, r, b);

                            // Storing the current pointer makes the next move incremental.
                            relativeMoveX = (int) event.getRawX();
                            relativeMoveY = (int) event.getRawY();

                            break;

                        case MotionEvent.ACTION_UP:

                            int endX = (int) event.getRawX();
                            int endY = (int) event.getRawY();

                            // Total displacement since the press. Down at (100,500) and up at
                            // (103,504) counts as a tap; up at (140,500) counts as a drag.
                            int downX = Math.abs(endX - startDownX);
                            int downY = Math.abs(endY - startDownY);

                            // Moved by more than 5 px: treat it as a drag and consume the event,
                            // otherwise let it through as a click
                            if (5 >= downX && 5 >= downY) {
                                isIntercept = false;
                            } else {
                                isIntercept = true;
                            }

                            // Keep the view where it was dropped, then slide it to the left edge
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            // view.layout only moves the view until the next layout pass, so the
                            // dropped position is turned into margins before the edge slide.
                            int leftMargin = view.getLeft();
                            int topMargin = view.getTop();
                            params.setMargins(leftMargin, topMargin, 0, 0);
                            view.setLayoutParams(params);
                            setImageViewNearEdge(view);

                            break;
                    }
                    return isIntercept;
                }


            }
        });
    }

    /**
     * Slides the panel left so only the close icon and a few pixels remain. Starting from left 10
     * with width 600 and icon 60, it moves by -515 and ends with margin -505, leaving 95 px
     * visible.
     */
    private static void shrinkView(final View v) {
        if (playView == null || closeIv == null) {
            return;
        }
        //shrink view animation
        TranslateAnimation animation = new TranslateAnimation(0, -(playView.getWidth() - closeIv.getWidth() - 25), 0, 0);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setRepeatMode(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Margin equals the animation's end point when the panel started at left 10, so
                // clearing the animation causes no visible jump.
                params.setMargins(-(playView.getWidth() - closeIv.getWidth() - 35), v.getTop(), 0, 0);
                v.setLayoutParams(params);
                v.postInvalidateOnAnimation();
                lastPosition[0] = -(playView.getWidth() - 35 - closeIv.getWidth());
                lastPosition[1] = v.getTop();
                shrink = true;
                closeIv.setImageResource(R.drawable.voice_open);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    /**
     * Reverse of shrinkView: slides right by width - icon - 25, e.g. from -505 back to 10, then
     * restarts the shrink countdown.
     */
    private static void stretchView(final View v) {
        if (playView == null || closeIv == null) {
            return;
        }
        //stretch view animation
        TranslateAnimation animation = new TranslateAnimation(0, (playView.getWidth() - closeIv.getWidth()) - 25, 0, 0);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setRepeatMode(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, v.getTop(), 0, 0);
                v.setLayoutParams(params);
                v.postInvalidateOnAnimation();

                lastPosition[0] = 10;
                lastPosition[1] = v.getTop();

                shrink = false;
                closeIv.setImageResource(R.drawable.voice_close);

                if (countDownTimer != null) {
                    countDownTimer.start();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    /**
     * Slides the view back to the left edge
     *
     * @param view
     */
    private void setImageViewNearEdge(final View view) {

        // Translation that lands the left edge at x = 10, e.g. a view at left 400 moves by -390.
        TranslateAnimation animation = new TranslateAnimation(0, -view.getLeft() + 10, 0, 0);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setRepeatMode(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The final margin matches where the animation ended, and lastPosition records it
                // so a rebuilt panel reappears here.
                params.setMargins(10, view.getTop(), 0, 0);
                view.setLayoutParams(params);
                view.postInvalidateOnAnimation();

                lastPosition[0] = 10;
                lastPosition[1] = view.getTop();

                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }


    /**
     * Caches the screen size; the height excludes the status bar
     *
     * @param context
     */
    private void setScreenHW(Activity context) {
        // -1 marks "not measured", so the size is computed once and shared by all later panels.
        if (mScreenHeight < 0) {
            Point size = FloatUtils.getScreenSize(context);
            mScreenWidth = size.x;
            mScreenHeight = size.y - FloatUtils.getStatusBarHeight(context);
        }

    }
}
