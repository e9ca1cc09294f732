/*
 * Connects a MoreFragment to its inflated layout. The constructor finds each required view by id,
 * checks its type and stores it in the fragment's fields. It also gives each clickable row a
 * debouncing listener that forwards to MoreFragment.onViewClicked. The clickable views are kept in
 * this object's own fields, so unbind can later detach their listeners and drop every reference to
 * the old view tree. Bind and unbind are meant to run once each, in that order; a second unbind
 * throws.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;
import com.mimevo.carmel.utilities.AladdinCustomFont;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MoreFragment target;

  /**
   * Each of these ten fields holds one row that received a click listener, kept only so unbind can
   * remove it.
   */
  private View logoutClickView;
  private View profileLinearLayoutClickView;
  private View contactUsClickView;
  private View changeLanguageClickView;
  private View myOrdersClickView;
  private View shareAppLinearClickView;
  private View myAddressClickView;
  private View termsConditionsClickView;
  private View aboutUsClickView;
  private View contactUsClickDetailView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is missing from the layout or the view is not of the requested type.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameTextView, "field 'usernameTextView'", AladdinCustomFont.class);
    target.userPointsTextView = Utils.findRequiredViewAsType(source, R.id.userPointsTextView, "field 'userPointsTextView'", AladdinCustomFont.class);
    View view;
    // logout is both a bound field and a click target, so it is found once, cast to LinearLayout
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", LinearLayout.class);
    logoutClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before its earlier click has been
    // released on the main thread, so a quick double tap runs the action once; doClick passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'arrow3'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'arrow1'", ImageView.class);
    target.arrow33 = Utils.findRequiredViewAsType(source, R.id.arrow33, "field 'arrow33'", ImageView.class);
    target.arr1 = Utils.findRequiredViewAsType(source, R.id.arr1, "field 'arr1'", ImageView.class);
    target.arr = Utils.findRequiredViewAsType(source, R.id.arr, "field 'arr'", ImageView.class);
    target.profileArrow = Utils.findRequiredViewAsType(source, R.id.profileArrow, "field 'profileArrow'", ImageView.class);
    target.termsArrow = Utils.findRequiredViewAsType(source, R.id.termsArrow, "field 'termsArrow'", ImageView.class);
    // Rows bound only for clicks are not stored on the fragment; only this binder keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.profileLinearLayout, "method 'onViewClicked'");
    profileLinearLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUs, "method 'onViewClicked'");
    contactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeLanguge, "method 'onViewClicked'");
    changeLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrders, "method 'onViewClicked'");
    myOrdersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareAppLinear, "method 'onViewClicked'");
    shareAppLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAddress, "method 'onViewClicked'");
    myAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.termsConditions, "method 'onViewClicked'");
    termsConditionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsClick, "method 'onViewClicked'");
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactUsClick, "method 'onViewClicked'");
    contactUsClickDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected; until the next bind, those
    // fields read as null.
    target.usernameTextView = null;
    target.userPointsTextView = null;
    target.logout = null;
    target.arrow3 = null;
    target.arrow2 = null;
    target.arrow1 = null;
    target.arrow33 = null;
    target.arr1 = null;
    target.arr = null;
    target.profileArrow = null;
    target.termsArrow = null;

    // Removing each listener cuts the link from the views back to the captured fragment before the
    // view references are dropped.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    profileLinearLayoutClickView.setOnClickListener(null);
    profileLinearLayoutClickView = null;
    contactUsClickView.setOnClickListener(null);
    contactUsClickView = null;
    changeLanguageClickView.setOnClickListener(null);
    changeLanguageClickView = null;
    myOrdersClickView.setOnClickListener(null);
    myOrdersClickView = null;
    shareAppLinearClickView.setOnClickListener(null);
    shareAppLinearClickView = null;
    myAddressClickView.setOnClickListener(null);
    myAddressClickView = null;
    termsConditionsClickView.setOnClickListener(null);
    termsConditionsClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    contactUsClickDetailView.setOnClickListener(null);
    contactUsClickDetailView = null;
  }
}
