/*
 * Lists the logged-in user's recent orders. Creating the view binds the list and starts a
 * BusinessManager request, using the user id from the stored login object. On success, a new
 * MyOrderRecyclerAdapter over the returned orders is installed; on failure, only the progress
 * dialog is closed.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.MyOrderRecyclerAdapter;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.RecentOrderModel;
import com.mimevo.carmel.utilities.Utils;

public class MyOrderFragment extends Fragment {

    View rootView = null;
    Context context;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerViewMainFragment;

    public static MyOrderFragment newInstance() {
        return new MyOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Called after binding because the success callback fills recyclerViewMainFragment.
        getUserRecentOrders();
        return view;
    }

    private void getUserRecentOrders() {
        Utils.showProccessDialog(getActivity());
        LoginRegisterModel userData = new LoginRegisterModel();
        // Needs a stored login object, since its getData().getId() supplies the user id;
        // MoreFragment opens this screen only when Utils.isLogin is true.
        userData = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
        BusinessManager businessManager = new BusinessManager();
        businessManager.userRecentOrders(context, userData.getData().getId(), new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String success) {
                // The dialog shown at the start is dismissed in both callbacks, and only if it is
                // still showing.
                if (Utils.isProgressShowing())
                    Utils.dismissProccessDialog();
                RecentOrderModel userRecentOrderModel = (RecentOrderModel) object;
                recyclerViewMainFragment.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewMainFragment.setAdapter(new MyOrderRecyclerAdapter(context, userRecentOrderModel.getData()));
            }

            @Override
            public void onFailure(String error) {
                if (Utils.isProgressShowing())
                    Utils.dismissProccessDialog();
            }
        });
    }
}
