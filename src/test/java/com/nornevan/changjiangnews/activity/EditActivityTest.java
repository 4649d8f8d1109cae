package com.nornevan.changjiangnews.activity;

import static com.nornevan.changjiangnews.activity.Host.await;
import static com.nornevan.changjiangnews.activity.Host.idle;
import static com.nornevan.changjiangnews.activity.Host.lastScript;
import static com.nornevan.changjiangnews.activity.Host.type;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.view.RichEditor;

import backend.BackendServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<MyPandoraEntryActivity> launcher;
    private EditActivity activity;
    private RichEditor editor;
    private EditText titleEt;

    @Before
    public void setUp() throws Exception {
        launcher = Host.startApp();
    }

    @After
    public void tearDown() {
        launcher.destroy();
    }

    /** Opens the editor as the web app does, and lets its page load. */
    private void open(String articleId, String pagePath) throws Exception {
        String data = new JSONObject().put("userId", "u7").put("articleId", articleId).put("pagePath", pagePath).toString();
        EditActivity.startActivityForResult(launcher.get(), data, 1);
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        activity = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        editor = activity.findViewById(R.id.re_main_editor);
        titleEt = activity.findViewById(R.id.title_et);
        Host.editorLoaded(editor);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private JSONObject stored(String id, String title, String html) throws Exception {
        JSONObject item = new JSONObject().put("id", id).put("title", title).put("htmlContent", html);
        BackendServer.contributions.put(id, item);
        return item;
    }

    @Test
    public void loadsTheStoredContribution() throws Exception {
        stored("load-1", "江城早报", "<p>长江大桥</p>");
        open("load-1", "");
        await(() -> "江城早报".equals(titleEt.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_iv).getVisibility());
        assertEquals("<p>长江大桥</p>", editor.getHtml());

        // each image of a loaded contribution gets the width style once
        stored("load-2", "两图", "<p><img src=\"a.png\"/><img src=\"b.png\"/></p>");
        open("load-2", "");
        await(() -> "两图".equals(titleEt.getText().toString()));
        String img = "<img style = max-width:100%; object-fit:contain; src=";
        assertEquals("<p>" + img + "\"a.png\"/>" + img + "\"b.png\"/></p>", editor.getHtml());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolbarSwitchesIconsAndSendsCommands() throws Exception {
        open("", "");
        Host.toolbarWorks(activity, editor, "RE.setJustifyCenter()", "RE.setFontSize('5')");
    }

    @Test
    public void typedTextIsCountedAndRevokeBringsBackThePreviousText() throws Exception {
        open("", "");
        TextView count = activity.findViewById(R.id.word_count_tv);
        assertFalse(activity.findViewById(R.id.save_tv).isEnabled());
        type(editor, "<p>长江</p>");
        type(editor, "<p>长江新闻</p>");
        assertEquals("您已输入4字", count.getText().toString());
        assertTrue(activity.findViewById(R.id.save_tv).isEnabled());
        assertTrue(activity.findViewById(R.id.contribution_tv).isEnabled());
        click(R.id.button_revoke);
        assertEquals("<p>长江</p>", editor.getHtml());
        assertEquals("您已输入2字", count.getText().toString());
    }

    @Test
    public void insertsThePickedImageAndVideoOnlyIntoTheFocusedEditor() throws Exception {
        open("", "");
        click(R.id.button_image);
        assertEquals("标题无法插入图片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.getOnFocusChangeListener().onFocusChange(editor, true); // the user taps the editor
        click(R.id.button_image);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", -1));
        File image = folder.newFile("river.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Host.pickAndUpload(started, image));
        idle();
        assertTrue(lastScript(editor), lastScript(editor).matches("javascript:RE.insertImage\\('http://media.example:9001/files/\\d+/river.png', 'dachshund'\\);"));

        click(R.id.button_video);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("type", -1));
        Intent result = Host.pickAndUpload(started, Host.video(folder.getRoot()));
        JSONArray data = new JSONObject(result.getStringExtra("videoInfo")).getJSONArray("data");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        idle();
        assertTrue(lastScript(editor), lastScript(editor).contains("<video src=\"" + data.getString(0) + "\"")
                && lastScript(editor).contains("poster=\"" + data.getString(1) + "\""));
    }

    @Test
    public void saveDraftRefusesWhatIsMissingThenCreatesOrUpdatesAndRefreshesThePage() throws Exception {
        open("", "");
        click(R.id.save_tv);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        titleEt.setText(new String(new char[101]).replace('\0', '长'));
        click(R.id.save_tv);
        assertEquals("标题不能超过100个字符", ShadowToast.getTextOfLatestToast());
        titleEt.setText("新稿");
        click(R.id.save_tv);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, "<p>新内容</p>");
        int before = BackendServer.contributions.size();
        click(R.id.save_tv);
        await(activity::isFinishing);
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        assertEquals("dropdown()", lastScript(launcher.get().web));
        assertEquals(before + 1, BackendServer.contributions.size());

        stored("save-1", "旧稿", "<p>旧</p>");
        open("save-1", "www.baidu.com");
        await(() -> "旧稿".equals(titleEt.getText().toString()));
        type(editor, "<p>改过</p>");
        click(R.id.save_tv);
        await(activity::isFinishing);
        JSONObject saved = BackendServer.contributions.get("save-1");
        assertEquals("<p>改过</p>", saved.getString("htmlContent"));
        assertEquals("0", saved.getString("commitStatus"));
        assertEquals("javascript:dropdown()", lastScript(launcher.get().web));
    }

    @Test
    public void backClosesWhenEmptyElseAsksToSave() throws Exception {
        open("", "");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open("", "");
        titleEt.setText("标题");
        type(editor, "<p>正文</p>");
        click(R.id.img_finish);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.nosave).getVisibility());
        int before = BackendServer.contributions.size();
        dialog.findViewById(R.id.negtive).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(before, BackendServer.contributions.size());

        open("", "");
        titleEt.setText("标题");
        type(editor, "<p>正文</p>");
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(activity::isFinishing);
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contributeReleasesThroughReleaseActivityTellsThePageAndFinishes() throws Exception {
        stored("rel-1", "投稿", "<p>稿</p>");
        open("rel-1", "www.baidu.com");
        await(() -> "投稿".equals(titleEt.getText().toString()));
        type(editor, "<p>稿<img src=\"http://media.example:9001/files/1/a.png\"/></p>");
        click(R.id.contribution_tv);
        {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("rel-1", started.getStringExtra("articleId"));
            assertEquals("u7", started.getStringExtra("userId"));
            assertEquals("http://media.example:9001/files/1/a.png", started.getStringExtra("reference"));
            ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, started).setup().get();
            release.findViewById(R.id.release_tv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("是否发布?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.findViewById(R.id.positive).performClick();
            await(release::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
            assertEquals("1", BackendServer.contributions.get("rel-1").getString("commitStatus"));
            assertEquals("javascript:dropdown()", lastScript(launcher.get().web));
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        }
        assertTrue(activity.isFinishing());

        Intent unknown = new Intent(activity, ReleaseActivity.class).putExtra("articleId", "none").putExtra("title", "t");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, unknown).setup().get();
        release.findViewById(R.id.release_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        assertEquals("javascript:dropdown()", lastScript(launcher.get().web));
    }

    @Test
    public void previewShowsTheStoryAndAnswersThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDataActivity.class).putExtra("title", "预览")
                .putExtra("content", "<p>内容</p>").putExtra("diarys", "<p>内容<img src=\"x.png\"/></p>")
                .putExtra("reference", "x.png").putExtra("storyId", "s1");
        WebDataActivity preview = Robolectric.buildActivity(WebDataActivity.class, intent).setup().get();
        assertEquals("预览", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("预览", ((TextView) preview.findViewById(R.id.title_tv1)).getText().toString());
        WebView page = preview.findViewById(R.id.showdiarys);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<style>img{ width:100% !important;}</style>") && html.endsWith("<p>内容<img src=\"x.png\"/></p>"));

        preview.findViewById(R.id.save_tv).performClick();
        await(() -> "上传稿件失败：".equals(ShadowToast.getTextOfLatestToast()));

        Object android = shadowOf(page).getJavascriptInterface("android");
        Method returnAndroid = android.getClass().getMethod("returnAndroid", String.class);
        returnAndroid.setAccessible(true);
        returnAndroid.invoke(android, "");
        assertNull(shadowOf(preview).getNextStartedActivity());
        returnAndroid.invoke(android, "江城");
        assertEquals("江城", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("江城", opened.getStringExtra("name"));
    }

    @Test
    public void videoPlayerPlaysItsUrlFullScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoUrl", "http://media.example:9001/files/1/clip.mp4");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://media.example:9001/files/1/clip.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
