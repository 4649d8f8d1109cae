/*
 * Drives PictureSelectActivity through image, video, audio and failure cases. Each test starts it
 * with the extras its callers pass, checks the picker intent it opens, answers with temporary
 * files, then waits for it to finish or to show an error dialog. Results arrive either as the
 * activity's result intent or as a script evaluated on the launcher's WebView. Uploaded URLs are
 * fetched back so their bytes can be compared with the files sent. A launcher is set up before
 * each test and destroyed after, because the web-page results land on its WebView.
 */
package com.nornevan.changjiangnews.activity;

import static com.nornevan.changjiangnews.activity.Host.await;
import static com.nornevan.changjiangnews.activity.Host.fetch;
import static com.nornevan.changjiangnews.activity.Host.picked;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nornevan.changjiangnews.util.LocalPathUtil;
import com.nornevan.changjiangnews.util.ThreadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectActivityTest {
    /**
     * Each test gets its own directory of input files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The launcher's WebView is where script results are read.
     */
    private ActivityController<MyPandoraEntryActivity> launcher;

    @Before
    public void setUp() throws Exception {
        launcher = Host.startApp();
    }

    @After
    public void tearDown() {
        launcher.destroy();
    }

    /**
     * Set by start() to the picker request the activity opened, so each test can answer it.
     */
    private ShadowActivity.IntentForResult picker;

    /** Starts PictureSelectActivity as its callers do and takes the picker it opens. */
    private PictureSelectActivity start(int number, int type, int selectType, String pagePath) {
        // The extras keys match what the activity reads: how many may be picked, the upload type,
        // the media kind and an optional page path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectActivity.class)
                .putExtra("number", number).putExtra("type", type).putExtra("selectType", selectType).putExtra("pagePath", pagePath);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        return activity;
    }

    /**
     * The text is written as UTF-8, so the bytes fetched back can be compared exactly.
     */
    private File file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String lastScript() {
        return shadowOf(launcher.get().web).getLastEvaluatedJavascript();
    }

    @Test
    public void headImageIsUploadedAndReturnedAsImgPath() throws Exception {
        PictureSelectActivity activity = start(1, 3, 1, null);
        assertEquals("image/*", picker.intent.getType());
        // The default passed is true, so this passes only if the activity explicitly set single
        // selection.
        assertFalse(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("head.png", "head image")));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A single image comes back as the imgPath extra, and its content is fetched back and
        // compared byte for byte.
        String url = shadowOf(activity).getResultIntent().getStringExtra("imgPath");
        assertTrue(url, url.startsWith("http://media.example:9001/files/"));
        assertArrayEquals("head image".getBytes(StandardCharsets.UTF_8), fetch(url));
    }

    @Test
    public void videoIsCompressedUploadedWithItsFirstFrameAndTheCopyDeleted() throws Exception {
        // The folder name holds a space, so the video's path must survive being handed on with it.
        File video = Host.video(folder.newFolder("my videos"));
        // selectType 2 asks the picker for video.
        PictureSelectActivity activity = start(1, 4, 2, null);
        assertEquals("video/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(video));
        await(activity::isFinishing);
        JSONObject info = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("videoInfo"));
        JSONArray data = info.getJSONArray("data");
        assertEquals("0", info.getString("errorCode"));
        assertTrue(data.getString(0).startsWith("http://media.example:9001/files/"));
        // Bytes 4 to 7 of an MP4 file hold the 'ftyp' box type, and ISO-8859-1 maps bytes to
        // characters one to one.
        assertEquals("ftyp", new String(fetch(data.getString(0)), 4, 4, StandardCharsets.ISO_8859_1));
        byte[] frame = fetch(data.getString(1));
        // 0xFF 0xD8 is the JPEG start marker, so the second URL holds the first frame as a JPEG.
        assertEquals((byte) 0xFF, frame[0]);
        assertEquals((byte) 0xD8, frame[1]);
        // After the upload, the working directory for compressed videos must be empty.
        assertEquals(0, new File(LocalPathUtil.getVideoPath()).list().length);
    }

    @Test
    public void videoThatFfmpegCannotReadShowsItsFailure() throws Exception {
        PictureSelectActivity activity = start(1, 4, 2, null);
        // A text file named .mp4 cannot be decoded, so processing fails.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("broken.mp4", "not a video")));
        // The dialog is shown from work that finishes later, so its message is polled;
        // String.valueOf tolerates a null message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "处理失败，请重试".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The activity stays open after a failure instead of finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void severalImagesGoToTheWebPageWithTheirProgress() throws Exception {
        // A count of 9 makes the picker allow several files.
        PictureSelectActivity activity = start(9, 5, 1, null);
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("a.png", "a"), file("b.png", "b")));
        await(activity::isFinishing);
        // The progress text counts files done over the total, so two uploaded files read 2/2.
        assertEquals("上传中...2/2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        String script = lastScript();
        assertTrue(script, script.startsWith("getImgs(") && script.endsWith(",1)"));
        // "getImgs(" is 8 characters and ",1)" is 3, so this substring is exactly the JSON answer.
        JSONArray urls = new JSONObject(script.substring(8, script.length() - 3)).getJSONArray("data");
        assertEquals(2, urls.length());
        assertArrayEquals(new byte[]{'a'}, fetch(urls.getString(0)));
        // The second file's URL points at a different upload server from the first's.
        assertTrue(urls.getString(1).startsWith("http://cloud.example:30004/files/"));

        // With a page path, the result goes to WZImgBoxs with a javascript: prefix; that prefix is
        // 21 characters with the call, hence the substring below.
        activity = start(9, 1, 1, "www.baidu.com");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("c.png", "c")));
        await(activity::isFinishing);
        script = lastScript();
        assertTrue(script, script.startsWith("javascript:WZImgBoxs(") && script.endsWith(",1)"));
        String url = new JSONObject(script.substring(21, script.length() - 3)).getJSONArray("data").getString(0);
        assertTrue(url.startsWith("http://media.example:9001/files/"));
    }

    @Test
    public void audioIsUploadedAndItsAnswerHandedOn() throws Exception {
        PictureSelectActivity activity = start(1, 0, 3, null);
        assertEquals("audio/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("talk.mp3", "voice")));
        await(activity::isFinishing);
        String script = lastScript();
        // The audio upload answer is handed to getImgs as received, with a trailing 3 marking
        // audio.
        assertTrue(script, script.startsWith("getImgs({\"success\":true") && script.endsWith(",3)"));
        String url = new JSONObject(script.substring(8, script.length() - 3)).getJSONArray("data").getString(0);
        assertArrayEquals("voice".getBytes(StandardCharsets.UTF_8), fetch(url));
    }

    @Test
    public void failedUploadOffersToPickAgainAndCancelFinishes() throws Exception {
        PictureSelectActivity activity = start(1, 2, 1, null);
        // This file does not exist, so its upload fails.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(new File(folder.getRoot(), "gone.png")));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "上传失败,请重试".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(activity.isFinishing());
        // The positive button opens the picker again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(again);
        // Cancelling the new pick finishes the activity.
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // an image the server refuses stops the upload: what came after it is not sent on
        ThreadPoolExecutor uploads = (ThreadPoolExecutor) ThreadManager.THREAD_POOL_EXECUTOR;
        // Waiting for the pool to go idle first keeps tasks from earlier steps from moving the
        // completed-count baseline.
        await(() -> uploads.getActiveCount() == 0);
        long done = uploads.getCompletedTaskCount();
        activity = start(9, 0, 1, null);
        // The empty file comes first, so the server's refusal of it happens before d.png.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(file("empty.png", ""), file("d.png", "d")));
        // A rise in the completed count means the upload task ended; idling afterwards runs the
        // error it posted to the main thread.
        await(() -> uploads.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("上传失败,请重试", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
