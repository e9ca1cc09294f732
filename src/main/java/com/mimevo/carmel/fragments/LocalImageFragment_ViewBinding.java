/*
 * Finds the RecyclerView with id recycler_view under the source view and stores it in the
 * fragment's recyclerView field; unbind later sets that field back to null.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class LocalImageFragment_ViewBinding implements Unbinder {
  private LocalImageFragment target;

  @UiThread
  public LocalImageFragment_ViewBinding(LocalImageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target dropped, any later unbind call throws above, so this binding can be released
    // only once.
    this.target = null;

    target.recyclerView = null;
  }
}
