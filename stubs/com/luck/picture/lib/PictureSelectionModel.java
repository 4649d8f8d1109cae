// Stand-in for PictureSelector (v2 API), which no registry serves: the system picker does the picking.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

/** Only the media type and the number of items reach the system picker; the other settings are the gallery's own. */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(int requestCode) {
        String type = mimeType == PictureMimeType.ofVideo() ? "video/*" : mimeType == PictureMimeType.ofAudio() ? "audio/*" : "image/*";
        // Here maxSelectNum only switches multiple choice on or off, and the system picker sets no
        // upper count, unlike PictureSelector, whose gallery stops at maxSelectNum items.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each of these ignores its argument, so picked files are never cropped or compressed, unlike
     * PictureSelector, which applies such settings.
     */
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) { return this; }
    public PictureSelectionModel isCamera(boolean camera) { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) { return this; }
    public PictureSelectionModel videoMinSecond(int videoMinSecond) { return this; }
    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) { return this; }
    public PictureSelectionModel previewImage(boolean previewImage) { return this; }
    public PictureSelectionModel isEnablePreviewAudio(boolean previewAudio) { return this; }
    public PictureSelectionModel isGif(boolean gif) { return this; }
    public PictureSelectionModel enableCrop(boolean crop) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCrop) { return this; }
    public PictureSelectionModel setRequestedOrientation(int orientation) { return this; }
    public PictureSelectionModel isOriginalImageControl(boolean originalControl) { return this; }
    public PictureSelectionModel compress(boolean compress) { return this; }
    public PictureSelectionModel cutOutQuality(int quality) { return this; }
    public PictureSelectionModel scaleEnabled(boolean scale) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circle) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
}
