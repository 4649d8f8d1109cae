/*
 * Finds the page-next TextView under a root view and stores it on EditorActivity, then clears that
 * field on unbind; the one-argument constructor uses the window's decor view as the root.
 */
package com.nornevan.changjiangnews.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornevan.changjiangnews.R;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  public EditorActivity_ViewBinding(EditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorActivity_ViewBinding(EditorActivity target, View source) {
    this.target = target;

    // Throws if page_next_tv is missing or not a TextView.
    target.pageNextTv = Utils.findRequiredViewAsType(source, R.id.page_next_tv, "field 'pageNextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorActivity target = this.target;
    // Because target is nulled next, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNextTv = null;
  }
}
