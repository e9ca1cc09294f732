/*
 * Shows the image paths in CustomizationNormalPrintActivity.strings as a horizontal pager with
 * price labels, a page counter and left/right arrows. When the adapter reports a tapped item
 * through editImg, a bottom sheet offers three actions. Each action starts an activity through the
 * host activity with request code 100, 200 or 1200. onActivityResult then writes the returned path
 * into the shared list at the remembered currentPos, refreshes the adapter and scrolls back to
 * that item. Scrolling also writes the first visible index into the static
 * CustomizationNormalPrintActivity.postion.
 */
package com.mimevo.carmel.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.mimevo.carmel.activities.ImageReplaceWithNewActivity;
import com.mimevo.carmel.adapters.CustomRecyclerView;
import com.mimevo.carmel.adapters.ProductSubRecyclerViewAdapter;
import com.mimevo.carmel.interfaces.EditImg;
import com.mimevo.carmel.interfaces.pageScroll;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import java.util.Collections;
import java.util.List;

/**
 * Implements both adapter callbacks itself, so the fields below hand this same object to the
 * adapter as listener.
 */
public class CustomazationNormalPrintFragment extends Fragment implements EditImg, pageScroll {
    View rootView = null;
    CustomRecyclerView customRecyclerViewAdapter;
    RecyclerView customRecyclerView;
    TextView albumtName;
    TextView priceOneItem;
    TextView priceMoreItem;
    EditImg editImg = this;
    pageScroll pageScroll = this;
    /**
     * Index of the item the bottom sheet was opened for; onActivityResult writes results there, so
     * editImg must have set it before a result arrives.
     */
    int currentPos;
    Context context;
    TextView pageCount, pageArrow;
    ImageView leftArrow, rightArrow;
    int lastScrollPosition;
    LinearLayoutManager linearLayoutManager;
    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout llBottomSheet;

    public static CustomazationNormalPrintFragment newInstance() {
        return new CustomazationNormalPrintFragment();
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
        View view = inflater.inflate(R.layout.fragment_custmation, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        llBottomSheet = view.findViewById(R.id.bottom_sheet);

        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        priceOneItem = view.findViewById(R.id.priceOneItem);
        priceMoreItem = view.findViewById(R.id.priceMoreItem);

        albumtName = view.findViewById(R.id.albumtName);


        pageCount = view.findViewById(R.id.pageCount);
        priceOneItem.setText(context.getResources().getString(R.string.price_one).replace("zzz", ProductSubRecyclerViewAdapter.price));
        // Total price is the static price parsed as a double times the image count, e.g. price
        // "2.5" with 4 images replaces "xxx" with "10.0"; a non-numeric price makes parseDouble
        // throw NumberFormatException.
        priceMoreItem.setText(context.getResources().getString(R.string.price_all_img).replace("xxx", "" + (Double.parseDouble(ProductSubRecyclerViewAdapter.price) * CustomizationNormalPrintActivity.strings.size())));
        albumtName.setText(ProductSubRecyclerViewAdapter.titleAlbum);


        pageCount = view.findViewById(R.id.pageCount);
        pageArrow = view.findViewById(R.id.pageArrow);
        // The arrow label is hidden, but onScrolled still updates its text on every scroll.
        pageArrow.setVisibility(View.GONE);


        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);


        customRecyclerView = view.findViewById(R.id.customRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        customRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object, so the set and swap calls in onActivityResult
        // show up once notifyDataSetChanged runs.
        customRecyclerViewAdapter = new CustomRecyclerView(getActivity(), CustomizationNormalPrintActivity.strings, editImg, pageScroll);
        customRecyclerView.setAdapter(customRecyclerViewAdapter);
        customRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counter is 1-based, so index 2 of 10 shows "3/10"; when nothing is visible
                // the layout manager returns -1 and the text becomes "0/10".
                lastScrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
                pageCount.setText((lastScrollPosition + 1) + "/" + CustomizationNormalPrintActivity.strings.size());
                // Even indexes get the right-page label and odd ones the left-page label, e.g.
                // index 0 is a right page.
                if (lastScrollPosition % 2 == 0) {
                    pageArrow.setText(context.getText(R.string.righ_page));
                } else {
                    pageArrow.setText(context.getText(R.string.left_page));

                }

                // Publishes the current index in a static field so code outside this fragment can
                // read it.
                CustomizationNormalPrintActivity.postion = lastScrollPosition;


            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Steps one item back from the first visible one; at index 0 the target is -1,
                    // and any exception is only printed.
                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Steps one item forward; past the last item the scroll has nowhere to go.
                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        return view;
    }

    @Override
    public void editImg(int currentPos) {
        this.currentPos = currentPos;
        showBottomNavigation(currentPos);


    }


    /**
     * Builds a fresh dialog on every call; any exception while building or showing it is swallowed
     * and no sheet appears.
     */
    private void showBottomNavigation(int pos) {
        try {


            final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);
            view.setVisibility(View.VISIBLE);
            TextView replcace = view.findViewById(R.id.replcace);
            TextView addFilter = view.findViewById(R.id.addFilter);
            TextView replaceWithNewImage = view.findViewById(R.id.replaceWithNewImage);
            TextView cancel = view.findViewById(R.id.cancel);
            replaceWithNewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent replace = new Intent(context, ImageReplaceWithNewActivity.class);
                    // This is the only action that sends the whole path list, under "list";
                    // request code 1200 routes its result to the swap branch.
                    replace.putStringArrayListExtra("list", CustomizationNormalPrintActivity.strings);
                    getActivity().startActivityForResult(replace, 1200);
                    dialog.dismiss();
                }
            });
            replcace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent replace = new Intent(context, ImageReplaceActivity.class);
                    // Starts the replacement picker with no extras; request code 200 routes its
                    // result to a plain replacement.
                    getActivity().startActivityForResult(replace, 200);

                    dialog.dismiss();
                }
            });
            replcace.setVisibility(View.VISIBLE);
            addFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Throws IndexOutOfBoundsException if pos is outside the list.
                    Intent filter = new Intent(context, EditImageActivity.class).putExtra("img", CustomizationNormalPrintActivity.strings.get(pos));
                    // The filter editor gets the path at pos under "img", and request code 100
                    // routes its edited path back.
                    getActivity().startActivityForResult(filter, 100);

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Child fragments get every result first, before this fragment checks its own request
        // codes.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Codes 100 and 200 are handled the same way: the "img" path replaces the entry at
        // currentPos.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("img");
            CustomizationNormalPrintActivity.strings.set(currentPos, path);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);
        }
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("img");
            CustomizationNormalPrintActivity.strings.set(currentPos, path);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);
        }
        // Code 1200 also moves items: with list [a,b,c], currentPos 0, path "x" and index "2", set
        // gives [x,b,c] and the swap gives [c,b,x]; a missing "index" makes parseInt throw
        // NumberFormatException.
        if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("img");
            String index = data.getStringExtra("index");
            CustomizationNormalPrintActivity.strings.set(currentPos, path);
            Collections.swap(CustomizationNormalPrintActivity.strings, Integer.parseInt(index), currentPos);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);
        }
    }

    /**
     * Required by the pageScroll interface and left empty here; the page counter is driven by the
     * scroll listener instead.
     */
    @Override
    public void pageSCroll(int position) {
    }
}
