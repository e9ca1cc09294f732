/*
 * Connects UpdateAddressFragment's eight form views to the inflated layout and clears them on
 * unbind. The constructor looks up each id and casts it to the field's type. unbind nulls target
 * first and then every field, so the fragment no longer holds the views.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class UpdateAddressFragment_ViewBinding implements Unbinder {
  private UpdateAddressFragment target;

  @UiThread
  public UpdateAddressFragment_ViewBinding(UpdateAddressFragment target, View source) {
    this.target = target;

    // Any missing id or wrong view type makes the lookup throw, with the quoted field name in the
    // error.
    target.nameAddress = Utils.findRequiredViewAsType(source, R.id.nameAddress, "field 'nameAddress'", TextInputEditText.class);
    target.counrty = Utils.findRequiredViewAsType(source, R.id.counrty, "field 'counrty'", TextInputEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextInputEditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextInputEditText.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.street, "field 'street'", TextInputEditText.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextInputEditText.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    // The assignment order does not matter, because every lookup reads from the same source view.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAddressFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset here, matching the constructor one for one.
    target.nameAddress = null;
    target.counrty = null;
    target.city = null;
    target.area = null;
    target.street = null;
    target.details = null;
    target.logout = null;
    target.mobile = null;
  }
}
