/*
 * Form screen for a new address, where the view bound as logout acts as the submit button. Its
 * click handler requires mobile, city, counrty, street, nameAddress and details to be non-empty
 * before addNewAddress sends them through BusinessManager.addUserAddress. If any is empty, a
 * general popup asks the user to fill all fields instead. On success the fragment pops itself off
 * the back stack and shows a toast, and on failure it stays open with the entered values.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

public class AddAddressFragment extends Fragment {


    @BindView(R.id.nameAddress)
    TextInputEditText nameAddress;
    @BindView(R.id.counrty)
    TextInputEditText counrty;
    @BindView(R.id.city)
    TextInputEditText city;
    @BindView(R.id.postalCode)
    TextInputEditText postalCode;
    @BindView(R.id.area)
    TextInputEditText area;
    @BindView(R.id.street)
    TextInputEditText street;
    @BindView(R.id.details)
    TextInputEditText details;
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.mobile)
    TextInputEditText mobile;
    View rootView = null;
    Context context;

    public static AddAddressFragment newInstance() {
        AddAddressFragment fragment = new AddAddressFragment();
        return fragment;
    }

    public AddAddressFragment() {
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        context = getActivity();
        // bind has to run before the listener below, since it assigns logout and the text fields
        // through AddAddressFragment_ViewBinding.
        ButterKnife.bind(this, view);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected, so whitespace-only input passes, and area
                // may be left blank.
                if (!mobile.getText().toString().equals("") &&
                        !city.getText().toString().equals("") &&
                        !counrty.getText().toString().equals("") &&
                        !street.getText().toString().equals("") &&
                        !nameAddress.getText().toString().equals("") &&
                        !details.getText().toString().equals("")) {

                    addNewAddress();

                } else {
                    Utils.genralPopup(getActivity(), getActivity().getResources().getString(R.string.please_fill_all_feilds));
                }
            }
        });

        return view;
    }

    private void addNewAddress() {
        BusinessManager businessManager = new BusinessManager();

        // Arguments follow addUserAddress's parameter order. city's text fills two positions, and
        // a fixed "00" follows them.
        businessManager.addUserAddress(getActivity(),
                mobile.getText().toString(),
                city.getText().toString(),
                counrty.getText().toString(),
                city.getText().toString(),
                "00",
                area.getText().toString(),
                street.getText().toString(),
                nameAddress.getText().toString(),
                details.getText().toString(),
                new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object response, String msg) {
                        // A screen the user has already left is not popped again.
                        if (!isAdded())
                            return;
                        // popBackStack is asynchronous, so this form is removed on the fragment
                        // manager's next pass, after the toast call.
                        getFragmentManager().popBackStack();
                        CustomTastyToast.makeText(getActivity(),"Success",100,1).show();

                        }

                    @Override
                    public void onFailure(String error) {

                    }
                }
        );
        }


}
