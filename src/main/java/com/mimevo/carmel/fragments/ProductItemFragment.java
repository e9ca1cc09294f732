/*
 * Shows a two-column grid of products for one key and one kind of listing, loaded page by page
 * through BusinessManager. onCreate reads the key and kind from the arguments that newInstance
 * wrote, then onCreateView sends the matching first-page request and builds the adapter over
 * dataList. When the adapter asks for more, a placeholder row is appended and the matching
 * load-more method requests the next page; its callback swaps the placeholder for the new rows or,
 * on failure, removes it and steps page back. The fields isData, page and dataList are shared by
 * every callback and decide whether and which page is requested next.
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
import com.mimevo.carmel.adapters.MainNewsAdapter;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.OnLoadMoreListener;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.ProductItemByType;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductItemFragment extends Fragment {

    /**
     * Read from the fragment's arguments in onCreate, so every instance keeps its own values, also
     * after the system recreates it.
     */
    public String id;
    /**
     * Selects which of the three request families runs: "item", "subCategory" or "category". It is
     * compared with equals in onCreateView and onLoadMore, so it must not be null by then.
     */
    public String type;
    View rootView = null;
    /**
     * Set to the host activity in onCreateView and passed to every BusinessManager request and to
     * the adapter.
     */
    Context context;
    /**
     * Assigned by ButterKnife.bind in onCreateView through ProductItemFragment_ViewBinding; it
     * stays null until that call.
     */
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;


    /**
     * Created in onCreateView after the first request has been sent; every callback notifies it
     * after changing dataList, and both load-more outcomes end with setLoaded on it.
     */
    MainNewsAdapter mainNewsAdapter;
    /**
     * Rows in the order they arrived. While a later page is loading, its last element is the
     * placeholder row with id -99, which each load-more callback removes with remove(size() - 1).
     */
    private List<MainCatigoryModel.Item> dataList = new ArrayList<>();

    /**
     * Gate for onLoadMore: set true when a first page arrives and false once a load-more page
     * comes back empty, so no further placeholder or request is made until a first-page load
     * succeeds again.
     */
    boolean isData = true;
    /**
     * Number of the last page asked for. First loads reset it to 1, load-more raises it before
     * sending, a failed load-more lowers it again: after two successful load-mores it is 3, and a
     * failed request for page 4 brings it back to 3.
     */
    int page = 1;

    /**
     * Puts the key and type into the fragment's arguments bundle.
     */
    public static ProductItemFragment newInstance(String id, String requiredType) {

        ProductItemFragment fragment = new ProductItemFragment();
        Bundle args = new Bundle();
        // Stored under "position", the same key onCreate reads it back from.
        args.putString("position", id);
        args.putString("type", requiredType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the view, sends the first-page request chosen by type, then sets up the grid, the
     * adapter and the load-more listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.home_list_fragment, container, false);
        // Gives the inflated root RecyclerView layout params: full width, height wrapping its
        // content.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        context = getActivity();

        // Must come before recyclerViewMainFragment is used below, since this call is what assigns
        // that field.
        ButterKnife.bind(this, view);


        // Only "item", "subCategory" and "category" start a load; any other value leaves the grid
        // empty.
        if (type.equals("item")) {

            getItemsByType();
        } else if (type.equals("subCategory")) {

            getItemsBySubCategory();
        } else if (type.equals("category")) {

            getItemsByCategory();
        }

        // Two columns per row.
        recyclerViewMainFragment.setLayoutManager(new GridLayoutManager(context, 2));

        // Built after the load method ran, so it is given the list that method has just created
        // and that the callback later fills.
        mainNewsAdapter = new MainNewsAdapter(context, dataList, recyclerViewMainFragment);
        recyclerViewMainFragment.setAdapter(mainNewsAdapter);

        mainNewsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                // After a load-more page came back empty, isData is false and later requests for
                // more do nothing.
                if (isData) {

                    // placeholder row shown while the next page loads
                    MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                    mainCatigoryModel.setAvailableCount(0);
                    mainCatigoryModel.setName("0");
                    mainCatigoryModel.setItemId("0");
                    mainCatigoryModel.setNameAr("0");
                    mainCatigoryModel.setPrice("0");
                    mainCatigoryModel.setDiscountedPrice("0");
                    mainCatigoryModel.setDesc("0");
                    mainCatigoryModel.setDescAr("0");
                    mainCatigoryModel.setCoverImg("0");
                    mainCatigoryModel.setImg("0");
                    // The id -99 sets this row apart from loaded rows, which all get id 1; every
                    // text field is "0" and the count is 0, so none of them is null.
                    mainCatigoryModel.setId(-99);

                    // Appended at the end and announced by position: with 10 rows it lands at
                    // index 10 and notifyItemInserted(10) is called, and the load-more callback
                    // later removes that same last index.
                    dataList.add(mainCatigoryModel);
                    mainNewsAdapter.notifyItemInserted(dataList.size() - 1);


                    // Uses the same request family as the first page, so page numbers continue the
                    // same listing.
                    if (type.equals("item")) {

                        getItemsByTypeLoadMore();
                    } else if (type.equals("subCategory")) {

                        getItemsBySubCategoryLoadMore();
                    } else if (type.equals("category")) {

                        getItemsByCategoryLoadMore();
                    }

                }

            }
        });

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the bundle written by newInstance; a fragment created without
        // arguments gets null from getArguments().
        id = getArguments().getString("position");
        type = getArguments().getString("type");
    }

    /**
     * Loads page 1 for id through getItemsByType behind a progress dialog. On success each
     * response row is copied into a new MainCatigoryModel.Item and appended, the adapter gets one
     * full refresh, and isData is set true. On failure only the dialog is closed, and dataList
     * stays the empty list created here.
     */
    private void getItemsByType() {
        Utils.showProccessDialog(getActivity());
        // A fresh list and page count mean page 1 never mixes with rows from an earlier load.
        dataList = new ArrayList<>();
        page = 1;
        new BusinessManager().getItemsByType(context, id, "1", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // Every dismissal in these callbacks is guarded by isProgressShowing, so closing
                // here, in the catch and again at the end only calls dismissProccessDialog while a
                // dialog is reported as showing.
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                // The reply is cast to ProductItemByType; the loop maps its rows into the model
                // type dataList holds.
                ProductItemByType productItemByType = (ProductItemByType) response;

                // An exception while copying skips notifyDataSetChanged and isData = true; rows
                // appended before it stay in dataList.
                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        // Loaded rows get id 1, unlike the -99 placeholder made in onLoadMore.
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    // One full refresh covers all rows appended in the loop.
                    mainNewsAdapter.notifyDataSetChanged();

                    // Turns load-more back on if an earlier listing had run out of pages.
                    isData = true;

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                // Closes the dialog on every success path, whether or not copying threw.
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

            }
        });


    }

    /**
     * Requests the next page after onLoadMore has appended the placeholder. page is raised first,
     * so from 1 the request asks for "2". On success the placeholder is dropped and the new rows
     * take its place at the end; on failure it is dropped and page is lowered again.
     */
    private void getItemsByTypeLoadMore() {
        page++;
        new BusinessManager().getItemsByType(context, id, page + "", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // The load-more path opens no dialog itself, so this only acts if
                // isProgressShowing still reports one.
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                ProductItemByType productItemByType = (ProductItemByType) response;

                // An empty page marks the end of the listing: isData turns false so onLoadMore
                // stops adding placeholders; the placeholder is still removed below.
                if (productItemByType.getData().isEmpty()) {

                    isData = false;
                }

                // Removes the last element, the placeholder appended by onLoadMore before this
                // request.
                dataList.remove(dataList.size() - 1);


                // The placeholder is already gone before this block, so it is removed even if
                // copying throws.
                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    // One full refresh covers both the removed placeholder and the appended rows;
                    // setLoaded follows once dataList is final.
                    mainNewsAdapter.notifyDataSetChanged();
                    mainNewsAdapter.setLoaded();

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                // Takes the placeholder out and lets a later load-more ask for this page again.
                dataList.remove(dataList.size() - 1);
                mainNewsAdapter.notifyDataSetChanged();
                // A failed request for page 3 brings page back to 2, and the next load-more raises
                // it to 3 again.
                page--;
                mainNewsAdapter.setLoaded();
            }
        });


    }

    /**
     * Same first-page flow as getItemsByType, but rows come from getItemsBySubCategory for the
     * same id; dataList and page are reset before the request in the same way.
     */
    private void getItemsBySubCategory() {
        Utils.showProccessDialog(getActivity());
        dataList = new ArrayList<>();
        page = 1;
        // Page 1 is passed as the literal "1", matching page after the reset above.
        new BusinessManager().getItemsBySubCategory(context, id, "1", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                ProductItemByType productItemByType = (ProductItemByType) response;

                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        // Same id 1 marker as in the other loaders.
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    mainNewsAdapter.notifyDataSetChanged();

                    // Re-enables load-more for this listing.
                    isData = true;

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

            }
        });


    }

    /**
     * Next-page request for subcategory listings, with the same placeholder, page and isData
     * handling as getItemsByTypeLoadMore.
     */
    private void getItemsBySubCategoryLoadMore() {
        page++;
        // page + "" turns the counter into the string the request takes, so 2 becomes "2".
        new BusinessManager().getItemsBySubCategory(context, id, page + "", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                ProductItemByType productItemByType = (ProductItemByType) response;

                // An empty page ends paging for this listing through isData.
                if (productItemByType.getData().isEmpty()) {

                    isData = false;
                }

                // Drops the placeholder before the new rows are appended.
                dataList.remove(dataList.size() - 1);


                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    // One refresh for the removed placeholder and the new rows, then setLoaded.
                    mainNewsAdapter.notifyDataSetChanged();
                    mainNewsAdapter.setLoaded();

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                // Takes the placeholder out and lets a later load-more ask for this page again.
                dataList.remove(dataList.size() - 1);
                mainNewsAdapter.notifyDataSetChanged();
                // Undoes the page++ made before this request.
                page--;
                mainNewsAdapter.setLoaded();
            }
        });


    }

    /**
     * First page for category listings; apart from calling getItemsByCategory it follows
     * getItemsByType, including the reset of dataList and page and setting isData true on success.
     */
    private void getItemsByCategory() {
        Utils.showProccessDialog(getActivity());
        dataList = new ArrayList<>();
        page = 1;
        new BusinessManager().getItemsByCategory(context, id, "1", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                ProductItemByType productItemByType = (ProductItemByType) response;

                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        // Fields are copied in a different order than in the other loaders, with
                        // the same resulting row.
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    mainNewsAdapter.notifyDataSetChanged();

                    // Re-enables load-more for this listing.
                    isData = true;

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

            }
        });


    }

    /**
     * Next-page request for category listings; page, the placeholder and isData follow the same
     * rules as in getItemsByTypeLoadMore.
     */
    private void getItemsByCategoryLoadMore() {
        page++;
        // The page number is sent as a string, such as "3" when page has just been raised from 2.
        new BusinessManager().getItemsByCategory(context, id, page + "", new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

                ProductItemByType productItemByType = (ProductItemByType) response;

                // An empty page sets isData false, so onLoadMore adds no further placeholders.
                if (productItemByType.getData().isEmpty()) {

                    isData = false;
                }

                // Removes the placeholder appended by onLoadMore before this request.
                dataList.remove(dataList.size() - 1);


                try {

                    for (int i = 0; i < productItemByType.getData().size(); i++) {

                        MainCatigoryModel.Item mainCatigoryModel = new MainCatigoryModel.Item();
                        mainCatigoryModel.setAvailableCount(productItemByType.getData().get(i).getAvailableCount());
                        mainCatigoryModel.setName(productItemByType.getData().get(i).getName());
                        mainCatigoryModel.setItemId(productItemByType.getData().get(i).getItemId());
                        mainCatigoryModel.setNameAr(productItemByType.getData().get(i).getNameAr());
                        mainCatigoryModel.setPrice(productItemByType.getData().get(i).getPrice());
                        mainCatigoryModel.setDiscountedPrice(productItemByType.getData().get(i).getDiscountedPrice());
                        mainCatigoryModel.setDesc(productItemByType.getData().get(i).getDesc());
                        mainCatigoryModel.setDescAr(productItemByType.getData().get(i).getDescAr());
                        mainCatigoryModel.setCoverImg(productItemByType.getData().get(i).getCoverImg());
                        mainCatigoryModel.setImg(productItemByType.getData().get(i).getImg());
                        mainCatigoryModel.setItem_category_name(productItemByType.getData().get(i).getItem_category_name());
                        mainCatigoryModel.setItem_category_name_ar(productItemByType.getData().get(i).getItem_category_name_ar());
                        mainCatigoryModel.setId(1);
                        mainCatigoryModel.setIs_preorder(productItemByType.getData().get(i).isIs_preorder());


                        dataList.add(mainCatigoryModel);
                    }

                    // One refresh for the removed placeholder and the new rows, then setLoaded.
                    mainNewsAdapter.notifyDataSetChanged();
                    mainNewsAdapter.setLoaded();

                } catch (Exception e) {

                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }


                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }

            @Override
            public void onFailure(String error) {

                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                // Takes the placeholder out and lets a later load-more ask for this page again.
                dataList.remove(dataList.size() - 1);
                mainNewsAdapter.notifyDataSetChanged();
                // Brings page back to the last page that did load.
                page--;
                mainNewsAdapter.setLoaded();
            }
        });


    }


}
