/*
 * Lets the user browse and edit the album pages held in the static CustomizationActivity.strings
 * list of image paths. The pages are shown in a horizontal RecyclerView with a page counter, a
 * left/right page label and arrow buttons, and the current position is written back to
 * CustomizationActivity.postion. When the adapter reports a page through EditImg, a bottom sheet
 * offers three actions, each started with its own request code. onActivityResult then replaces or
 * swaps entries in that shared list at currentPos and redraws. Prices and the album title are read
 * from static fields on ProductSubRecyclerViewAdapter.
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
import com.mimevo.carmel.activities.CustomizationActivity;
import com.mimevo.carmel.activities.ImageReplaceActivity;
import com.mimevo.carmel.activities.ImageReplaceWithNewActivity;
import com.mimevo.carmel.adapters.CustomRecyclerView;
import com.mimevo.carmel.adapters.ProductSubRecyclerViewAdapter;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.EditImg;
import com.mimevo.carmel.interfaces.pageScroll;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import java.util.Collections;

public class CustomazationFragment extends Fragment implements EditImg, pageScroll{
    View rootView = null;
    Context context;
    /**
     * This fragment passed to the CustomRecyclerView adapter as its EditImg callback; pageScroll
     * below is passed the same way.
     */
    EditImg editImg = this;
    pageScroll pageScroll = this;
    RecyclerView customRecyclerView;

    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout llBottomSheet;
    TextView priceOneItem;
    TextView priceMoreItem;
    TextView albumtName;
    TextView pageCount;
    ImageView leftArrow;
    ImageView rightArrow;
    int lastScrollPosition;
    LinearLayoutManager linearLayoutManager;

    TextView pageArrow;



    public static CustomazationFragment newInstance() {
        CustomazationFragment fragment = new CustomazationFragment();
        return fragment;
    }

    CustomRecyclerView customRecyclerViewAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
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

        // The "zzz" token in the string resource is replaced with the single-image price string.
        priceOneItem.setText(context.getResources().getString(R.string.price_one).replace("zzz", ProductSubRecyclerViewAdapter.price));
        // The "xxx" token becomes the price times the number of pages; for example, a price of
        // "5.0" with 20 images gives "100.0".
        priceMoreItem.setText(context.getResources().getString(R.string.price_all_img).replace("xxx", (Double.parseDouble(ProductSubRecyclerViewAdapter.price) * CustomizationActivity.strings.size())+""));
        albumtName.setText(ProductSubRecyclerViewAdapter.titleAlbum);
        pageArrow = view.findViewById(R.id.pageArrow);
        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);
        customRecyclerView = view.findViewById(R.id.customRecyclerView);
        linearLayoutManager= new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        customRecyclerView.setLayoutManager(linearLayoutManager);
        customRecyclerViewAdapter = new CustomRecyclerView(getActivity(), CustomizationActivity.strings, editImg, pageScroll);
        customRecyclerView.setAdapter(customRecyclerViewAdapter);

        customRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item counts as the current page; position 0 shows as "1/20"
                // when there are 20 images.
                lastScrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
                pageCount.setText((lastScrollPosition+1) +"/"+CustomizationActivity.strings.size());
                // even positions are right-hand pages, odd ones left-hand
                if(lastScrollPosition%2==0){
                    pageArrow.setText(context.getText(R.string.righ_page));

                }else {
                    pageArrow.setText(context.getText(R.string.left_page));

                }
                // Published on the activity's static field so other screens can read which page is
                // showing.
                CustomizationActivity.postion = lastScrollPosition;
            }
        });

        String langCode= LanguageHelper.getCurrentLanguage(getActivity());
        boolean isArabicLang = false;
        if (langCode.equals("ar")) {
            isArabicLang = true;
        }

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Scrolls one page back from the first visible page; any exception is printed
                    // and ignored.
                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition()-1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    customRecyclerView.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition()+1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
    /**
     * Page picked in editImg. Every result handled in onActivityResult is applied at this index.
     */
    int currentPos;
    @Override
    public void editImg(int pos) {
        currentPos = pos;
        showBottomNavigation(pos);

    }



    /**
     * Builds a BottomSheetDialog from bottom_sheet_login with three actions and a cancel. Each
     * action starts an activity through the host activity and then dismisses the dialog. Any
     * exception is silently dropped, so no sheet appears.
     */
    private void showBottomNavigation(final int pos) {
        try{
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);
            view.setVisibility(View.VISIBLE);



            TextView replcace = view.findViewById(R.id.replcace);


            TextView addFitre = view.findViewById(R.id.addFilter);
            TextView replaceWithNewImage = view.findViewById(R.id.replaceWithNewImage);
            TextView cancel = view.findViewById(R.id.cancel);

            // Request code 200 opens ImageReplaceActivity; its "img" result replaces the page at
            // currentPos.
            replaceWithNewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ImageReplaceActivity.class);
                    getActivity().startActivityForResult(i, 200);
                    dialog.dismiss();


                }
            });
            // Request code 1200 opens ImageReplaceWithNewActivity with the whole path list, and
            // gets back the index of the page to swap with.
            replcace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ImageReplaceWithNewActivity.class);
                    i.putStringArrayListExtra("list", CustomizationActivity.strings);
                    getActivity().startActivityForResult(i, 1200);
                    dialog.dismiss();


                }
            });
            addFitre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Request code 100 sends the selected page's path to EditImageActivity, which
                    // returns the edited path as "img".
                    Intent intent = new Intent(context, EditImageActivity.class).putExtra("img",  CustomizationActivity.strings.get(pos));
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
        }catch (Exception e){

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to every child fragment before this fragment handles its own codes.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Codes 100 and 200 are handled the same way: the returned path overwrites the entry at
        // currentPos. Results that are not RESULT_OK leave the list unchanged.
        if(requestCode==100&& resultCode ==Activity.RESULT_OK){

            String pathSelectedImg = data.getStringExtra("img");
            CustomizationActivity.strings.set(currentPos, pathSelectedImg);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);

        }
        if(requestCode==200&& resultCode ==Activity.RESULT_OK){

            String pathSelectedImg = data.getStringExtra("img");
            CustomizationActivity.strings.set(currentPos, pathSelectedImg);
            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);

        }
        if(requestCode==1200&& resultCode ==Activity.RESULT_OK){

            String indexImg = data.getStringExtra("index");
            // Swaps two pages in the shared list; for example, with currentPos 2 and index "5",
            // the paths at 2 and 5 trade places, and the view then scrolls back to position 2.
            Collections.swap(CustomizationActivity.strings, currentPos, Integer.parseInt(indexImg));

            customRecyclerViewAdapter.notifyDataSetChanged();
            customRecyclerView.scrollToPosition(currentPos);

        }

    }

    /**
     * Page changes reported by the adapter are ignored here; page tracking is done by the scroll
     * listener in onCreateView.
     */
    @Override
    public void pageSCroll(int pos) {
    }
}
