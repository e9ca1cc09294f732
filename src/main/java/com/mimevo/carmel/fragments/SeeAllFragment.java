/*
 * Shows a list of MainCatigoryModel.Item values in a two-column grid through SeeAllAdapter.
 * newInstance copies the caller's list into an ArrayList in the arguments, and onCreate reads it
 * back into itemsArray. onCreateView, which the fragment lifecycle runs after onCreate, then hands
 * that list to the adapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.SeeAllAdapter;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.ArrayList;
import java.util.List;

public class SeeAllFragment extends Fragment {


    View rootView = null;
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;
    SeeAllAdapter seeAllAdapter;
    Context context;
    /**
     * Read from the fragment's arguments in onCreate, so each instance shows its own list, also
     * after the system recreates it.
     */
    public List<MainCatigoryModel.Item> itemsArray;
    public SeeAllFragment() {
        // Required empty public constructor
    }


    public static SeeAllFragment newInstance(List<MainCatigoryModel.Item> items) {
        SeeAllFragment fragment = new SeeAllFragment();
        Bundle args = new Bundle();
        // An ArrayList is Serializable, so the copy fits putSerializable whatever List type the
        // caller passes, and later changes to the caller's list are not seen here.
        args.putSerializable("itemsArray", new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_list_fragment, container, false);
        // Replaces the layout parameters taken from container during inflation with wrap-content
        // in both directions.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        context = getActivity();
        ButterKnife.bind(this,view);
        recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 2));
        // itemsArray was already set by onCreate, and the adapter receives that same list.
        seeAllAdapter = new SeeAllAdapter(getActivity(),itemsArray);
        recyclerViewMainFragment.setAdapter(seeAllAdapter);
        seeAllAdapter.notifyDataSetChanged();
        return view;

    }
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on newInstance having stored a list of Items under this key. A
        // fragment created without newInstance has no arguments, so getArguments() is null and
        // this line throws.
        itemsArray = (List<MainCatigoryModel.Item>) getArguments().getSerializable("itemsArray");
    }

}
