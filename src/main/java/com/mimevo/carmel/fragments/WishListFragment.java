/*
 * Shows the stored wish list as a two-column grid, or a "no data" view when nothing is stored.
 * Each time the view is created, the list is read again from shared preferences under the wishList
 * key and handed to SeeAllAdapter. The static itemsArray that newInstance sets is not read when
 * the view is built.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.SeeAllAdapter;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.ArrayList;
import java.util.List;

public class WishListFragment extends Fragment {
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;
    @BindView(R.id.noData)
    TextView noData;
    /**
     * Static, so newInstance overwrites it for every instance; onCreateView shows the stored
     * bookmarks instead of this list.
     */
    public static List<MainCatigoryModel.Item> itemsArray;
    View rootView = null;
    Context context;
    List<MainCatigoryModel.Item> wishList = new ArrayList<>();

    public static WishListFragment newInstance(List<MainCatigoryModel.Item> itemsArrays) {
        itemsArray = itemsArrays;
        return new WishListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches a kept root view from its old parent so that it could be attached again;
        // rootView stays null within this class, so this block does nothing here.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // The container is passed only so the layout gets its params; false leaves attaching the
        // view to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);

        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        context = getActivity();
        // Binding must come after inflation and before noData or the RecyclerView is used;
        // otherwise both fields are still null.
        ButterKnife.bind(this, view);

        // The helper may return null, which the check below treats the same as an empty list.
        wishList = SharedPreferencesHelper.getBookmarkList(context, SharedPrefConstants.wishList);


        // The null test must come first to avoid a NullPointerException; the size test repeats
        // isEmpty.
        if (wishList != null && !wishList.isEmpty() && wishList.size() != 0) {
            noData.setVisibility(View.GONE);
            recyclerViewMainFragment.setVisibility(View.VISIBLE);

            // Two columns, so for example 5 items fill 3 rows, and the last row holds one item.
            recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerViewMainFragment.setAdapter(new SeeAllAdapter(getActivity(), wishList));
        } else {
            noData.setVisibility(View.VISIBLE);
            recyclerViewMainFragment.setVisibility(View.GONE);
        }
        return view;
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
