/*
 * Exercises the two floating audio players shown over the launcher's content view. The media
 * player is given known durations for two URLs, and every player created is collected, so tests
 * inspect the one made last. Both views report play state by evaluating listsAudio(n) on the
 * launcher WebView: 2 on pause, 3 on play, 4 on close or end. The tests also cover dragging, the
 * shrink timer, replay after a track ends, switching tracks and re-showing over another launcher.
 */
package com.nornevan.changjiangnews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.activity.MyPandoraEntryActivity;
import com.nornevan.changjiangnews.util.FloatUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FloatPlayersTest {
    /**
     * 65000 ms shows as /01:05 and B's 125000 ms as /02:05.
     */
    private static final String A = "http://media.example:9001/a.mp3";
    private static final String B = "http://media.example:9001/b.mp3";
    /**
     * Filled in creation order, so the last entry is the player the view is using now.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MyPandoraEntryActivity> launcher;
    private MyPandoraEntryActivity activity;
    private WebView web;

    @Before
    public void setUp() {
        // the host's part: the media that the players open
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(B), new ShadowMediaPlayer.MediaInfo(125000, 0));
        // The listener is set before the launcher is built, so players created during setup are
        // recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        launcher = Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
        activity = launcher.get();
        web = activity.web;
    }

    @After
    public void tearDown() {
        launcher.destroy();
    }

    private void idle() {
        // Runs only tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void floatViewPlaysPausesReportsDragsAndCloses() {
        FloatView floatView = FloatView.getInstance(activity);
        // A non-empty pagePath makes the reported script carry a javascript: prefix; the empty
        // pagePath below yields the bare call.
        floatView.mediaRePlay("{\"url\":\"" + A + "\",\"title\":\"长江早报\",\"pagePath\":\"www.baidu.com\"}");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View player = (View) content.findViewById(R.id.play_voice_iv).getParent();
        assertEquals("长江早报", ((TextView) player.findViewById(R.id.title_voice_tv)).getText().toString());
        assertEquals("/01:05", ((TextView) player.findViewById(R.id.all_progress)).getText().toString());
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertTrue(media.isReallyPlaying());

        player.findViewById(R.id.play_voice_iv).performClick();
        assertFalse(media.isReallyPlaying());
        assertEquals("javascript:listsAudio(2)", shadowOf(web).getLastEvaluatedJavascript());

        // Replaying the same URL resets the state, so the next click pauses (2) and the one after
        // plays (3).
        floatView.mediaRePlay("{\"url\":\"" + A + "\",\"title\":\"长江早报\",\"pagePath\":\"\"}");
        idle();
        player.findViewById(R.id.play_voice_iv).performClick();
        assertEquals("listsAudio(2)", shadowOf(web).getLastEvaluatedJavascript());
        player.findViewById(R.id.play_voice_iv).performClick();
        // The latest player is checked because the replay may have created a new one.
        assertTrue(players.get(players.size() - 1).isReallyPlaying());
        assertEquals("listsAudio(3)", shadowOf(web).getLastEvaluatedJavascript());

        // dragging far past the corner by its title leaves it inside the screen
        int width = FloatUtils.getScreenSize(activity).x;
        int x = player.findViewById(R.id.title_voice_tv).getLeft() + 5;
        touch(player, MotionEvent.ACTION_DOWN, x, 5);
        // The move is 5000 px right and 5000 px up, far past the corner; the view is clamped so
        // its right edge sits at the screen width and its top at 0.
        touch(player, MotionEvent.ACTION_MOVE, x + 5000, 5 - 5000);
        assertEquals(width, player.getRight());
        assertEquals(0, player.getTop());
        touch(player, MotionEvent.ACTION_UP, x + 5000, 5 - 5000);
        idle();

        // after five seconds it shrinks; close then expands it first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // On the shrunk view, the first close only expands it, so it is still attached a second
        // later; the second close removes it and reports 4.
        player.findViewById(R.id.close_voice_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(content, player.getParent());
        player.findViewById(R.id.close_voice_iv).performClick();
        assertNull(player.getParent());
        assertEquals("listsAudio(4)", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void floatViewPlaysAFinishedTrackAgain() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
            players.add(shadow);
        });
        FloatView floatView = FloatView.getInstance(activity);
        floatView.mediaRePlay("{\"url\":\"" + A + "\",\"title\":\"长江早报\",\"pagePath\":\"\"}");
        // 66 s of looper time passes the 65 s track length so completion fires. The real sleep
        // gives work off the main thread time to post its result, which idle() then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66)); // the track plays to its end
        Thread.sleep(1500);
        idle();
        assertEquals("listsAudio(4)", shadowOf(web).getLastEvaluatedJavascript());

        // Playing a finished track starts it again, and the state is reported as 3.
        activity.findViewById(R.id.play_voice_iv).performClick();
        idle();
        assertTrue(players.get(players.size() - 1).isReallyPlaying());
        Thread.sleep(1500);
        idle();
        assertEquals("listsAudio(3)", shadowOf(web).getLastEvaluatedJavascript());
        floatView.destroy();
    }

    @Test
    public void floatDragViewFollowsTheStatesAndCloses() throws Exception {
        int[] clicks = {0};
        // State 1 shows the view and starts playback, 2 pauses and 3 resumes. The listener given
        // here receives clicks on the whole view.
        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":1}", v -> clicks[0]++);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View player = (View) content.findViewById(R.id.play_voice_iv).getParent();
        assertEquals("早报", ((TextView) player.findViewById(R.id.title_voice_tv)).getText().toString());
        ShadowMediaPlayer first = players.get(players.size() - 1);
        assertTrue(first.isReallyPlaying());

        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":2}", null);
        assertFalse(first.isReallyPlaying());
        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":3}", null);
        assertTrue(first.isReallyPlaying());
        // played again while playing, then paused: no progress timer goes on
        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":3}", null);
        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":2}", null);
        Thread.sleep(200);
        idle();
        TextView progress = player.findViewById(R.id.play_progress);
        // The progress text is cleared; if a progress timer were still running, it would rewrite
        // the text within the 1.2 s that follows.
        progress.setText("");
        Thread.sleep(1200);
        idle();
        assertEquals("", progress.getText().toString());
        // A new URL with state 1 swaps the track in the same view: a new player opens B, and the
        // title and total time are updated.
        FloatDragView.addFloatDragView(activity, "{\"url\":\"" + B + "\",\"title\":\"晚报\",\"state\":1}", null);
        idle();
        ShadowMediaPlayer second = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(B), second.getDataSource());
        assertTrue(second.isReallyPlaying());
        assertEquals("晚报", ((TextView) player.findViewById(R.id.title_voice_tv)).getText().toString());
        assertEquals("/02:05", ((TextView) player.findViewById(R.id.all_progress)).getText().toString());

        // The first call's listener still receives clicks; the later calls with null did not
        // replace it.
        player.performClick();
        assertEquals(1, clicks[0]);
        player.findViewById(R.id.close_voice_iv).performClick();
        assertNull(player.getParent());
        assertEquals("listsAudio(4)", shadowOf(web).getLastEvaluatedJavascript());

        // shown again over another launcher, it is in that one's window
        ActivityController<MyPandoraEntryActivity> next = Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
        // The view is now added to the new launcher's content, not the destroyed one's.
        FloatDragView.addFloatDragView(next.get(), "{\"url\":\"" + A + "\",\"title\":\"早报\",\"state\":1}", null);
        assertNotNull(next.get().findViewById(R.id.play_voice_iv));
        // Static cleanup, so no player or view carries over into other tests.
        FloatDragView.destroy();
        next.destroy();
    }
}
