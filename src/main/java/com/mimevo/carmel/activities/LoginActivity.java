/*
 * Signs the user in by one of three paths: a username and password typed into the form, Google
 * Sign-In, or Facebook Login. Every path ends in BusinessManager.userLogin, and on an error code
 * of "0" the returned LoginRegisterModel is stored in shared preferences under
 * SharedPrefConstants.loginObject before the activity finishes. Social sign-ins first write
 * isSocialMedia as "true", and the provider's result comes back through onActivityResult into
 * googleLogin or setFacebookData, which both call Login. When the server rejects a social login,
 * Login falls back to register with the same values. A dialog also lets the user ask for a
 * password reset by email, and the shared progress dialog from Utils is dismissed in the server
 * callbacks and again in onDestroy.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.facebook.FacebookSdk;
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
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.mimevo.carmel.R;
import com.mimevo.carmel.application.DemoApplication;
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
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate needs a listener to
 * report Google client connection failures to.
 */
public class LoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * These annotated fields are filled by LoginActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and that binding sets them back to null on unbind.
     */
    @BindView(R.id.userNameEditText)
    TextInputEditText userNameEditText;
    @BindView(R.id.password)
    TextInputEditText password;

    @BindView(R.id.user)
    TextInputLayout user;
    @BindView(R.id.pass)
    TextInputLayout pass;
    @BindView(R.id.gmail_login)
    ImageView gmailLogin;
    /**
     * Unlike the annotated fields, these two views are looked up with findViewById in onCreate.
     */
    TextView signUpTextView;
    LinearLayout linearLayoutFacebook;
    /**
     * Holds the activity itself so the anonymous listeners below can reach it; inside a listener,
     * "this" would refer to the listener instead.
     */
    Context context = this;
    @BindView(R.id.forgetPasswordTextView)
    TextView forgetPasswordTextView;
    /**
     * A new Dialog is assigned here each time showResetPasswordDialog runs, and the button
     * listeners dismiss whichever one is current.
     */
    public Dialog resetPasswordDialog;



    private LoginButton fbbutton;
    private CallbackManager callbackmanager;
    /**
     * Set to the current instance in onCreate; register's success callback uses it to finish the
     * activity.
     */
    public static LoginActivity loginActivity;
    /**
     * Request code that marks the Google sign-in result in onActivityResult; Facebook results are
     * told apart by the CallbackManager instead.
     */
    private static final int RC_SIGN_IN = 5;

    private GoogleApiClient mGoogleApiClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView because the layout inflates the Facebook
        // LoginButton that is looked up below.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, since the binding searches the window's decor view for
        // the annotated ids.
        ButterKnife.bind(this);
        String serverClientId = getString(R.string.server_client_id);


        // Asks for the email, the Drive app-folder scope and a server auth code tied to
        // server_client_id; googleLogin later sends that auth code to the server as the
        // credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client along with this FragmentActivity's
        // lifecycle and sends connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */,
                        this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        gmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before sign-in starts; a form login writes "false" in
                // onViewClicked instead.
                SharedPreferencesHelper.putSharedPreferencesString(context,"isSocialMedia", "true");
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        // Created before any result can arrive, because onActivityResult forwards every result to
        // it without a null check.
        callbackmanager = CallbackManager.Factory.create();
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        fbbutton = findViewById(R.id.fbButton);
        // The custom Facebook row forwards taps to fbbutton, so both views start the same login.
        linearLayoutFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbbutton.performClick();
            }
        });

        // Replaces the LoginButton's own click handling: it asks LoginManager for the "email" read
        // permission and registers the callback that receives the result through callbackmanager.
        fbbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper.putSharedPreferencesString(context,"isSocialMedia", "true");
                LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("email"));
                LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login only brings back an access token; setFacebookData
                        // then fetches the name and email it needs before calling Login.
                        setFacebookData(loginResult);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                         Log.d("exception", error.toString());
                    }
                });
            }
        });


        loginActivity = LoginActivity.this;
        // Applies the app's language setting to this activity; onResume applies it again each time
        // the activity returns to the foreground.
        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);

        signUpTextView = findViewById(R.id.signUpTextView);
        signUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegisterActivity.class));
            }
        });
        // All four text fields get the same typeface from Utils.SetTFace.
        userNameEditText.setTypeface(Utils.SetTFace(context));
        password.setTypeface(Utils.SetTFace(context));
        user.setTypeface(Utils.SetTFace(context));
        pass.setTypeface(Utils.SetTFace(context));
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showResetPasswordDialog(context);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the Facebook CallbackManager first, which handles only Facebook's
        // own request codes; then the Google code is checked.
        callbackmanager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }


    /**
     * On success, passes the signed-in account to googleLogin; a failed or cancelled Google
     * sign-in is only logged, and the user stays on this screen.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            googleLogin(acct);


        } else {
            Log.i("Google Login", "not isSuccess");
        }
    }


    /**
     * A null email becomes "", while the given and family names are passed on as they are. The
     * server auth code is sent as both the login and the token argument of Login.
     */
    private void googleLogin(GoogleSignInAccount info) {
        String email, id, first_name, last_name;
        if (null != info.getEmail())
            email = info.getEmail();
        else
            email = "";
        first_name = info.getGivenName();
        id = info.getId();
        last_name = info.getFamilyName();
        String accessToken = info.getServerAuthCode();

            Login(accessToken, accessToken, email, first_name, last_name);
        Log.d("TOKEN ", "" + accessToken);
        // Signs out of the Google client right after the server login starts, so no Google session
        // is kept here; the server login goes on in its own callback.
        logOut();
    }

    /**
     * Connection failures of the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Called through the debouncing listener set up in LoginActivity_ViewBinding. Both fields must
     * be non-empty, but the check does not trim, so a password of "  " passes and is sent as it
     * is.
     */
    @OnClick(R.id.loginButton)
    public void onViewClicked() {

        if (!userNameEditText.getText().toString().equals("") &&
                !password.getText().toString().equals("")
                ) {
            SharedPreferencesHelper.putSharedPreferencesString(context,"isSocialMedia", "false");
            {



                Utils.showProccessDialog(this);
                BusinessManager businessManager=new BusinessManager();
                // The raw username and password go to the server; the callback decides between
                // success and failure by the model's error code.
                businessManager.userLogin(this, userNameEditText.getText().toString(), password.getText().toString(), new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object value, String message) {

                        LoginRegisterModel profileModel = (LoginRegisterModel) value;
                        // Only an error code of "0" counts as success: the login model is stored,
                        // the device is registered, the keyboard is hidden and the activity
                        // finishes. Any other code shows login_failed and leaves the form open.
                        if (profileModel.getErrorCode().equals("0")) {
                            CustomTastyToast.makeText(context, context.getResources().getString(R.string.login_success),Toast.LENGTH_LONG, 1).show();
                            SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, profileModel);
                            sendRegisterKey();
                            hideSoftKeyboard(LoginActivity.this);
                            finish();
                        } else {
                            CustomTastyToast.makeText(context, context.getResources().getString(R.string.login_failed),Toast.LENGTH_LONG, 3).show();

                        }
                        // Dismissed after both branches so the progress dialog never stays up
                        // after a reply.
                        if (Utils.isProgressShowing()) {
                            Utils.dismissProccessDialog();
                        }
                    }
                    @Override
                    public void onFailure(String message) {
                        CustomTastyToast.makeText(context, context.getResources().getString(R.string.login_failed),Toast.LENGTH_LONG, 3).show();
                        if (Utils.isProgressShowing()) {
                            Utils.dismissProccessDialog();
                        }
                    }
                });

            }

        } else {
            CustomTastyToast.makeText(LoginActivity.this, context.getResources().getString(R.string.please_fill_all_feilds),Toast.LENGTH_LONG, 3).show();
        }
    }
    /**
     * hideSoftInputFromWindow needs the window token of the focused view, so nothing is done when
     * no view has focus.
     */
    public void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager =(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentView = activity.getCurrentFocus();
        if (currentView != null)
        {
            inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a new full-width dialog on each call. The layout params are copied from the window
     * before show() and applied after it, so that the width set to MATCH_PARENT takes effect on
     * the shown window.
     */
    private void showResetPasswordDialog(final Context context) {
        resetPasswordDialog = new Dialog(context);
        resetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetPasswordDialog.setContentView(R.layout.reset_password);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(resetPasswordDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        final EditText editText_addcomment = resetPasswordDialog.findViewById(R.id.editText_addcomment);
        editText_addcomment.setTypeface(Utils.SetTFace(context));
        Button button = resetPasswordDialog.findViewById(R.id.button3);
        TextView cancel = resetPasswordDialog.findViewById(R.id.cancels);

        button.setTypeface(Utils.SetTFace(context));


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows the wrong_email toast and keeps the dialog open. The check
                // runs on the raw text, while the value sent is trimmed, so " x " is sent as "x".
                if(editText_addcomment.getText().toString().equals("")){
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.wrong_email),Toast.LENGTH_LONG,2).show();
                    return;
                }
                resetPasswordDialog.dismiss();
                resetPassword(editText_addcomment.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPasswordDialog.dismiss();
            }
        });

        resetPasswordDialog.show();
        resetPasswordDialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Shows the progress dialog, calls forgetPasswordApiCall with the email, and on either reply
     * shows a toast and dismisses the progress dialog.
     */
    private void resetPassword(String email) {
        Utils.showProccessDialog(this);
        BusinessManager businessManager = new BusinessManager();
        businessManager.forgetPasswordApiCall(context, email, new ApiCallResponse() {
            @Override
            public void onSuccess(Object value, String message) {
CustomTastyToast.makeText(context, context.getResources().getString(R.string.success), Toast.LENGTH_LONG,1).show();
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }

            }

            @Override
            public void onFailure(String message) {
                CustomTastyToast.makeText(context, context.getResources().getString(R.string.wrong_email),Toast.LENGTH_LONG,2).show();
                if (Utils.isProgressShowing()) {
                    Utils.dismissProccessDialog();
                }
            }
        });

    }
    /**
     * Runs a Graph "me" request with the login's access token. If email, first_name or last_name
     * is missing from the response, getString throws JSONException, the trace is printed and no
     * server login happens. The Profile lookups are only logged.
     */
    private void setFacebookData(final LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        String email, id, first_name, last_name;
                        try {
                            Log.i("Response", response.toString());
                            email = response.getJSONObject().getString("email");
                            first_name = response.getJSONObject().getString("first_name");
                            last_name = response.getJSONObject().getString("last_name");
                            id = loginResult.getAccessToken().getUserId();

                            Profile profile = Profile.getCurrentProfile();
                            if (profile != null) {
                                String id_ = profile.getId();
                                String link = profile.getLinkUri().toString();
                                Log.i("Link", link);
                            }
                            if (Profile.getCurrentProfile() != null) {
                                Log.i("Login", "ProfilePic" + Profile.getCurrentProfile().getProfilePictureUri(200, 200));
                            }

                            // The Facebook user id is sent as both the login and the token.
                            Login(loginResult.getAccessToken().getUserId(),loginResult.getAccessToken().getUserId(),email,first_name,last_name);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        Bundle parameters = new Bundle();
        // The fields parameter decides which keys the response holds; email, first_name and
        // last_name must stay listed, or the getString calls above throw.
        parameters.putString("fields", "id,email,first_name,last_name,gender");

        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Server login for the social paths. Success is handled as in onViewClicked. A non-zero error
     * code hands the same five values to register instead of showing an error, and onFailure only
     * dismisses the progress dialog without any toast.
     */
    public void Login(String login , String token,String email,String firstname,String lastname) {

            Utils.showProccessDialog(this);
            BusinessManager businessManager=new BusinessManager();
            businessManager.userLogin(this, login, token, new ApiCallResponse() {
                @Override
                public void onSuccess(Object value, String message) {

                    LoginRegisterModel profileModel = (LoginRegisterModel) value;
                    if (profileModel.getErrorCode().equals("0")) {
                        CustomTastyToast.makeText(context, context.getResources().getString(R.string.login_success),Toast.LENGTH_LONG, 1).show();
                        SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, profileModel);
                        sendRegisterKey();
                        hideSoftKeyboard(LoginActivity.this);
                        finish();
                    } else {
                        // unknown social account: register it with the same credentials
                        register(login,token, email, firstname, lastname);
                    }
                    // Runs right after register has started its asynchronous call, so the progress
                    // dialog is already gone while registration is still pending.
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
     * Registers through userRegister, passing "" as the last field. A non-zero error code is
     * routed to onFailure. On success the model is stored, the keyboard is hidden and the activity
     * finishes, both through finish() and through the static loginActivity reference.
     */
    public void register(String username,String password,String email,String firstname,String lastname) {

        BusinessManager businessManager = new BusinessManager();
        businessManager.userRegister(this, username, password, email, firstname, lastname,"", new ApiCallResponse() {


            @Override
            public void onSuccess(Object value, String message) {
                LoginRegisterModel loginRegisterModel = (LoginRegisterModel) value;
                if (!loginRegisterModel.getErrorCode().equals("0")) {
                    onFailure(message);
                    return;
                }
                finish();
                SharedPreferencesHelper.putSharedPreferencesObject(context, SharedPrefConstants.loginObject, loginRegisterModel);
                hideSoftKeyboard(LoginActivity.this);
                loginActivity.finish();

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
     * Dismisses the shared progress dialog if it is still showing, for example after a finish()
     * that no callback followed with a dismiss.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Utils.isProgressShowing()) {
            Utils.dismissProccessDialog();
        }
    }

    /**
     * Registers this device with the server after a successful login, without waiting for the
     * result; both callbacks are empty, so a failure goes unnoticed.
     */
    public void sendRegisterKey() {
        BusinessManager businessManager = new BusinessManager();
        businessManager.registerDevice(context,new ApiCallResponse() {
            @Override
            public void onSuccess(Object value, String message) {
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Signs out asynchronously; the callback only logs the status message, and the try block keeps
     * any exception thrown while logging from leaving the callback.
     */
    private void logOut() {

        // Google sign out
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        try {
                            Log.i("Google Login", status.getStatusMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("Google Login", e.getMessage());
                        }


                    }
                });
    }
    /**
     * The language is reapplied before super.onResume, and any exception from updateLanguage is
     * printed so it cannot stop the activity from resuming.
     */
    @Override
    protected void onResume() {
        try {
            DemoApplication demoApplication = new DemoApplication();
            demoApplication.updateLanguage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
