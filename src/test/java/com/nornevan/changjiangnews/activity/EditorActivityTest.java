package com.nornevan.changjiangnews.activity;

import static com.nornevan.changjiangnews.activity.Host.await;
import static com.nornevan.changjiangnews.activity.Host.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.view.RichEditor;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private static final String HTML = "<p>江水<img src=\"http://media.example:9001/files/1/a.png\"/>"
            + "<img src=\"http://media.example:9001/files/2/b.png\"/></p>";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<MyPandoraEntryActivity> launcher;
    private EditorActivity activity;
    private RichEditor editor;
    private EditText titleEt;

    @Before
    public void setUp() throws Exception {
        launcher = Host.startApp();
    }

    @After
    public void tearDown() {
        launcher.destroy();
        Glide.tearDown();
    }

    /** Opens the news editor as the web app does, and lets its page load. */
    private void open(String storyId) throws Exception {
        String data = new JSONObject().put("userId", "u9").put("storyId", storyId).put("subId", "sub1")
                .put("origination", "长江日报").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("data", data);
        activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        editor = activity.findViewById(R.id.re_main_editor);
        titleEt = activity.findViewById(R.id.tv_title);
        Host.editorLoaded(editor);
    }

    private void write(String title, String html) {
        titleEt.setText(title);
        type(editor, html);
    }

    private void click(Activity on, int id) {
        on.findViewById(id).performClick();
    }

    private String story(String storyId, String title, String html) throws Exception {
        BackendServer.stories.put(storyId, new JSONObject().put("storyId", storyId).put("title", title).put("htmlContent", html));
        return storyId;
    }

    /** The last script run in the web app's page. */
    private String pageScript() {
        return Host.lastScript(launcher.get().web);
    }

    @Test
    public void loadsTheStoredStory() throws Exception {
        open(story("st-load", "汉口新闻", HTML));
        await(() -> "汉口新闻".equals(titleEt.getText().toString()));
        assertEquals(HTML, editor.getHtml());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolbarSwitchesIconsAndSendsCommands() throws Exception {
        open("");
        Host.toolbarWorks(activity, editor, "document.execCommand('justifyFull', false, null)", "RE.setFontSize('4')");
    }

    @Test
    public void insertsThePickedImageAndVideoOnlyIntoTheFocusedEditorAndAsksForStorageForVideo() throws Exception {
        open("");
        click(activity, R.id.button_image);
        assertEquals("标题无法插入图片", ShadowToast.getTextOfLatestToast());
        editor.getOnFocusChangeListener().onFocusChange(editor, true); // the user taps the editor
        click(activity, R.id.button_image);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("type", -1));
        File image = folder.newFile("bridge.png");
        Files.write(image.toPath(), new byte[]{7});
        Intent result = Host.pickAndUpload(started, image);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        Host.idle();
        assertEquals("javascript:RE.insertImage('" + result.getStringExtra("imgPath") + "', '');", Host.lastScript(editor));

        click(activity, R.id.button_video);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.button_video);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent video = Host.picked(folder.newFile("clip.mp4"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, video);
        Host.idle();
        assertEquals("javascript:RE.insertVideo('" + video.getData() + "');", Host.lastScript(editor));
    }

    @Test
    public void previewOpensWebDataActivityWithTheStory() throws Exception {
        open(story("st-pre", "预览", "<p>x</p>"));
        await(() -> "预览".equals(titleEt.getText().toString()));
        titleEt.setText("");
        click(activity, R.id.tv_main_preview);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        write("预览", "");
        click(activity, R.id.tv_main_preview);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(editor, HTML);
        click(activity, R.id.tv_main_preview);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDataActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("预览", preview.getStringExtra("title"));
        assertEquals(HTML, preview.getStringExtra("diarys"));
        assertEquals(HTML, preview.getStringExtra("content"));
        assertEquals("st-pre", preview.getStringExtra("storyId"));
        assertEquals("http://media.example:9001/files/1/a.png##http://media.example:9001/files/2/b.png",
                preview.getStringExtra("reference"));
    }

    @Test
    public void backWithTextAsksToSaveTheDraft() throws Exception {
        open("");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("subRelease()", pageScript());

        open("");
        write("草稿", HTML);
        click(activity, R.id.img_finish);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否保存草稿箱?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.negtive).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog.findViewById(R.id.nosave).performClick();
        assertTrue(activity.isFinishing());

        open("");
        write("草稿", HTML);
        activity.onBackPressed();
        int before = BackendServer.stories.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(activity::isFinishing);
        assertEquals(before + 1, BackendServer.stories.size());
        assertEquals("subRelease()", pageScript());

        String storyId = story("st-draft", "旧", "<p>旧</p>");
        open(storyId);
        await(() -> "旧".equals(titleEt.getText().toString()));
        write("新", HTML);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(activity::isFinishing);
        JSONObject saved = BackendServer.stories.get(storyId);
        assertEquals("新", saved.getString("title"));
        assertEquals("0", saved.getString("isSubmit"));
        assertEquals("http://media.example:9001/files/1/a.png", saved.getString("coverLists"));
        assertEquals("http://media.example:9001/files/1/a.png##http://media.example:9001/files/2/b.png", saved.getString("reference"));
    }

    @Test
    public void nextOpensTheCoverScreenWithTheStory() throws Exception {
        open(story("st-next", "下一步", "<p>y</p>"));
        await(() -> "下一步".equals(titleEt.getText().toString()));
        write("", HTML);
        click(activity, R.id.page_next_tv);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        write("下一步", "");
        click(activity, R.id.page_next_tv);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, HTML);
        click(activity, R.id.page_next_tv);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals("http://media.example:9001/files/1/a.png", cover.getStringExtra("firstImg"));
        assertEquals("下一步", cover.getStringExtra("title"));
        assertEquals(HTML, cover.getStringExtra("htmlContent"));
        assertEquals(HTML, cover.getStringExtra("content"));
        assertEquals("st-next", cover.getStringExtra("storyId"));
        assertEquals("sub1", cover.getStringExtra("subId"));
        assertEquals("长江日报", cover.getStringExtra("origination"));
        assertEquals("u9", cover.getStringExtra("userId"));
    }

    @Test
    public void coverChoiceIsPublishedAndTheEditorCloses() throws Exception {
        open("");
        write("封面", "<p>无图</p>");
        click(activity, R.id.page_next_tv);
        Intent started = shadowOf(activity).getNextStartedActivity();
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, started).setup().get();
        assertFalse(cover.firstImgRb.isEnabled());

        click(cover, R.id.little_img_rb);
        assertEquals(View.VISIBLE, cover.threeCoverLayout.getVisibility());
        assertEquals(View.INVISIBLE, cover.littleCoverImg2.getVisibility());
        click(cover, R.id.release_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        click(cover, R.id.three_img_rb);
        assertEquals(View.VISIBLE, cover.littleCoverImg3.getVisibility());
        assertEquals(View.GONE, cover.bigCoverImg.getVisibility());
        String[] urls = new String[3];
        int[] covers = {R.id.little_cover_img1, R.id.little_cover_img2, R.id.little_cover_img3};
        for (int i = 0; i < 3; i++) {
            click(cover, covers[i]);
            Intent picture = shadowOf(cover).getNextStartedActivity();
            assertEquals(3, picture.getIntExtra("type", -1));
            File image = folder.newFile("cover" + i + ".png");
            Files.write(image.toPath(), new byte[]{(byte) i});
            Intent result = Host.pickAndUpload(picture, image);
            urls[i] = result.getStringExtra("imgPath");
            shadowOf(cover).receiveResult(picture, Activity.RESULT_OK, result);
        }
        click(cover, R.id.release_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否发布?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        int before = BackendServer.stories.size();
        dialog.findViewById(R.id.positive).performClick();
        await(cover::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadowOf(cover).getResultCode());
        assertEquals(before + 1, BackendServer.stories.size());
        JSONObject published = null;
        for (JSONObject story : BackendServer.stories.values()) {
            published = urls[0].equals(story.optString("coverLists").split("##")[0]) ? story : published;
        }
        assertEquals(urls[0] + "##" + urls[1] + "##" + urls[2], published.getString("coverLists"));
        assertEquals(3, published.getInt("coverType"));
        assertEquals(0, published.getInt("defaultCoverSwitch"));

        shadowOf(activity).receiveResult(started, 400, null);
        assertTrue(activity.isFinishing());
        assertEquals("subRelease()", pageScript());
    }

    @Test
    public void firstImageCoverUpdatesTheStoryAndAnUnknownStoryFails() throws Exception {
        String storyId = story("st-cover", "头图", HTML);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class).putExtra("storyId", storyId)
                .putExtra("firstImg", "http://media.example:9001/files/1/a.png").putExtra("title", "头图")
                .putExtra("htmlContent", HTML).putExtra("reference", "http://media.example:9001/files/1/a.png");
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
        click(cover, R.id.big_img_rb);
        click(cover, R.id.release_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(cover, R.id.first_img_rb);
        assertEquals(View.VISIBLE, cover.bigCoverImg.getVisibility());
        assertEquals(View.GONE, cover.threeCoverLayout.getVisibility());
        click(cover, R.id.release_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(cover::isFinishing);
        JSONObject saved = BackendServer.stories.get(storyId);
        assertEquals("1", saved.getString("isSubmit"));
        assertEquals("http://media.example:9001/files/1/a.png", saved.getString("coverLists"));
        assertEquals(1, saved.getInt("defaultCoverSwitch"));

        CoverActivity unknown = Robolectric.buildActivity(CoverActivity.class, intent.putExtra("storyId", "none")).setup().get();
        click(unknown, R.id.no_img_rb);
        click(unknown, R.id.release_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }
}
