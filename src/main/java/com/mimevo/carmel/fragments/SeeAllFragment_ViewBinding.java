/*
 * Connects SeeAllFragment's recyclerViewMainFragment field to the view with that id in the
 * inflated layout, failing if that view is missing or not a RecyclerView. unbind clears the field
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class SeeAllFragment_ViewBinding implements Unbinder {
  private SeeAllFragment target;

  @UiThread
  public SeeAllFragment_ViewBinding(SeeAllFragment target, View source) {
    this.target = target;

    target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recyclerViewMainFragment, "field 'recyclerViewMainFragment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMainFragment = null;
  }
}
