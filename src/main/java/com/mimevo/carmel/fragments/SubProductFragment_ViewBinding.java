/*
 * Connects SubProductFragment's RecyclerView field to the inflated layout and releases it on
 * unbind. After the first unbind, target is null, so calling unbind again throws.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class SubProductFragment_ViewBinding implements Unbinder {
  private SubProductFragment target;

  @UiThread
  public SubProductFragment_ViewBinding(SubProductFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or has another view type.
    target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recyclerViewMainFragment, "field 'recyclerViewMainFragment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMainFragment = null;
  }
}
