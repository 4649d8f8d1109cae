package com.nornevan.changjiangnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the host (the browser engine, the system picker, the user's media) does in the tests. */
class Host {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The rich editor's page has loaded. */
    static void editorLoaded(WebView editor) {
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        idle();
    }

    /** The rich editor reports what was typed into it. */
    static void type(WebView editor, String html) {
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    /** The system picker's answer: one file as its data, several as its clip data. */
    static Intent picked(File... files) {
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
        PictureSelectActivity picture = Robolectric.buildActivity(PictureSelectActivity.class, started).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(picture).getNextStartedActivityForResult();
        shadowOf(picture).receiveResult(picker.intent, Activity.RESULT_OK, picked(file));
        await(picture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        return shadowOf(picture).getResultIntent();
    }

    static File video(File dir) throws Exception {
        File video = new File(dir, "clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, ffmpeg.waitFor());
        return video;
    }
}
