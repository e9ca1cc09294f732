/*
 * Signs a user up either with an email and password form or through Google or Facebook sign-in,
 * then stores the backend's login result and closes. Both social paths end in Login, which passes
 * a single provider value as both the social id and the token. Google results reach Login through
 * onActivityResult, handleSignInResult and googleLogin. Facebook results go through the
 * CallbackManager, which onActivityResult must also feed, and then a Graph "me" request in
 * setFacebookData. The form path calls userRegister directly. A successful registration also
 * finishes the LoginActivity instance held in that class's static loginActivity field.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.mimevo.carmel.R;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate passes this activity
 * as the listener for the Google client.
 */
public class RegisterActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * The BindView fields stay null until ButterKnife.bind runs in onCreate. pass, repass and mail
     * are the TextInputLayout wrappers around the three inputs, and this class only sets their
     * typeface.
     */
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.pass)
    TextInputLayout pass;
    @BindView(R.id.repass)
    TextInputLayout repass;
    @BindView(R.id.mail)
    TextInputLayout mail;
    /**
     * Refers to this activity. Listeners use it for preferences and toasts, and it is cast to
     * Activity for the Facebook login call.
     */
    Context context = this;

    @BindView(R.id.signUpTextView)
    TextView signUpTextView;
    @BindView(R.id.gmail_login)
    ImageView gmailLogin;
    @BindView(R.id.termsCond)
    TextView termsCond;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result among
     * results returned to this activity.
     */
    private static final int RC_SIGN_IN = 5;
    //initialize components for login;
    private GoogleApiClient mGoogleApiClient;

    // facebook login
    LinearLayout linearLayoutFacebook;
    private LoginButton fbbutton;
    /**
     * Shared by the Facebook callback registration and onActivityResult, so it is created in
     * onCreate before any result can arrive.
     */
    private CallbackManager callbackmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateLanguage runs before setContentView, so whatever it changes is in place before the
        // layout is inflated; onResume calls it again.
        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks views up in the inflated layout; every
        // BindView field and the registerButton click depend on it.
        ButterKnife.bind(this);
        String serverClientId = getString(R.string.server_client_id);
        // Asks for the email, an extra app-data scope and a server auth code for serverClientId.
        // googleLogin later sends that auth code to the backend as both id and token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build();
        //google api client for  gmail
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Google path: stores isSocialMedia as true, then launches the sign-in intent, whose
        // result comes back to onActivityResult under RC_SIGN_IN.
        gmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper.putSharedPreferencesString(context, "isSocialMedia", "true");
                Intent gmailIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(gmailIntent, RC_SIGN_IN);
            }
        });
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);

        // Created before any click can happen, so onActivityResult can forward Facebook results to
        // it.
        callbackmanager = CallbackManager.Factory.create();
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        fbbutton = findViewById(R.id.fbButton);
        // The visible Facebook row forwards taps to the LoginButton, so both entry points go
        // through the listener below.
        linearLayoutFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbbutton.performClick();
            }
        });

        // Each tap stores isSocialMedia, starts a login for the email permission, and registers a
        // callback on the shared LoginManager. onSuccess hands the result to setFacebookData,
        // cancel does nothing and errors are only logged.
        fbbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper.putSharedPreferencesString(context, "isSocialMedia", "true");
                LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("email"));
                LoginManager.getInstance().registerCallback(callbackmanager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                setFacebookData(loginResult);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException exception) {

                                Log.d("exception",exception.toString());

                            }
                        });

            }
        });

        // Applies the shared typeface from Utils to the three inputs here and to their wrapping
        // layouts further down.
        password.setTypeface(Utils.SetTFace(context));
        confirmPassword.setTypeface(Utils.SetTFace(context));
        email.setTypeface(Utils.SetTFace(context));
        // The sign-up text only finishes this activity, which returns the user to the screen that
        // started it.
        signUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pass.setTypeface(Utils.SetTFace(context));
        mail.setTypeface(Utils.SetTFace(context));
        repass.setTypeface(Utils.SetTFace(context));
        // Picks the Arabic or English terms text from the current language. Each text is HTML with
        // a first span in one colour and the terms phrase in another, rendered by Html.fromHtml.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")) {
            termsCond.setText(Html.fromHtml("<font color=#000000>" + "بمجرد الضغط على تسجيل فأنت توافق على" + "</font> " + "<font color=#D7C35F>" + "الشروط و الأحكام" + "</font>" + ""));
        } else {
            termsCond.setText(Html.fromHtml("<font color=#000000>" + "By clicking on Signup, you agree on our terms and conditions" + "</font> " + "<font color=#D7C35F>" + "terms & conditions" + "</font>" + ""));
        }
        // Opens the terms page with an ACTION_VIEW intent, so any app that can view that URI
        // handles it.
        termsCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.photostudio.example/terms-and-conditions"));
                startActivity(i);
            }
        });
    }

    /**
     * Every result is fed to the Facebook CallbackManager first, because its login reports back
     * through this method. Only RC_SIGN_IN results are then parsed as Google sign-in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //processes what will be done after google sign in success
        callbackmanager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success the signed-in account goes to googleLogin. On failure the result is only logged
     * and the user stays on this screen.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        //processes the google sign in result
        if (result.isSuccess()) {
            final GoogleSignInAccount acct = result.getSignInAccount();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            googleLogin(acct);
        } else {
            Log.i("Google Login", "not isSuccess");
        }
    }

    /**
     * Reads the email (an empty string when it is null), the given and family names and the server
     * auth code, then calls Login with the auth code as both social id and token. logOut runs
     * right after Login starts its request, without waiting for the backend's answer.
     */
    private void googleLogin(GoogleSignInAccount account) {
        String personEmail = account.getEmail() != null ? account.getEmail() : "";
        String personName = account.getGivenName();
        String personUniqueId = account.getId();
        String personFamilyName = account.getFamilyName();
        String accessToken = account.getServerAuthCode();
        Login(accessToken, accessToken, personEmail, personName, personFamilyName);
        Log.d("TOKEN ", "" + accessToken);
        logOut();
    }

    /**
     * Signs out of the Google client. The callback only logs the status message, and the try keeps
     * any exception raised while logging from propagating.
     */
    private void logOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        try {
                            Log.i("Google Login", status.getStatusMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.i("Google Login", ex.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests the Facebook user's profile fields asynchronously with the login's access token,
     * then calls Login with the Facebook user id as both id and token. The fields parameter asks
     * for id, email, first_name, last_name and gender. getString throws JSONException when email
     * or a name is missing; that exception is caught and printed, so Login is not called in that
     * case.
     */
    private void setFacebookData(final LoginResult loginResult) {

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        try {
                            Log.i("Response", response.toString());

                            String email = response.getJSONObject().getString("email");
                            String firstName = response.getJSONObject().getString("first_name");
                            String lastName = response.getJSONObject().getString("last_name");
                            String fId = loginResult.getAccessToken().getUserId();
                            loginResult.getAccessToken();
                            // The profile reads only log the profile link and a 200x200 picture
                            // URI; neither value reaches Login.
                            Profile profile = Profile.getCurrentProfile();

                            if (profile != null) {
                                final String id = profile.getId();
                                final Uri linkUri = profile.getLinkUri();
                                Log.i("Link", linkUri.toString());
                            }
                            if (Profile.getCurrentProfile() != null) {
                                final Uri profilePic = Profile.getCurrentProfile()
                                        .getProfilePictureUri(200, 200);
                                Log.i("Login", "ProfilePic" + profilePic);
                            }
                            Login(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getUserId(), email, firstName, lastName);


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Shows the progress dialog, then asks the backend to log in with the social id and token.
     * Error code "0" counts as success: the model is saved under loginObject, the device is
     * registered, the keyboard is hidden and the activity finishes. Any other code falls back to
     * register with the same values plus the email and names. For example, a Facebook user whose
     * login returns "1" is registered with their email, first and last name. The dialog is
     * dismissed after either branch, so it is already gone while register runs, and also on
     * failure.
     */
    public void Login(String socialUserId, String token, String email, String fname, String lname) {
        Utils.showProccessDialog(this);
        BusinessManager businessManager = new BusinessManager();
        businessManager.userLogin(this, socialUserId, token, new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String message) {
                final LoginRegisterModel loginRegisterModel = (LoginRegisterModel) object;

                if (loginRegisterModel.getErrorCode().equals("0")) {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.login_success), Toast.LENGTH_LONG, 1).show();
                    SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, loginRegisterModel);
                    sendRegisterKey();
                    hideSoftKeyboard(RegisterActivity.this);
                    finish();
                } else {
                    register(socialUserId, token, email, fname, lname);
                }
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

    /**
     * Registers this device with the backend after a successful login; this method ignores both
     * the success and the failure callback.
     */
    public void sendRegisterKey() {
        new BusinessManager().registerDevice(context, new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String message) {

            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Creates an account from the social id, token, email and names, with an empty string as the
     * last value. A non-"0" error code is routed to onFailure, which only dismisses the dialog. On
     * success it finishes this activity, saves the model as the login object and hides the
     * keyboard. It also finishes LoginActivity through its static loginActivity field, so that
     * field must be non-null when registration succeeds.
     */
    public void register(final String socialUserId, String token, String email, String fname, String lname) {
        BusinessManager businessManager = new BusinessManager();
        businessManager.userRegister(this, socialUserId, token, email, fname, lname, "", new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String message) {
                final LoginRegisterModel loginRegisterModel = (LoginRegisterModel) object;
                if (!loginRegisterModel.getErrorCode().equals("0")) {
                    onFailure(message);
                    return;
                }
                // finish only schedules the close, so the steps after it still run on this
                // instance.
                finish();
                SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, loginRegisterModel);
                hideSoftKeyboard(RegisterActivity.this);
                LoginActivity.loginActivity.finish();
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
     * Bound to registerButton by the view binding. It only checks that the password equals its
     * confirmation; on a mismatch it shows a toast and sends nothing. Otherwise it registers with
     * the email as both user id and email, the password as the token, and empty names and last
     * value, and it handles the response the same way as register.
     */
    @OnClick(R.id.registerButton)
    public void onViewClicked() {
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            CustomTastyToast.makeText(this, "password not match", Toast.LENGTH_LONG, 3).show();
        } else {
            Utils.showProccessDialog(this);
            BusinessManager businessManager = new BusinessManager();
            businessManager.userRegister(this, email.getText().toString(), password.getText().toString(), email.getText().toString(), "", "", "", new ApiCallResponse() {
                @Override
                public void onSuccess(Object object, String message) {
                    final LoginRegisterModel loginRegisterModel = (LoginRegisterModel) object;
                    if (!loginRegisterModel.getErrorCode().equals("0")) {
                        onFailure(message);
                        return;
                    }
                    finish();
                    SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, loginRegisterModel);
                    hideSoftKeyboard(RegisterActivity.this);
                    LoginActivity.loginActivity.finish();
                }

                @Override
                public void onFailure(String message) {
                    if (Utils.isProgressShowing()) {
                        Utils.dismissProccessDialog();
                    }
                }
            });
        }
    }

    /**
     * Connection failures of the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Hides the soft keyboard through the window token of the given activity's decor view; flag 0
     * sets no extra hide conditions.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Reapplies the language each time the activity comes back to the foreground, before
     * super.onResume runs.
     */
    @Override
    protected void onResume() {

        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);
        super.onResume();

    }
}
