/*
 * Runs a product search screen: a text box with suggestions from stored search terms, and a
 * two-column grid of results. onCreateView starts a refresh of the terms, whose success callback
 * writes them under SharedPrefConstants.searchIndexs, and then builds the suggestion list from
 * whatever that key holds when it reads it. Picking a suggestion or pressing the keyboard's search
 * action calls getSearchItemApiCall. That method maps each returned row to a
 * MainCatigoryModel.Item for SearchRecyclerViewAdapter, or shows the no-data text when nothing
 * comes back. While resumed, the fragment hides the host activity's static bottom navigation and
 * toolbar, and it shows them again on stop or destroy.
 */
package com.mimevo.carmel.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.adapters.AutoCompleteAdapter;
import com.mimevo.carmel.adapters.SearchRecyclerViewAdapter;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.SearchIndexesModel;
import com.mimevo.carmel.models.SearchItemsModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SearchFragment extends Fragment {
    View rootView = null;
    RecyclerView recyclerViewSearchFragment;
    List<String> searchIndexes = new ArrayList<>();
    AutoCompleteTextView searchEdittext;
    TextView noDataTextview;
    public Stack<String> titleStack = new Stack<String>();
    /**
     * Replaced by a new list on each search in getSearchItemApiCall and handed to the grid's
     * adapter.
     */
    private List<MainCatigoryModel.Item> dataList;
    /**
     * Taken from getActivity() in onCreateView and used by the callbacks for preferences,
     * connectivity checks and adapters.
     */
    Context context;
    public SearchFragment() {
        // Required empty public constructor
    }


    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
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
        View view = inflater.inflate(R.layout.activity_search, container, false);
        setHasOptionsMenu(true);
        context = getActivity();
        searchEdittext = view.findViewById(R.id.search_edittext_auto);
        searchEdittext.setTypeface(Utils.SetTFace(context));
        // Runs on every focus change, whether the box gains or loses focus.
        searchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                // Posting defers the keyboard request until the view's queued work has run. The
                // catch covers cases such as the fragment no longer having an activity, where
                // getActivity() returns null.
                searchEdittext.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(searchEdittext, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        searchEdittext.requestFocus();
        recyclerViewSearchFragment = view.findViewById(R.id.recyclerViewSearchFragment);
        noDataTextview = view.findViewById(R.id.noDataTextview);
        // Starts a refresh of the stored terms. The read below takes whatever is stored at that
        // moment, and this refresh can change that only once its success callback has run.
        getSearchIndexes();
        // If reading the cached indexes throws, none of the listeners below get attached. Then
        // neither picking a suggestion nor pressing the search key starts a search. With nothing
        // cached yet, the suggestions start empty.
        try {
            SearchIndexesModel searchIndexesModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.searchIndexs, SearchIndexesModel.class);
            if (searchIndexesModel != null)
                searchIndexes = searchIndexesModel.getData();
            AutoCompleteAdapter adapter = new AutoCompleteAdapter(context, R.layout.auto_search_adapter, R.id.searchItem, searchIndexes);
            searchEdittext.setAdapter(adapter);
            searchEdittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                          // AutoCompleteTextView has already put the chosen
                                                          // suggestion into the text when this runs, so the
                                                          // search uses that text rather than position i.
                                                          getSearchItemApiCall(searchEdittext.getText().toString());
                                                          hideSoftKeyboard(getActivity());

                                                      }
                                                  }
            );
            searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action is handled. For it, blank text starts no
                    // search, but the action is still reported as handled. Any other action
                    // returns false, so the default handling applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (textView.getText().toString() != null && !textView.getText().toString().equals("")) {
                            getSearchItemApiCall(textView.getText().toString());
                        }
                        return true; // consume.
                    }
                    return false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop: the bars are hidden whenever the fragment resumes and shown when it
        // stops, so returning from another screen hides them again.
        ImageUploadMainActivity.bottomNavigation.setVisibility(View.GONE);
        ImageUploadMainActivity.toolbar.setVisibility(View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        ImageUploadMainActivity.bottomNavigation.setVisibility(View.VISIBLE);
        ImageUploadMainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Repeats onStop's restore, so the bars end visible however the fragment is torn down.
        ImageUploadMainActivity.bottomNavigation.setVisibility(View.VISIBLE);
        ImageUploadMainActivity.toolbar.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    /**
     * Replaces dataList and shows the progress dialog before the call. On success it either shows
     * the no-data text or rebuilds the grid's adapter and two-column layout manager from the
     * reply. Each dismissal is guarded by isProgressShowing, so a dialog that is already closed is
     * not dismissed again.
     */
    private void getSearchItemApiCall(String keyword) {
        dataList = new ArrayList<>();
        Utils.showProccessDialog(getActivity());
        BusinessManager businessManager = new BusinessManager();
        businessManager.getSearchItem(context, keyword, new ApiCallResponse() {
            @Override
            public void onSuccess(Object ObjectResult, String callingApi) {
                // The cast requires the reply to be a SearchItemsModel, whose getData() holds the
                // result rows as SearchItemsModel values too.
                SearchItemsModel model = (SearchItemsModel) ObjectResult;
                List<SearchItemsModel> items = model.getData();
                // A null or empty list hides the grid and shows noDataTextview; the grid keeps its
                // previous adapter but is not visible.
                if (items == null || model.getData().isEmpty() || model.getData().size() == 0) {
                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                    recyclerViewSearchFragment.setVisibility(View.GONE);
                    noDataTextview.setVisibility(View.VISIBLE);
                    return;
                }
                recyclerViewSearchFragment.setVisibility(View.VISIBLE);
                noDataTextview.setVisibility(View.GONE);
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                try {
                    // Copies eleven fields of each row into a new Item so that
                    // SearchRecyclerViewAdapter receives MainCatigoryModel.Item values. For three
                    // rows, dataList ends with three Items in the same order.
                    for (int i = 0; i < model.getData().size(); i++) {
                        MainCatigoryModel.Item modelData = new MainCatigoryModel.Item();
                        modelData.setItemId(model.getData().get(i).getItemId());
                        modelData.setAvailableCount(model.getData().get(i).getAvailableCount());
                        modelData.setName(model.getData().get(i).getName());
                        modelData.setNameAr(model.getData().get(i).getNameAr());
                        modelData.setPrice(model.getData().get(i).getPrice());
                        modelData.setDiscountedPrice(model.getData().get(i).getDiscountedPrice());
                        modelData.setDesc(model.getData().get(i).getDesc());
                        modelData.setDescAr(model.getData().get(i).getDescAr());
                        modelData.setCoverImg(model.getData().get(i).getCoverImg());
                        modelData.setImg(model.getData().get(i).getImg());
                        modelData.setIs_preorder(model.getData().get(i).isIs_preorder());
                        dataList.add(modelData);
                    }
                    SearchRecyclerViewAdapter adapter = new SearchRecyclerViewAdapter(context, dataList);
                    recyclerViewSearchFragment.setLayoutManager(new GridLayoutManager(context, 2));
                    recyclerViewSearchFragment.setAdapter(adapter);
                } catch (Exception e) {
                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }

            }

            @Override
            public void onFailure(String errorResponse) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the activity's currently focused view, with 0
     * for the flags.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Fetches the term list only when Utils reports a connection. A reply is stored under
     * SharedPrefConstants.searchIndexs for onCreateView to read, while a failed call or store is
     * ignored.
     */
    private void getSearchIndexes() {

        if (Utils.isConnectingToInternet(context)) {
            BusinessManager businessManager = new BusinessManager();
            businessManager.getSearchIndices(context, new ApiCallResponse() {
                @Override
                public void onSuccess(Object ObjectResult, String callingApi) {
                    try {
                        SearchIndexesModel model = (SearchIndexesModel) ObjectResult;
                        SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.searchIndexs, model);
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(String errorResponse) {

                }
            });
        }
    }
}
