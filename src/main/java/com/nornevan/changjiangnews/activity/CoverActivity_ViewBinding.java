/*
 * Wires thirteen views from a CoverActivity layout into that activity's fields, and later clears
 * them. The one-argument constructor takes the activity window's decor view as the search root and
 * hands off to the two-argument constructor. That constructor fills each field through
 * Utils.findRequiredViewAsType, using a resource id and the expected view class. unbind may run
 * only once per binding object. It drops the activity reference and sets every bound field back to
 * null.
 */
package com.nornevan.changjiangnews.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornevan.changjiangnews.R;

public class CoverActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; it becomes null once unbind has run, which is
   * how a repeated call is detected.
   */
  private CoverActivity target;

  @UiThread
  public CoverActivity_ViewBinding(CoverActivity target) {
    // The decor view is the root of the whole window, so lookups cover every view the activity has
    // set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverActivity_ViewBinding(CoverActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.releaseFinish = Utils.findRequiredViewAsType(source, R.id.release_finish, "field 'releaseFinish'", LinearLayout.class);
    target.pageTitleTv = Utils.findRequiredViewAsType(source, R.id.page_title_tv, "field 'pageTitleTv'", TextView.class);
    target.releaseTv = Utils.findRequiredViewAsType(source, R.id.release_tv, "field 'releaseTv'", TextView.class);
    target.bigCoverImg = Utils.findRequiredViewAsType(source, R.id.big_cover_img, "field 'bigCoverImg'", ImageView.class);
    target.littleCoverImg1 = Utils.findRequiredViewAsType(source, R.id.little_cover_img1, "field 'littleCoverImg1'", ImageView.class);
    target.littleCoverImg2 = Utils.findRequiredViewAsType(source, R.id.little_cover_img2, "field 'littleCoverImg2'", ImageView.class);
    target.littleCoverImg3 = Utils.findRequiredViewAsType(source, R.id.little_cover_img3, "field 'littleCoverImg3'", ImageView.class);
    target.threeCoverLayout = Utils.findRequiredViewAsType(source, R.id.three_cover_layout, "field 'threeCoverLayout'", LinearLayout.class);
    target.firstImgRb = Utils.findRequiredViewAsType(source, R.id.first_img_rb, "field 'firstImgRb'", RadioButton.class);
    target.noImgRb = Utils.findRequiredViewAsType(source, R.id.no_img_rb, "field 'noImgRb'", RadioButton.class);
    target.littleImgRb = Utils.findRequiredViewAsType(source, R.id.little_img_rb, "field 'littleImgRb'", RadioButton.class);
    target.bigImgRb = Utils.findRequiredViewAsType(source, R.id.big_img_rb, "field 'bigImgRb'", RadioButton.class);
    target.threeImgRb = Utils.findRequiredViewAsType(source, R.id.three_img_rb, "field 'threeImgRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverActivity target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call.
    this.target = null;

    target.releaseFinish = null;
    target.pageTitleTv = null;
    target.releaseTv = null;
    target.bigCoverImg = null;
    target.littleCoverImg1 = null;
    target.littleCoverImg2 = null;
    target.littleCoverImg3 = null;
    target.threeCoverLayout = null;
    target.firstImgRb = null;
    target.noImgRb = null;
    target.littleImgRb = null;
    target.bigImgRb = null;
    target.threeImgRb = null;
  }
}
