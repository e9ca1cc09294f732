/*
 * Home tab: shows a vertical list through HomePageRecyclerViewAdapter, which is given the
 * SwipeRefreshLayout to manage. On every resume the fragment hides the keyboard and marks the
 * first item of MainActivity's static bottom navigation as checked.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.adapters.HomePageRecyclerViewAdapter;
import com.mimevo.carmel.utilities.Utils;

public class HomeFragment extends Fragment {

    View rootView = null;
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;
    Context context;
    private Parcelable recyclerViewState;

    SwipeRefreshLayout refresh;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = inflater.inflate(R.layout.home_layout_, container, false);
        // Replaces the layout params produced by inflate with WRAP_CONTENT in both directions.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        context = getActivity();
        // Must run before the list is configured, because it fills the @BindView field used on the
        // next lines.
        ButterKnife.bind(this, view);
        refresh = view.findViewById(R.id.refresh);

        recyclerViewMainFragment.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewMainFragment.setAdapter(new HomePageRecyclerViewAdapter(getActivity(), 2, refresh));


        // The state is saved from the freshly created layout manager and restored straight away,
        // so the same initial state is applied again.
        recyclerViewState = recyclerViewMainFragment.getLayoutManager().onSaveInstanceState();
        recyclerViewMainFragment.getLayoutManager().onRestoreInstanceState(recyclerViewState);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Utils.hideKeyboardOnSubmit(getActivity());

        // Requires MainActivity.bottomNavigation to be set and to have at least one menu item; the
        // check is repeated each time this fragment becomes visible.
        MainActivity.bottomNavigation.getMenu().getItem(0).setChecked(true);
        super.onResume();
    }
}
