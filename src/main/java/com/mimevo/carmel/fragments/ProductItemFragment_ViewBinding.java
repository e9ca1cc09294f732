/*
 * Connects ProductItemFragment to its layout: the constructor finds the required recycler view by
 * id in the given root and assigns it to the fragment, and unbind clears that field.
 */
package com.mimevo.carmel.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimevo.carmel.R;

public class ProductItemFragment_ViewBinding implements Unbinder {
    private ProductItemFragment target;

    @UiThread
    public ProductItemFragment_ViewBinding(ProductItemFragment target, View source) {
        this.target = target;

        target.recyclerViewMainFragment = Utils.findRequiredViewAsType(source, R.id.recyclerViewMainFragment, "field 'recyclerViewMainFragment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductItemFragment target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewMainFragment = null;
    }
}
