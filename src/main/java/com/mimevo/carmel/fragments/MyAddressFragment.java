/*
 * Shows the user's saved addresses. Creating the view binds the list, fetches the addresses
 * through BusinessManager, and wires a button that opens AddAddressFragment in the host
 * MainActivity. Each successful response installs a fresh adapter over the returned data. The
 * fragment passes itself to that adapter as RefreshMyAddress, so the adapter can call
 * reefreshMyAddress to repeat the same fetch.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.adapters.MyAddressAdapter;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.RefreshMyAddress;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MyAddressModel;
import com.mimevo.carmel.utilities.Utils;

public class MyAddressFragment extends Fragment implements RefreshMyAddress {
    View rootView = null;
    Context context;
    /**
     * Captured here because inside the anonymous callback, this would mean the callback, not the
     * fragment.
     */
    RefreshMyAddress refreshMyAddress = this;
    @BindView(R.id.recyclerViewMainFragment)
    RecyclerView recyclerViewMainFragment;
    @BindView(R.id.checkOutButton)
    TextView checkOutButton;

    public static MyAddressFragment newInstance() {
        return new MyAddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // The root view gets WRAP_CONTENT in both directions, replacing the params it got from
        // inflation.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.fragment_my_address, container, false);
        context = getActivity();
        view.setLayoutParams(lp);
        ButterKnife.bind(this, view);
        // Runs after binding because the success callback writes to recyclerViewMainFragment.
        getMyAddress();
        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) getActivity()).changeFragmentMethod(new AddAddressFragment(), "");
            }
        });
        return view;
    }

    private void getMyAddress() {
        // The dialog opened here is dismissed in both callbacks, guarded by isProgressShowing so a
        // dialog that is already closed is left alone.
        Utils.showProccessDialog(getActivity());
        BusinessManager businessManager = new BusinessManager();
        businessManager.myAddressRequest(getActivity(), new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String success) {
                if (Utils.isProgressShowing())
                    Utils.dismissProccessDialog();
                MyAddressModel myAddressModel = (MyAddressModel) object;

                // The layout manager and adapter are set anew on each success, so a refresh
                // replaces the whole list; on failure the list keeps its previous contents, which
                // are empty on the first load.
                recyclerViewMainFragment.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewMainFragment.setAdapter(new MyAddressAdapter(getActivity(),myAddressModel.getData(), refreshMyAddress));

            }

            @Override
            public void onFailure(String error) {
                if (Utils.isProgressShowing())
                    Utils.dismissProccessDialog();

            }
        });
    }

    @Override
    public void reefreshMyAddress() {
        getMyAddress();
    }
}
