/*
 * Inflates the fragment_more layout into a plain fragment and binds it with ButterKnife. It
 * declares no bound fields, listeners or data loading, so the screen shows only what the layout
 * itself contains.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;

public class NewCartFragment extends Fragment {

    View rootView = null;
    Context context;


    public static NewCartFragment newInstance() {
        return new NewCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);

        return view;
    }


}
