/*
 * Helpers that play the outside world's part for Robolectric tests. They start the backend server
 * and the launcher activity, pump the main looper, read uploaded files back over HTTP, and feed
 * the editor WebView its page-load and typing callbacks. They also answer the system picker with
 * files and make a short test video with ffmpeg. idle runs main-thread work for a fixed 500 ms
 * window, while await keeps pumping until a condition holds, so background uploads can finish.
 * toolbarWorks checks each editor command through lastScript, which reads the script most recently
 * evaluated on the editor WebView.
 */
package com.nornevan.changjiangnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nornevan.changjiangnews.R;

import backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** What the host (the browser engine, the system picker, the user's media) does in the tests. */
class Host {
    /** Starts the back-end stand-in and the app's launcher, which hosts the web app. */
    static ActivityController<MyPandoraEntryActivity> startApp() throws Exception {
        // The server is started before the activity is built, so requests made while the launcher
        // comes up, or later, have something to reach.
        BackendServer.start();
        // Robolectric's setup() drives the activity through create, start, post-create and resume,
        // and makes it visible, before returning the controller.
        return Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
    }

    /**
     * Moves the paused main looper's clock forward 500 ms and runs every task due within that
     * window; tasks delayed further stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls up to 3000 times, 20 ms apart, which is roughly a minute of wall time. Between checks
     * it runs the main-thread tasks that are already due, so results that background threads post
     * back get handled. It fails with "timed out" if the condition is still false at the end.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Reads the whole response body with a plain URL connection, and try-with-resources closes the
     * stream; an error status surfaces as an IOException.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The rich editor's page has loaded. */
    static void editorLoaded(WebView editor) {
        // The client the app registered is called directly, because the test WebView loads nothing
        // itself; the posted work that follows then runs in idle().
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        idle();
    }

    /** The rich editor reports what was typed into it. */
    static void type(WebView editor, String html) {
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    /** The system picker's answer: one file as its data, several as its clip data. */
    static Intent picked(File... files) {
        // The first file is always the data URI. For picked(a, b) the answer carries data a and
        // clip data [a, b], so readers of either field see the first file. Passing no files throws
        // ArrayIndexOutOfBoundsException here.
        Intent answer = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            answer.setClipData(clip);
        }
        return answer;
    }

    /** Runs the PictureSelectActivity that an editor started, picks the file and returns its result. */
    static Intent pickAndUpload(Intent started, File file) throws Exception {
        // The activity opens the picker while it is being set up, and the next line takes that
        // pending request.
        PictureSelectActivity picture = Robolectric.buildActivity(PictureSelectActivity.class, started).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(picture).getNextStartedActivityForResult();
        // The reply answers the exact intent the activity started, so its result handler matches
        // its own request.
        shadowOf(picture).receiveResult(picker.intent, Activity.RESULT_OK, picked(file));
        // The upload runs off the main thread, so the looper is pumped until the activity finishes
        // itself.
        await(picture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        return shadowOf(picture).getResultIntent();
    }

    /**
     * Clicks each toolbar button (its icon shows, then switches, its command reaches the editor), moves the font size slider to 4,
     * opens the panels and touches the colour bar at red.
     */
    static void toolbarWorks(Activity activity, WebView editor, String alignCenter, String fontSize4) {
        // Each row holds the button id, the icon resource expected after the click (0 means the
        // icon is not checked), and a fragment that the last evaluated script must contain.
        Object[][] buttons = {
                {R.id.button_bold, R.mipmap.bold_, "RE.setBold()"},
                {R.id.button_italic, R.mipmap.lean_, "RE.setItalic()"},
                {R.id.button_underline, R.mipmap.underline_, "RE.setUnderline()"},
                {R.id.action_strikethrough, R.mipmap.strikethrough_, "RE.setStrikeThrough()"},
                {R.id.action_superscript, R.mipmap.superscript_, "RE.setSuperscript()"},
                {R.id.action_subscript, R.mipmap.subscript_, "RE.setSubscript()"},
                {R.id.button_list_ol, R.mipmap.list_ol_, "RE.setNumbers()"},
                {R.id.button_list_ul, R.mipmap.list_ul_, "RE.setBullets()"},
                {R.id.button_align_left, R.mipmap.align_left_, "RE.setJustifyLeft()"},
                {R.id.button_align_right, R.mipmap.align_right_, "RE.setJustifyRight()"},
                {R.id.button_align_center, R.mipmap.align_center_, alignCenter},
                {R.id.button_align_justify, 0, "document.execCommand('justifyFull', false, null)"},
                {R.id.button_indent, R.mipmap.indent_, "RE.setIndent()"},
                {R.id.button_outdent, R.mipmap.outdent_, "RE.setOutdent()"},
                {R.id.action_blockquote, R.mipmap.blockquote_, "RE.setBlockquote()"},
        };
        for (Object[] button : buttons) {
            View view = activity.findViewById((int) button[0]);
            // Buttons absent from the current layout are skipped, so one table serves editors
            // whose toolbars differ.
            if (view == null) {
                continue;
            }
            assertTrue(((ImageView) view).getDrawable().getIntrinsicWidth() > 0); // its icon shows before any click
            view.performClick();
            idle();
            // A contains check tolerates surrounding script text, and the failure message shows
            // the actual script.
            assertTrue(lastScript(editor), lastScript(editor).contains((String) button[2]));
            // The resource id the drawable was created from shows which icon the button switched
            // to after the click.
            if ((int) button[1] != 0) {
                assertEquals(button[2].toString(), (int) button[1], shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
            }
        }
        View colors = activity.findViewById(R.id.ll_main_color);
        View sizes = activity.findViewById(R.id.ll_main_fontsize);
        activity.findViewById(R.id.button_fontsize).performClick();
        idle();
        assertEquals(View.VISIBLE, sizes.getVisibility());
        ((SeekBar) activity.findViewById(R.id.cpv_main_fontsize)).setProgress(4);
        idle();
        assertTrue(lastScript(editor), lastScript(editor).contains(fontSize4));
        activity.findViewById(R.id.button_text_color).performClick();
        idle();
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Opening the colour panel closes the size panel, so only one panel is open at a time.
        assertEquals(View.GONE, sizes.getVisibility());
        // Measuring unconstrained yields the panel's natural height, which the layout height must
        // equal once opened.
        colors.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(colors.getMeasuredHeight(), colors.getLayoutParams().height); // opened to its own height
        View picker = activity.findViewById(R.id.cpv_main_color);
        // No layout pass runs in the test, so the bar gets 700x30 bounds by hand; otherwise touch
        // coordinates would map to nothing.
        picker.layout(0, 0, 700, 30);
        long now = SystemClock.uptimeMillis();
        // A press at x 100, y 10 of this bar is expected to pick red. The test expects it reported
        // as '#FF0000' and shown as opaque 0xFFFF0000 on the button.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        idle();
        assertTrue(lastScript(editor), lastScript(editor).contains("RE.setTextColor('#FF0000')"));
        assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R.id.button_text_color).getBackground()).getColor());
        // A second click on the same button toggles the colour panel closed.
        activity.findViewById(R.id.button_text_color).performClick();
        idle();
        assertEquals(View.GONE, colors.getVisibility());
    }

    static String lastScript(WebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /**
     * Needs ffmpeg on the PATH. The generated pattern lasts 1 s at 64x64 and 10 fps, which gives
     * 10 frames in yuv420p. -y overwrites an existing file, and discarding the output keeps a full
     * pipe from blocking the process. A non-zero exit fails the test.
     */
    static File video(File dir) throws Exception {
        File video = new File(dir, "clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, ffmpeg.waitFor());
        return video;
    }
}
