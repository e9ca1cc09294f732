/*
 * Connects ImageReplaceActivity's spinner field to the R.id.spinner2 view and clears it on unbind;
 * the one-argument constructor searches the activity window's decor view.
 */
package com.mimevo.carmel.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class ImageReplaceActivity_ViewBinding implements Unbinder {
  private ImageReplaceActivity target;

  @UiThread
  public ImageReplaceActivity_ViewBinding(ImageReplaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageReplaceActivity_ViewBinding(ImageReplaceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'spinner', if the id is absent or the view is
    // not a Spinner.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageReplaceActivity target = this.target;
    // target is set to null just below, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
