/*
 * Loads and lists the items for one id given to newInstance. onCreateView reads idz from the
 * arguments, finds the RecyclerView and the shimmer layout by id, starts the shimmer and then
 * calls GetItemsProduct. The request's success callback attaches the adapter and a linear layout
 * and hides the shimmer. On failure nothing is changed, so the shimmer keeps running and the list
 * stays empty.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.ProductSubRecyclerViewAdapter;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.ProductSubItemModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubProductItemsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubProductItemsFragment extends Fragment {
    /**
     * Assigned with findViewById in onCreateView rather than by an annotation.
     */
    RecyclerView productRecyclerView;
    ShimmerFrameLayout mShimmerViewContainer;

    /**
     * idz is kept in the fragment's arguments, so every instance fetches items for its own id.
     */
    public static SubProductItemsFragment newInstance(String idz) {
        SubProductItemsFragment fragment = new SubProductItemsFragment();
        Bundle args = new Bundle();
        args.putString("idz", idz);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, through which the system recreates the fragment; idz then comes
     * back from the saved arguments.
     */
    public SubProductItemsFragment() {

    }

    public String idz;
    Context context;
    View rootView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.adapter_catigroy_recyclers, container, false);
        context = getActivity();
        // Must be read before GetItemsProduct, which sends it. If the fragment was created without
        // newInstance, getArguments() is null and this line throws.
        idz = getArguments().getString("idz");
        ButterKnife.bind(this, view);
        productRecyclerView = view.findViewById(R.id.productRecyclerView);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until the success callback hides it.
        mShimmerViewContainer.startShimmerAnimation();
        GetItemsProduct();
        return view;
    }

    private void GetItemsProduct() {
        new BusinessManager().GetItemsSubProduct(context, idz, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductSubItemModel model = (ProductSubItemModel) response;
                // The response is cast to ProductSubItemModel; its data list is handed to the
                // adapter as it is.
                productRecyclerView.setAdapter(new ProductSubRecyclerViewAdapter(getActivity(), model.getData()));
                productRecyclerView.setNestedScrollingEnabled(false);
                productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                productRecyclerView.setHasFixedSize(true);
                // Hiding the shimmer reveals the list filled above.
                mShimmerViewContainer.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
