/*
 * Binds MyAddressFragment's list and button fields to views in the given layout, throwing if
 * either id is missing or of the wrong type; unbind nulls both fields.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class MyAddressFragment_ViewBinding implements Unbinder {
  private MyAddressFragment target;

  @UiThread
  public MyAddressFragment_ViewBinding(MyAddressFragment target, View source) {
    this.target = target;

    target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recyclerViewMainFragment, "field 'recyclerViewMainFragment'", RecyclerView.class);
    target.checkOutButton = Utils.findRequiredViewAsType(source, R.id.checkOutButton, "field 'checkOutButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressFragment target = this.target;
    // A null target means unbind already ran, so a second call throws; the fields are then nulled
    // so the old views can be collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMainFragment = null;
    target.checkOutButton = null;
  }
}
