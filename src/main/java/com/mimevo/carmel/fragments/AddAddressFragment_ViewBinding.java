/*
 * Binds AddAddressFragment's annotated fields to views in its inflated layout, and unbind clears
 * them again. The constructor assigns each field through findRequiredViewAsType. That call throws
 * if the id is missing from the layout or the view has another type, and the field's name appears
 * in the message. unbind may run once only; a second call throws IllegalStateException because
 * target is already null.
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

public class AddAddressFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private AddAddressFragment target;

  @UiThread
  public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
    this.target = target;

    target.nameAddress = Utils.findRequiredViewAsType(source, R.id.nameAddress, "field 'nameAddress'", TextInputEditText.class);
    target.counrty = Utils.findRequiredViewAsType(source, R.id.counrty, "field 'counrty'", TextInputEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextInputEditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'postalCode'", TextInputEditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextInputEditText.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.street, "field 'street'", TextInputEditText.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextInputEditText.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", LinearLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment lives on. Any
    // later use of a field then fails with a NullPointerException.
    target.nameAddress = null;
    target.counrty = null;
    target.city = null;
    target.postalCode = null;
    target.area = null;
    target.street = null;
    target.details = null;
    target.logout = null;
    target.mobile = null;
  }
}
