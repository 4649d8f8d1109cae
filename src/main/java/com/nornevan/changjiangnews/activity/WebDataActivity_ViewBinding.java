/*
 * Binds the activity's single title text view from a view tree and nulls that field on unbind, so
 * the activity stops holding the view once bindings are cleared.
 */
package com.nornevan.changjiangnews.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornevan.changjiangnews.R;

public class WebDataActivity_ViewBinding implements Unbinder {
  private WebDataActivity target;

  @UiThread
  public WebDataActivity_ViewBinding(WebDataActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDataActivity_ViewBinding(WebDataActivity target, View source) {
    this.target = target;

    target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'titleTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDataActivity target = this.target;
    // A second unbind call fails here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv1 = null;
  }
}
