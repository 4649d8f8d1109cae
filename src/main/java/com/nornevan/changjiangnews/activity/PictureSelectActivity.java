/*
 * Lets a user pick images, videos or audio from the device gallery through PictureSelector,
 * uploads the chosen files over HTTP, and hands the server's JSON reply back either as an activity
 * result or as a JavaScript call into a web page. onCreate reads the launch extras in init, builds
 * the dialogs and the main-thread Handler, and then initSelect opens the gallery with settings
 * chosen from type and selectType. onActivityResult receives the picked media and starts the
 * upload on a thread pool; a video is first re-encoded with ffmpeg in compressVideo. Background
 * work posts integer codes to the Handler, which shows or hides dialogs, updates progress text,
 * reopens the gallery, or passes a successful reply to setData and finishes.
 */
package com.nornevan.changjiangnews.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.nornevan.changjiangnews.R;
import com.nornevan.changjiangnews.util.GlideEngine;
import com.nornevan.changjiangnews.util.LocalPathUtil;
import com.nornevan.changjiangnews.util.StatusBarFontUtil;
import com.nornevan.changjiangnews.util.ThreadManager;
import com.nornevan.changjiangnews.util.UploadUtils;
import com.nornevan.changjiangnews.util.VideoUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureSelectActivity extends FragmentActivity {
    /**
     * Created in init during onCreate on the main thread, so handleMessage runs there; it stays
     * null until init has run, and compressVideo and the upload tasks rely on it.
     */
    private Handler handler = null;
    private AlertDialog dialog = null;
    private AlertDialog failDialog = null;
    /**
     * Maximum selection count passed to maxSelectNum; init overrides the default 9 with the
     * "number" extra.
     */
    private int number = 9;
    /**
     * Decides both the gallery configuration in initSelect and how setData delivers the result; a
     * value outside 0 to 5 makes initSelect open no gallery at all.
     */
    private int type = 0;//0表大屏图片  1小屏图片  2单个头像(支持剪裁)  3头像(隐藏底部工具)  4单个视频  5单张图片
    /**
     * Only consulted by initSelect when type is 0 or 1, but setData always passes it as the second
     * argument of the page's JavaScript callback.
     */
    private int selectType = 1;//1表图片  2视频  3音频
    /**
     * Written by the image upload loop: set to true after each successful file and to false on the
     * failure that stops the loop, so the combined success message is only sent when the last file
     * attempted succeeded.
     */
    private Boolean tag = true;
    /**
     * The launching intent, kept so setData can add result extras to it and return it through
     * setResult.
     */
    private Intent intent = null;
    /**
     * When non-empty, setData searches every DCloud webview for one whose URL contains this text;
     * when empty, it calls into MyPandoraEntryActivity.context.web instead.
     */
    private String pagePath;
    /**
     * Created only when the Handler processes code 401, so the ffmpeg callbacks check it for null
     * in case they run before that message is handled.
     */
    private ProgressDialog mProgressDialog;//压缩视频进度条
    /**
     * Each request code routes onActivityResult to its own upload path; every image type,
     * including avatars and single pictures, shares picRequestCode.
     */
    public static final int picRequestCode = 1000;//图片
    public static final int videoRequestCode = 2000;//单个视频
    public static final int audioRequestCode = 3000;
    // 相册主题
    private PictureParameterStyle mPictureParameterStyle;
    // 裁剪主题
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * init sets this to true for every release string other than exactly "10".
     */
    private boolean isEnablePreviewAudio = false;//安卓10上关闭音频预览


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the activity only shows dialogs while the gallery and
        // uploads run.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        StatusBarFontUtil.setStatusBarMode(this,true, R.color.background);
        // init must run first, because initSelect reads number, type and selectType, which init
        // loads from the intent.
        init();
        getWhiteStyle();//这个是用来设置主题样式的
        initSelect();//对应功能按钮的触发方法
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so their windows do not outlive the activity.
        if(dialog != null){
            dialog.dismiss();
        }
        if(failDialog != null){
            failDialog.dismiss();
        }
    }

    // 初始化图片选择器操作放在里面
    private void initSelect() {
        // Only types 0 and 1 let selectType choose the media kind; the other types fix it. The
        // last argument is the maximum video length in seconds: 180 for video, 400 for audio and
        // 60 for the image picks. For example, type 1 with selectType 3 opens an audio gallery
        // with audioRequestCode and a 400-second limit.
        if (type == 0 || type == 1) {
            if (selectType == 1) {//图片
                initPictureSelector(PictureMimeType.ofImage(), false, picRequestCode,180);
            } else if (selectType == 2) {//视频
                initPictureSelector(PictureMimeType.ofVideo(), false, videoRequestCode,180);
            }else if(selectType == 3){
                initPictureSelector(PictureMimeType.ofAudio(), false, audioRequestCode,400);
            }
        } else if (type == 2) {//头像功能
            initPictureSelector(PictureMimeType.ofImage(), false, picRequestCode,60);
        } else if (type == 3) {//头像，隐藏底部工具
            initPictureSelector(PictureMimeType.ofImage(), true,  picRequestCode,60);
        } else if (type == 4) {//单个视频
            initPictureSelector(PictureMimeType.ofVideo(), false, videoRequestCode,180);
        } else if (type == 5) {//单张图片
            initPictureSelector(PictureMimeType.ofImage(), false, picRequestCode,60);
        }

    }

    // 图片选择器初始化配置（图片类）
    public void initPictureSelector(int mimeType, boolean noBottom, int requestCode,int maxvideoTime) {
        // Builds one gallery request whose outcome comes back to onActivityResult with the given
        // requestCode. Because cropping and compression are both enabled, onActivityResult prefers
        // the cut and compressed paths over the original. noBottom is true only for type 3.
        PictureSelector.create(this)
                // 选择的媒体类型：图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .openGallery(mimeType)
                .theme(R.style.picture_white_style)
                //是否使用微信风格
                .isWeChatStyle(false)
                //是否显示拍照按钮
                .isCamera(false)

                //最大选择数量
                .maxSelectNum(number)
                //最小选择数量
                .minSelectNum(1)
                //每行显示个数
                .imageSpanCount(4)
                //视频最大秒数
                .videoMaxSecond(maxvideoTime)
                //视频最小秒数
                .videoMinSecond(1)
                //图片加载引擎
                .loadImageEngine(GlideEngine.createGlideEngine())
                //是否可预览图片
                .previewImage(true)
                //是否可预览音频
                .isEnablePreviewAudio(isEnablePreviewAudio)
                //是否可显示gif图片
                .isGif(false)
                // 是否裁剪
                .enableCrop(true)
                //裁剪是否自由比例
                .freeStyleCropEnabled(true)
                // 相册页面方向
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                //是否显示原图按钮
                .isOriginalImageControl(false)
                //是否压缩
                .compress(true)
                //裁剪质量
                .cutOutQuality(50)
                //裁剪时是否可缩放
                .scaleEnabled(true)
                //是否圆形裁剪
                .circleDimmedLayer(false)
                //是否隐藏底部工具按钮（预览，原图、完成）
                .hideBottomControls(noBottom)
                .forResult(requestCode);
    }

    private void init(){
        // The comparison is an exact string match, so only a release reported as "10" keeps audio
        // preview off.
        if(!Build.VERSION.RELEASE.equals("10")){
            isEnablePreviewAudio = true;
        }
        intent = this.getIntent();
        number = intent.getIntExtra("number", 9);
        type = intent.getIntExtra("type", 0);
        pagePath = intent.getStringExtra("pagePath");
        selectType = intent.getIntExtra("selectType", 1);
        // The upload dialog cannot be cancelled by the user; code 400 appends progress text to its
        // message, and codes 200 and 201 close it.
        dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle("提示:").setMessage("上传中...").create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The OK button closes the failure dialog and reopens the gallery through initSelect, so
        // the user picks files again rather than retrying the same ones.
        failDialog = new AlertDialog.Builder(this).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                failDialog.dismiss();
                initSelect();
            }
        }).setTitle("提示:").setMessage("上传失败,请重试").create();
        failDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //处理消息
                super.handleMessage(msg);
                // Message codes: 200 delivers the reply and finishes, 201 hides the upload dialog,
                // 202 shows it, 300 shows the failure dialog, 400 updates the upload text, 401
                // opens the ffmpeg progress dialog, and 405 reopens the gallery.
                switch (msg.what) {
                    case 200:
                        // msg.obj holds the reply JSON as a string; for images it is the combined
                        // object built in onActivityResult, and for video and audio it is the raw
                        // server reply.
                        String obj = msg.obj.toString();
                        Log.e("sss", obj);
                        setData(obj);
                        dialog.dismiss();
                        finish();
                        break;
                    // Hides the upload dialog without finishing; the upload code sends it just
                    // before 300 so the failure dialog replaces the progress dialog.
                    case 201:
                        dialog.dismiss();
                        break;
                    case 202:
                        // The image loop sends 202 once per file, so the check keeps an already
                        // visible dialog from being shown again.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        break;
                    case 300:
                        // The message is reset because compressVideo's onError replaces it with a
                        // different text.
                        failDialog.setMessage("上传失败,请重试");
                        failDialog.show();
                        break;
                    case 400:
                        // For images the text is a counter: after the second of three files
                        // succeeds, the dialog reads "上传中...2/3".
                        dialog.setMessage("上传中..." + msg.obj.toString());
                        break;
                    case 401:
                        mProgressDialog = VideoUtils.openProgressDialog(PictureSelectActivity.this);
                        break;
                    case 405:
                        initSelect();
                        break;
                }
            }
        };
    }

    /**
     * 用 ffmpeg 压缩视频，完成后上传压缩后的文件并删除它
     */
    public void compressVideo(String selectedVideoPath){
        // The progress dialog is opened through the Handler rather than directly, so the ffmpeg
        // callbacks may run before it exists; they check for null.
        handler.sendEmptyMessage(401);
        // The output file name uses the current time in milliseconds, so each compression writes a
        // new file in the video directory.
        String compressPath = LocalPathUtil.getVideoPath() + System.currentTimeMillis() + ".mp4";

        // The ffmpeg arguments overwrite any existing output (-y), set a 2097k bitrate and 30
        // frames per second, and encode with libx264 at the superfast preset into compressPath.
        String[] cmd = {"ffmpeg", "-y", "-i", selectedVideoPath, "-b", "2097k", "-r", "30", "-vcodec", "libx264", "-preset", "superfast", compressPath};
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // The progress dialog is closed before code 202 brings up the upload dialog, so
                // only one of them shows at a time.
                if(mProgressDialog != null){
                    mProgressDialog.cancel();
                }
                //显示上传中对话框
                Message message = Message.obtain();
                message.what = 202;
                handler.sendMessage(message);

                // The upload runs on the shared thread pool because Android forbids network calls
                // on the main thread.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // 视频上传
                        String url_post = "http://media.example:9001/activities/videoUpload";
                        String resMsg = UploadUtils.uploadFile(url_post, compressPath, new File(compressPath), handler);
                        // The compressed copy is deleted as soon as uploadFile returns, whether or
                        // not the upload succeeded.
                        deleteFiles(compressPath);
                        Message msg = Message.obtain();
                        // The upload counts as a success only when the reply is non-empty, parses
                        // as JSON and has "success" set to true; a missing key makes getBoolean
                        // throw, which also leads to code 300.
                        if (resMsg != null && !resMsg.isEmpty()) {
                            try {
                                JSONObject object = new JSONObject(resMsg);
                                Boolean status = object.getBoolean("success");
                                if (status != null && status) {
                                    msg.what = 200;
                                    // The whole reply is passed on; for type 4, setData returns it
                                    // as the "videoInfo" extra.
                                    msg.obj = resMsg;
                                } else {
                                    msg.what = 300;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg.what = 300;
                            }
                        } else {
                            msg.what = 300;
                        }
                        handler.sendMessage(msg);
                    }
                };
                ThreadManager.THREAD_POOL_EXECUTOR.execute(task);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if(mProgressDialog != null){
                    mProgressDialog.setProgress(progress);
                    mProgressDialog.setMessage("正在处理视频...");
                }
            }

            @Override
            public void onCancel() {
                // On cancel the partial output is removed and code 405 reopens the gallery so the
                // user can choose again.
                deleteFiles(compressPath);
                if(mProgressDialog != null){
                    mProgressDialog.cancel();
                }
                handler.sendEmptyMessage(405);
            }

            @Override
            public void onError(String message) {
                // On error the partial output is removed and the failure dialog shows a processing
                // message; its OK button reopens the gallery.
                deleteFiles(compressPath);
                if(mProgressDialog != null){
                    mProgressDialog.cancel();
                }
                failDialog.setMessage("处理失败，请重试");
                failDialog.show();
            }
        });

    }
    public void deleteFiles(String path){
        File file = new File(path);
        // Only a regular file is deleted; a missing path or a directory is left alone.
        if (file.isFile() && file.exists()){
            file.delete();
        }
    }

    // 选取完成后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the list of picked items that PictureSelector put into the result intent.
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        JSONArray arr = new JSONArray();
        JSONObject object = new JSONObject();
        
        if (images == null || images.size() == 0) {
            finish();
        }
        // Any result other than RESULT_OK, such as the user backing out of the gallery, reaches
        // the final branch and finishes without uploading.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case picRequestCode:
                    // Images are uploaded one after another on a pool thread, and the loop stops
                    // at the first file that fails.
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < images.size(); i++) {
                                //pic文件路径
                                String picSrc = images.get(i).getAndroidQToPath();
                                if(picSrc == null || picSrc.isEmpty()){
                                    picSrc = images.get(i).getPath();
                                }
                                //显示上传中对话框
                                handler.sendEmptyMessage(202);
                                try {
                                    String url_post;
                                    String compressPath = images.get(i).getCompressPath();
                                    String cutPath = images.get(i).getCutPath();
                                    if(cutPath != null && !cutPath.isEmpty()){
                                        picSrc = cutPath;
                                    }
                                    if (compressPath != null && !compressPath.equals("")) {
                                        picSrc = compressPath;
                                    }

                                    // Type 5 single pictures go to a different upload server than
                                    // all the other image types.
                                    if(type == 5){
                                        url_post = "http://cloud.example:30004/new/era/file/upload";
                                    }else{
                                        url_post = "http://media.example:9001/activities/fileUpload";
                                    }
                                    // No Handler is passed for images; progress is reported per
                                    // file through code 400 instead.
                                    String resMsg = UploadUtils.uploadFile(url_post, picSrc, new File(picSrc), null);
                                    Message msg = Message.obtain();
                                    if (resMsg != null && !resMsg.isEmpty()) {
                                        JSONObject object = new JSONObject(resMsg);
                                        Boolean status = object.getBoolean("success");
                                        if (status != null && status) {
                                            msg.what = 400;
                                            msg.obj = (i + 1) + "/" + images.size();
                                            handler.sendMessage(msg);
                                            // Only the first entry of the reply's "data" array is
                                            // kept, so arr gains one entry per uploaded file, in
                                            // selection order.
                                            JSONArray array = object.getJSONArray("data");
                                            arr.put(array.getString(0));
                                            tag = true;
                                        } else {
                                            // Hiding the upload dialog and then showing the
                                            // failure dialog ends this batch; the break leaves the
                                            // remaining files unsent.
                                            handler.sendEmptyMessage(201);
                                            handler.sendEmptyMessage(300);
                                            tag = false;
                                            break;
                                        }
                                    } else {
                                        handler.sendEmptyMessage(300);
                                        tag = false;
                                        break;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(201);
                                    handler.sendEmptyMessage(300);
                                    tag = false;
                                    break;
                                }
                            }
                            // The combined reply uses the key "status" with a "data" array; for
                            // two files it becomes {"status":true,"data":[first,second]}, and
                            // setData reads only "data".
                            if (tag) {
                                try {
                                    object.put("status", true);
                                    object.put("data", arr);
                                    Message message = Message.obtain();
                                    message.what = 200;
                                    message.obj = object.toString();
                                    handler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    ThreadManager.THREAD_POOL_EXECUTOR.execute(task);
                    break;
                case videoRequestCode:
                    // Only the first picked video is used; compressVideo starts the re-encode and
                    // handles the upload when it finishes.
                    LocalMedia localMedia = images.get(0);
                    String videoPath = localMedia.getAndroidQToPath();
                    if(videoPath == null || videoPath.isEmpty()){
                        videoPath = localMedia.getPath();
                    }
                    compressVideo(videoPath);
                    break;
                case audioRequestCode:
                    Runnable audioTask = new Runnable() {
                        @Override
                        public void run() {
                            LocalMedia localMedia = images.get(0);
                            // Audio path priority: the real path, then the Android Q copy, then
                            // getPath; if all three are empty the activity finishes without
                            // uploading.
                            String audioPath = localMedia.getRealPath();
                            if(audioPath == null || audioPath.isEmpty()){
                                audioPath = localMedia.getAndroidQToPath();
                            }

                            if(audioPath == null || audioPath.isEmpty()){
                                audioPath = localMedia.getPath();
                            }

                            if(audioPath == null || audioPath.isEmpty()){
                                finish();
                                return;
                            }
                            //显示上传中对话框
                            Message message = Message.obtain();
                            message.what = 202;
                            handler.sendMessage(message);

                            // 音频上传
                            String url_post = "http://media.example:9001/activities/fileUpload";
                            // Unlike the image uploads, the Handler is passed to uploadFile here,
                            // as in the video upload.
                            String resMsg = UploadUtils.uploadFile(url_post, audioPath, new File(audioPath), handler);
                            Message msg = Message.obtain();
                            if (resMsg != null && !resMsg.isEmpty()) {
                                try {
                                    JSONObject object = new JSONObject(resMsg);
                                    Boolean status = object.getBoolean("success");
                                    if (status != null && status) {
                                        msg.what = 200;
                                        msg.obj = resMsg;
                                    } else {
                                        msg.what = 300;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    msg.what = 300;
                                }
                            } else {
                                msg.what = 300;
                            }
                            handler.sendMessage(msg);
                        }
                    };
                    ThreadManager.THREAD_POOL_EXECUTOR.execute(audioTask);
                    break;
            }
        } else {
            finish();
        }
    }

    //把上传结果返回给调用方或网页
    private void setData(String data) {
        // Avatar types read the first "data" entry of the combined image reply into "imgPath"; if
        // parsing fails the activity still finishes without calling setResult, so the caller
        // receives the default cancelled result.
        if (type == 2 || type == 3) {// 头像通过 setResult 返回
            try {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.getJSONArray("data");
                String imgPath = array.get(0).toString();
                intent.putExtra("imgPath", imgPath);
                setResult(RESULT_OK, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        } else if (type == 4) {// 视频
            // Video callers receive the raw server reply string, not a parsed value.
            intent.putExtra("videoInfo", data);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Types 0, 1 and 5 are delivered as JavaScript calls into a web page instead of an
            // activity result.
            if (TextUtils.isEmpty(pagePath)) {
                // The entry activity is reached through a static field; if it or its webview is
                // null, the result is not delivered anywhere.
                if (MyPandoraEntryActivity.context != null && MyPandoraEntryActivity.context.web != null) {
                    if (type == 0 || type == 5) {// 这大屏
                        // The JSON text is inserted directly as a script literal, for example
                        // getImgs({"status":true,"data":[...]},1), and the script's return value
                        // is ignored.
                        MyPandoraEntryActivity.context.web.evaluateJavascript("getImgs(" + data + "," + selectType + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    } else if (type == 1) {// 这小屏
                        MyPandoraEntryActivity.context.web.evaluateJavascript("WZImgBoxs(" + data + "," + selectType + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            } else {
                // 在所有页面中找到第一个地址包含 pagePath 的页面回调
                ArrayList<IWebview> iWebviews = SDK.obtainAllIWebview();
                if (type == 0 || type == 5) {
                    for (IWebview iWebview : iWebviews) {
                        if (iWebview.obtainFullUrl().contains(pagePath)) {
                            // DCloud webviews take the script through executeScript with a
                            // "javascript:" prefix, instead of evaluateJavascript as in the branch
                            // above.
                            iWebview.executeScript("javascript:getImgs(" + data + "," + selectType + ")");
                            break;
                        }
                    }
                } else if (type == 1) {
                    for (IWebview iWebview : iWebviews) {
                        if (iWebview.obtainFullUrl().contains(pagePath)) {
                            iWebview.executeScript("javascript:WZImgBoxs(" + data + "," + selectType + ")");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the gallery style object with white bars, black title text and orange accents, then
     * builds the crop style from white and black colours and the same status-bar font flag.
     */
    private void getWhiteStyle() {
        // 相册主题
        mPictureParameterStyle = new PictureParameterStyle();
        // 状态栏是否使用深色主题
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.ic_orange_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.ic_back_arrow;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.app_color_black);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.app_color_black);
        // 相册列表勾选样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 相册列表底下确定文字色值(可点击时的色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表底下不可确定文字色值(不可点击时的色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.app_color_53575e);
        // 外部预览删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        // 设置外部预览界面删除按钮showOrGone
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;

        // 裁剪主题
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_white),
                ContextCompat.getColor(this, R.color.app_color_white),
                ContextCompat.getColor(this, R.color.app_color_black),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }
}
