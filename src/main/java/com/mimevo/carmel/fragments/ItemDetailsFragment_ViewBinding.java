/*
 * Connects ItemDetailsFragment's view fields and click handling to a given layout and later
 * disconnects them. The constructor looks up each required view in the source view and casts it to
 * its field's type. For the five clickable views it installs a debouncing listener that forwards
 * the click to the fragment's onViewClicked. It keeps references to those clickable views so
 * unbind can remove the listeners. unbind may run only once; it clears the fragment's fields and
 * the listeners.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;
import com.mimevo.carmel.utilities.AladdinCustomFont;
import com.mimevo.carmel.utilities.AladdinCustomFontBold;

public class ItemDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ItemDetailsFragment target;

  /**
   * Kept only so unbind can detach the listener from this view; the four fields below serve the
   * same purpose.
   */
  private View cartPlusClickView;

  private View cartMinusClickView;

  private View addToWishListClickView;

  private View addToCartClickView;

  private View buyNowClickView;

  @UiThread
  public ItemDetailsFragment_ViewBinding(final ItemDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and its error message names the quoted field.
    target.gamePic = Utils.findRequiredViewAsType(source, R.id.gamePic, "field 'gamePic'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.gameName, "field 'gameName'", AladdinCustomFontBold.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", TextView.class);
    target.catigoryTextView = Utils.findRequiredViewAsType(source, R.id.catigoryTextView, "field 'catigoryTextView'", AladdinCustomFont.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.gamePicBackground = Utils.findRequiredViewAsType(source, R.id.gamePicBackground, "field 'gamePicBackground'", ImageView.class);
    // Clickable views are found and cast in two steps because the same View is also given the
    // listener and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.cartPlus, "field 'cartPlus' and method 'onViewClicked'");
    target.cartPlus = Utils.castView(view, R.id.cartPlus, "field 'cartPlus'", AladdinCustomFont.class);
    cartPlusClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // reach onViewClicked twice and, for example, add to the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartNumber = Utils.findRequiredViewAsType(source, R.id.cartNumber, "field 'cartNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cartMinus, "field 'cartMinus' and method 'onViewClicked'");
    target.cartMinus = Utils.castView(view, R.id.cartMinus, "field 'cartMinus'", AladdinCustomFont.class);
    cartMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addToWishListImageView, "field 'addToWishListImageView' and method 'onViewClicked'");
    target.addToWishListImageView = Utils.castView(view, R.id.addToWishListImageView, "field 'addToWishListImageView'", ImageView.class);
    addToWishListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.textViewPercentage, "field 'textViewPercentage'", AladdinCustomFont.class);
    target.LinearPercentage = Utils.findRequiredViewAsType(source, R.id.LinearPercentage, "field 'LinearPercentage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addToCart, "field 'addToCart' and method 'onViewClicked'");
    target.addToCart = Utils.castView(view, R.id.addToCart, "field 'addToCart'", AladdinCustomFont.class);
    addToCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowTextView, "field 'buyNowTextView' and method 'onViewClicked'");
    target.buyNowTextView = Utils.castView(view, R.id.buyNowTextView, "field 'buyNowTextView'", AladdinCustomFont.class);
    buyNowClickView = view;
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
    // Copying to a local and then nulling the field makes a second call throw instead of touching
    // views that are already cleared.
    ItemDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gamePic = null;
    target.gameName = null;
    target.currentPrice = null;
    target.catigoryTextView = null;
    target.descriptionTextView = null;
    target.gamePicBackground = null;
    target.cartPlus = null;
    target.cartNumber = null;
    target.cartMinus = null;
    target.addToWishListImageView = null;
    target.textViewPercentage = null;
    target.LinearPercentage = null;
    target.addToCart = null;
    target.buyNowTextView = null;

    // Listeners are removed so the views stop referencing the fragment after unbinding.
    cartPlusClickView.setOnClickListener(null);
    cartPlusClickView = null;
    cartMinusClickView.setOnClickListener(null);
    cartMinusClickView = null;
    addToWishListClickView.setOnClickListener(null);
    addToWishListClickView = null;
    addToCartClickView.setOnClickListener(null);
    addToCartClickView = null;
    buyNowClickView.setOnClickListener(null);
    buyNowClickView = null;
  }
}
