/*
 * Inflates the points layout without attaching it, gives it full-width, content-height layout
 * parameters and binds ButterKnife to it; onCreate adds nothing beyond the base class.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;

public class PointsFragment extends Fragment {

    Context context;
    View rootView = null;

    public static PointsFragment newInstance() {
        return new PointsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        // Replaces the parameters the inflater derived from the container with
        // RecyclerView.LayoutParams, so width fills the parent and height wraps the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        // Kept as the Context for later use; the fragment is attached to its activity by the time
        // its view is created.
        context = getActivity();
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
