/*
 * Shows the product categories in a two-column grid, first from cache and then from the network.
 * productApiCall first renders any LookupsModel saved in shared preferences, or shows a progress
 * dialog when nothing is cached, and then always requests the lookups through BusinessManager. A
 * successful response replaces the grid and overwrites the cache. A failure only closes the dialog
 * and leaves the current grid in place.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.ProductRecyclerViewAdapter;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LookupsModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends Fragment {


    Context context;
    List<LookupsModel.ItemCategory> dataList;

    View rootView = null;

    RecyclerView recyclerViewMainFragment;

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = inflater.inflate(R.layout.home_list_fragment, container, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // The list view and the context must be set before productApiCall, because its cache
        // branch uses both straight away.
        recyclerViewMainFragment = view.findViewById(R.id.recyclerViewMainFragment);
        context = getActivity();
        productApiCall();
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void productApiCall() {
        dataList = new ArrayList<>();
        // With no cached lookups, only a progress dialog is shown until the request finishes.
        if (SharedPreferencesHelper.getSharedPreferencesObject(context,SharedPrefConstants.products,LookupsModel.class)==null){
            Utils.showProccessDialog(getActivity());
        }else{
            // The cached lookups are read again and shown at once, so the grid is filled while the
            // network request runs.
            LookupsModel lookupsModel = SharedPreferencesHelper.getSharedPreferencesObject(context,SharedPrefConstants.products, LookupsModel.class);
            dataList = lookupsModel.getData().getItemCategories();
            recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerViewMainFragment.setAdapter(new ProductRecyclerViewAdapter(context, dataList));
        }

        // The request runs in both branches, so cached data is refreshed every time the view is
        // created.
        new BusinessManager().getAllLookupsItems(context, new ApiCallResponse() {
            @Override
            public void onSuccess(Object result, String message) {
                // The dialog is dismissed only if it is showing, since it was shown only when the
                // cache was empty.
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                // A result that is not a LookupsModel, or one without data, throws inside this
                // block; the exception is logged, and the adapter and cache stay as they were.
                try {
                    dataList = new ArrayList<>();
                    LookupsModel lookupsModel = (LookupsModel) result;
                    recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 2));
                    dataList = lookupsModel.getData().getItemCategories();
                    recyclerViewMainFragment.setAdapter(new ProductRecyclerViewAdapter(context, dataList));
                    // Overwrites the cache, so the next view creation renders this response
                    // immediately.
                    SharedPreferencesHelper.putSharedPreferencesObject(context,SharedPrefConstants.products ,lookupsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure nothing else changes: a cached grid stays visible, and with no cache
                // the list stays empty.
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }
        });
    }

}
