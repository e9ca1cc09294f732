/*
 * Shows the signed-in user's stored login record in editable fields and sends edits back through
 * BusinessManager. onCreateView reads the record saved under SharedPrefConstants.loginObject,
 * binds the views with ButterKnife and fills the fields. The button then sends the field texts. A
 * successful reply replaces that same stored record and leaves the screen by popping the back
 * stack.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

public class ProfileFragment extends Fragment {
    View rootView = null;
    @BindView(R.id.email)
    TextInputEditText email;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.firstName)
    TextInputEditText firstName;
    @BindView(R.id.lastName)

    TextInputEditText lastName;
    @BindView(R.id.mobile)

    TextInputEditText mobile;
    @BindView(R.id.passwordInpurt)

    TextInputLayout passwordInpurt;
    @BindView(R.id.loginButton)
    TextView loginButton;


    /**
     * Set to the host activity in onCreateView and used for typefaces, preference reads and
     * writes, and the save call.
     */
    Context context;

    public ProfileFragment() {
        // Required empty public constructor
    }


    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();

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
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getActivity();
        // Must run after inflation and before any field is touched, since it fills email, password
        // and the other view fields from the inflated view; until then they are null.
        ButterKnife.bind(this, view);
        LoginRegisterModel loginModelObject = new LoginRegisterModel();
        email.setTypeface(Utils.SetTFace(context));
        firstName.setTypeface(Utils.SetTFace(context));
        lastName.setTypeface(Utils.SetTFace(context));
        try {
            // Any failure here, such as no stored record or a null getData(), lands in the catch
            // below. The fields then stay empty, and the button listener after the catch is still
            // attached.
            loginModelObject = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
            firstName.setText(""+loginModelObject.getData().getFirstName());
            lastName.setText(""+loginModelObject.getData().getLastName());
            email.setText(""+loginModelObject.getData().getEmail());
            password.setText(""+loginModelObject.getData().getPassword());
            // When the isSocialMedia preference holds "true", the password field gets the username
            // instead and its input layout is hidden. A later save still sends that value in the
            // password position.
            if(SharedPreferencesHelper.getSharedPreferencesString(context,"isSocialMedia","").equals("true")){
                password.setText(loginModelObject.getData().getUsername());
                passwordInpurt.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed in both callbacks, success and failure.
                Utils.showProccessDialog(getActivity());
                BusinessManager businessManager = new BusinessManager();
                businessManager.apiEditUser(getActivity(), email.getText().toString(),password.getText().toString(),
                email.getText().toString(), firstName.getText().toString(),lastName.getText().toString()
                        ,mobile.getText().toString(), new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object ObjectResult, String callingApi) {
                        // On success the fragment leaves itself through the back stack. The reply,
                        // which the cast requires to be a LoginRegisterModel, then overwrites the
                        // stored login record that onCreateView reads.
                        getFragmentManager().popBackStack();
                        Utils.dismissProccessDialog();
                        LoginRegisterModel data = (LoginRegisterModel) ObjectResult;
                        SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, data);
                        CustomTastyToast.makeText(getActivity(),"Success",100,1).show();
                    }

                    @Override
                    public void onFailure(String errorResponse) {
                        // On failure only the dialog closes; the fields keep the user's edits and
                        // nothing is stored.
                        Utils.dismissProccessDialog();
                    }
                });
            }
        });


        return view;
    }

}
