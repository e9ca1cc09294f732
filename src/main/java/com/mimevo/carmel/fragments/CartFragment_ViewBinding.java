/*
 * Binds CartFragment's cartDetails and noData fields and its checkout button to views in the given
 * layout, and undoes those bindings on unbind. The constructor must run after the layout is
 * inflated; it fails if any required view is missing.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View checkOutButtonView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.cartDetails = Utils.findRequiredViewAsType(source, R.id.cartDetails, "field 'cartDetails'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.checkOutButton, "method 'onViewClicked'");
    checkOutButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that come in quick succession,
    // so a fast double tap starts only one checkout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartDetails = null;
    target.noData = null;

    checkOutButtonView.setOnClickListener(null);
    checkOutButtonView = null;
  }
}
