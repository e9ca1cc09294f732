/*
 * Edits one saved address. newInstance stores the address in the arguments, and onCreateView reads
 * it back, binds the views and fills seven text fields from it. A click on the button bound as
 * logout checks that six of those fields are non-empty, with area allowed to stay blank. It then
 * shows a popup, or calls addNewAddress, which sends the address id and the field values through
 * BusinessManager.updateAddress. On success the screen closes and a toast appears.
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
import com.mimevo.carmel.models.MyAddressModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UpdateAddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpdateAddressFragment extends Fragment {
    @BindView(R.id.mobile)
    TextInputEditText mobile;
    @BindView(R.id.nameAddress)
    TextInputEditText nameAddress;
    @BindView(R.id.counrty)
    TextInputEditText counrty;
    @BindView(R.id.city)
    TextInputEditText city;
    @BindView(R.id.area)
    TextInputEditText area;
    @BindView(R.id.street)
    TextInputEditText street;
    @BindView(R.id.details)
    TextInputEditText details;
    /**
     * Acts as the save button: its click runs the field check below.
     */
    @BindView(R.id.logout)
    LinearLayout logout;
    /**
     * Read from the arguments that newInstance sets, also when the system recreates the fragment.
     * The form is filled from it.
     */
    public MyAddressModel.Datum address;
    /**
     * putSerializable accepts only Serializable values, so MyAddressModel.Datum must implement it
     * to be stored here.
     */
    public static UpdateAddressFragment newInstance(MyAddressModel.Datum address) {
        UpdateAddressFragment fragment = new UpdateAddressFragment();
        Bundle args = new Bundle();
        args.putSerializable("datumsss", address);
        fragment.setArguments(args);
        return fragment;
    }
    View rootView = null;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_upadate_address, container, false);
        context = getActivity();
        // Read before the fields are filled. Without arguments this throws, and if no address was
        // stored, the getter calls below throw.
        address = (MyAddressModel.Datum) getArguments().getSerializable("datumsss");
        ButterKnife.bind(this, view);
        // Each field shows the matching getter's value; the mobile field is filled from
        // getAddress1.
        mobile.setText(address.getAddress1());
        counrty.setText(address.getCountry());
        city.setText(address.getCity());
        nameAddress.setText(address.getTitle());
        area.setText(address.getArea());
        street.setText(address.getStreetNumber());
        details.setText(address.getAddressDetails());
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Area is not in this check. For example, if only street is empty, the popup
                // appears and no request is sent.
                if (mobile.getText().toString().equals("") ||
                        city.getText().toString().equals("") ||
                        counrty.getText().toString().equals("") ||
                        street.getText().toString().equals("") ||
                        nameAddress.getText().toString().equals("") ||
                        details.getText().toString().equals(""))
                {
                    Utils.genralPopup(getActivity(), getActivity().getResources().getString(R.string.please_fill_all_feilds));
                }
                else {
                    addNewAddress();
                }
            }
        });
        return view;
    }


    private void addNewAddress() {
        // Arguments follow updateAddress's parameter order. The city text fills two positions and
        // the constant "00" fills one.
        new BusinessManager().updateAddress(
                getActivity(),
                address.getUserAddressId()+"",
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
                    public void onSuccess(Object response, String message) {
                            // On success, returns to the previous screen and shows a toast, unless
                            // the user has already left it. On failure, the form stays open with
                            // no message.
                            if (!isAdded())
                                return;
                            // popBackStack runs asynchronously, so getActivity still returns the
                            // attached activity for the toast on the next line.
                            getFragmentManager().popBackStack();
                            CustomTastyToast.makeText(getActivity(), "Success", 100, 1).show();
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }
}
