/*
 * Shows the normal-print pages as a horizontal, single-row RecyclerView built from the static path
 * list in CustomizationNormalPrintActivity, with the page counter, arrows and helper text hidden.
 * The fragment hands itself to the adapter as both its EditImg and its pageScroll callback, though
 * both callback methods are empty here. The arrow listeners scroll one item away from the first
 * visible position. When an edited or replacement image comes back through onActivityResult, its
 * path overwrites the entry at currentPos in that shared list, and the adapter is refreshed and
 * scrolled back to that position.
 */
package com.mimevo.carmel.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.CustomizationNormalPrintActivity;
import com.mimevo.carmel.activities.ImageReplaceActivity;
import com.mimevo.carmel.adapters.CustomNormalPrintRecyclerView;
import com.mimevo.carmel.interfaces.EditImg;
import com.mimevo.carmel.interfaces.pageScroll;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

public class PreivewNormalPrintFragment extends Fragment implements EditImg, pageScroll {

    View rootView = null;
    Context context;
    /**
     * Self-reference passed to the adapter so item events reach this fragment's editImg.
     */
    EditImg editImg = this;
    RecyclerView customRecyclerView;
    CustomNormalPrintRecyclerView customRecyclerViewAdapter;
    /**
     * Same self-reference, passed to the adapter as its page-scroll callback.
     */
    pageScroll  pageScroll = this;
    int  lastScrollPosition;
    TextView pageCount, pageArrow, textView3;
    /**
     * Index in the shared path list that onActivityResult overwrites and scrolls back to.
     */
    int currentPos;
    LinearLayout linear;
    ImageView leftArrow, rightArrow;
    LinearLayoutManager linearLayoutManager;
    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout llBottomSheet;

    public static  PreivewNormalPrintFragment newInstance() {
        return new  PreivewNormalPrintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = inflater.inflate(R.layout.fragment_custmation, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);

        llBottomSheet = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a direct
        // child of a CoordinatorLayout with a BottomSheetBehavior, so the layout must keep that
        // structure.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        pageCount = view.findViewById(R.id.pageCount);
        pageArrow = view.findViewById(R.id.pageArrow);
        textView3 = view.findViewById(R.id.textView3);
        linear = view.findViewById(R.id.linear);

        // This preview shows neither the helper text nor the linear row; the counter and arrows
        // are hidden further down as well.
        textView3.setVisibility(View.GONE);
        linear.setVisibility(View.GONE);

        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);
        customRecyclerView = view.findViewById(R.id.customRecyclerView);
        // Horizontal and not reversed: items run left to right, and findFirstVisibleItemPosition
        // counts from the left edge.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        customRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the static strings list object itself, the same list that
        // onActivityResult later writes new paths into.
        customRecyclerViewAdapter = new CustomNormalPrintRecyclerView(getActivity(), CustomizationNormalPrintActivity.strings, editImg, pageScroll);
        customRecyclerView.setAdapter(customRecyclerViewAdapter);
        pageArrow.setVisibility(View.GONE);
        pageCount.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Targets the item before the leftmost visible one, for example moving from
                    // item 3 to item 2. At item 0 the target becomes -1, and any exception the
                    // scroll raises is only logged.
                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Targets the item after the leftmost visible one, for example moving from
                    // item 3 to item 4. Any exception the scroll raises is caught and logged.
                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    private  void showBottomNavigation(int pos) {
        try {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);
            view.setVisibility(View.VISIBLE);

            TextView replcace = view.findViewById(R.id.replcace);
            TextView addFilter = view.findViewById(R.id.addFilter);
            TextView cancel = view.findViewById(R.id.cancel);

            replcace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ImageReplaceActivity.class);
                    getActivity().startActivityForResult(intent, 200);
                }
            });
            addFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditImageActivity.class).putExtra("img", CustomizationNormalPrintActivity.strings.get(pos));
                    getActivity().startActivityForResult(intent, 100);
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void editImg(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the nested fragments first, so a child that launched an
        // activity still receives its result.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Code 100 carries an edited image path in the "img" extra. The path replaces the entry at
        // currentPos, notifyDataSetChanged redraws every item, and scrollToPosition returns to the
        // changed page. An OK result must come with an Intent, because getStringExtra is called on
        // data directly.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("img");
            CustomizationNormalPrintActivity.strings.set(currentPos, path);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);

        }
        // Code 200 carries a replacement image path and is handled exactly like code 100.
        if (requestCode == 200  && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("img");
            CustomizationNormalPrintActivity.strings.set(currentPos, path);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);

        }
    }

    @Override
    public void pageSCroll(int position) {

    }
}
