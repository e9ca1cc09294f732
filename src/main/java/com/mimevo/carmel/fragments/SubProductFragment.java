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
import com.mimevo.carmel.adapters.SubProductRecyclerViewAdapter;
import com.mimevo.carmel.models.LookupsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubProductFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubProductFragment extends Fragment {
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;
    View rootView = null;
    Context context;
    /**
     * The list is kept in the fragment's arguments, so each instance shows its own, also after
     * the system recreates it.
     */
    public static SubProductFragment newInstance(List<LookupsModel.ItemSubcategory> itemSubcategory) {
        SubProductFragment fragment = new SubProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("itemSubcategory", new ArrayList<>(itemSubcategory));
        fragment.setArguments(args);
        return fragment;
    }
    public SubProductFragment() {
        // Required empty public constructor
    }
    public List<LookupsModel.ItemSubcategory> itemSubcategory;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.home_list_fragment, container, false);
        // This replaces the layout params from inflate with RecyclerView ones: full width and
        // wrap-content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        context = getActivity();
        ButterKnife.bind(this, view);
        // A span count of 1 makes the grid a single column.
        recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 1));
        // The adapter reads the list that onCreate took from the arguments.
        recyclerViewMainFragment.setAdapter(new SubProductRecyclerViewAdapter(context,itemSubcategory));
        return view;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemSubcategory = (List<LookupsModel.ItemSubcategory>) getArguments().getSerializable("itemSubcategory");
    }
}
