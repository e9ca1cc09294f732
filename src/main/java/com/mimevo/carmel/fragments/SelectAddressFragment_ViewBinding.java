/*
 * Connects SelectAddressFragment's four view fields to views in an inflated layout and releases
 * them again. The constructor looks up each id in source and casts it to the field's type, and
 * unbind sets every field back to null.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class SelectAddressFragment_ViewBinding implements Unbinder {
  private SelectAddressFragment target;

  @UiThread
  public SelectAddressFragment_ViewBinding(SelectAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted name appears in that error.
    target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recyclerViewMainFragment, "field 'recyclerViewMainFragment'", RecyclerView.class);
    target.checkOutButton = Utils.findRequiredViewAsType(source, R.id.checkOutButton, "field 'checkOutButton'", TextView.class);
    target.noDataAdd = Utils.findRequiredViewAsType(source, R.id.noDataAdd, "field 'noDataAdd'", RelativeLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMainFragment = null;
    target.checkOutButton = null;
    target.noDataAdd = null;
    target.loginButton = null;
  }
}
