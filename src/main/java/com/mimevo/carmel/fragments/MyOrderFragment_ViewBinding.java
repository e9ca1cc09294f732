/*
 * Binds MyOrderFragment's single list field to the view with id recycler_view, throwing if it is
 * absent or not a RecyclerView; unbind clears the field and throws on a second call.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewMainFragment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMainFragment = null;
  }
}
