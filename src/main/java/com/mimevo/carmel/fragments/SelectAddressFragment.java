/*
 * Shows the user's saved addresses in a list and starts an order for the chosen one. On view
 * creation it shows a progress dialog and asks BusinessManager for the addresses. The result fills
 * the RecyclerView through CheckOutSelectAddressAdapter, which receives this fragment as its
 * SelectAddress listener, and switches the empty-state layout on or off. selectAddress stores id,
 * country, city and detail in fields that the checkout click reads later; if none was chosen, the
 * first loaded address is used. A successful order request saves the payment id and passes
 * address, total and payment id to MainActivity, while the other button opens AddAddressFragment.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.adapters.CheckOutSelectAddressAdapter;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.SelectAddress;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.CheckOutDataModel;
import com.mimevo.carmel.models.MyAddressModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends Fragment implements SelectAddress {
    /**
     * Filled by ButterKnife.bind in onCreateView through SelectAddressFragment_ViewBinding, so
     * these views are only usable after that call.
     */
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;

    @BindView(R.id.checkOutButton)
    TextView checkOutButton;
    @BindView(R.id.noDataAdd)
    RelativeLayout noDataAdd;
    @BindView(R.id.loginButton)
    TextView loginButton;
    /**
     * Takes no arguments: everything shown comes from the address request made when the view is
     * created.
     */
    public static SelectAddressFragment newInstance() {
        SelectAddressFragment fragment = new SelectAddressFragment();
        return fragment;
    }

    View rootView = null;
    Context context;
    /**
     * The fragment itself, handed to the adapter so that a selection there lands in the four
     * fields below.
     */
    SelectAddress selectAddressListener = SelectAddressFragment.this;
    /**
     * The current selection. An empty id means nothing has been chosen, which the checkout click
     * tests before falling back to the first address.
     */
    String id ="", country="", city="", detail="";
    /**
     * Replaced by the list from the address request. It starts empty, so a checkout click before
     * the response arrives returns without ordering.
     */
    List<MyAddressModel.Datum> data = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_select_address, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, because the asynchronous callback writes to
        // recyclerViewMainFragment and noDataAdd.
        getMyAddress();
        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (id.equals("")) {
                    // no address chosen yet: default to the first one, if any
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // Appending "" turns each getter's value into text, so an id of 5 becomes "5"
                    // and a null value becomes "null".
                    id = data.get(0).getUserAddressId() + "";
                    country = data.get(0).getAddress2() + "";
                    city = data.get(0).getCity() + "";
                    detail = data.get(0).getAddressDetails() + "";
                }
                // Both callbacks close the progress dialog only if one is still showing, so a
                // dialog left open from loading is also closed here.
                new BusinessManager().requestOrder(context, id, new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        CheckOutDataModel model = (CheckOutDataModel)response;
                        // The payment id is saved under "payment_id" before MainActivity receives
                        // it. MainActivity also gets the total read from CartFragment's static
                        // totalPricefull view, without its " AED" suffix.
                        SharedPreferencesHelper.putSharedPreferencesString(context,"payment_id",model.getPayment_id());
                        ((MainActivity) context).sendMessage(country, city, CartFragment.totalPricefull.getText().toString().replace(" AED", ""), model.getPayment_id(), detail);
                        if (Utils.isProgressShowing()) {
                            Utils.dismissProccessDialog();
                        }
                    }
                    @Override
                    public void onFailure(String message) {
                        if (Utils.isProgressShowing()) {
                            Utils.dismissProccessDialog();
                        }
                    }
                });
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).changeFragmentMethod(new AddAddressFragment(), context.getResources().getString(R.string.add_address));
            }
        });
        return view;
    }

    /**
     * Opens the progress dialog that each callback below dismisses.
     */
    private void getMyAddress() {
        Utils.showProccessDialog(getActivity());
        new BusinessManager().myAddressRequest(getActivity(), new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
                MyAddressModel model = (MyAddressModel) response;
                recyclerViewMainFragment.setLayoutManager(new LinearLayoutManager(context));
                try {
                    // data is assigned before the adapter is built, so the checkout fallback reads
                    // the same list the user sees.
                    data = model.getData();
                    recyclerViewMainFragment.setAdapter(new CheckOutSelectAddressAdapter(getActivity(), data,selectAddressListener));
                    // If getData() returns null, an exception is thrown here or while building the
                    // adapter, the catch prints it, and noDataAdd keeps its previous visibility.
                    if (model.getData().isEmpty()) {
                        noDataAdd.setVisibility(View.VISIBLE);
                    } else {
                        noDataAdd.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String message) {
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }
        });
    }

    /**
     * Every call overwrites all four fields, so the most recent selection is the one the checkout
     * click orders.
     */
    @Override
    public void selectAddress(String id, String country, String city, String detail) {
        this.id = id;
        this.country = country;
        this.city = city;
        this.detail = detail;
    }
}
