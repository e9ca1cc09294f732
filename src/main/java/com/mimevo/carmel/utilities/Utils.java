/*
 * Static helpers over shared state: one cached Typeface, one ProgressDialog slot, and the login
 * object, read from shared preferences on each call. The progress dialog is shown and dismissed
 * through the same static field, so at most one is tracked at a time. getUserID is an instance
 * method while the rest are static, so callers need a Utils object for it.
 */
package com.mimevo.carmel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.OnClickButton;
import com.mimevo.carmel.models.LoginRegisterModel;

/**
 * Shared helpers: the logged-in user, the app font, the single progress dialog, popups and the
 * network state.
 */
public class Utils {

    private static Typeface typeface;
    /**
     * The static slot keeps a reference to the Activity-bound dialog until dismissProccessDialog
     * sets it back to null.
     */
    private static ProgressDialog progressDialog;

    /**
     * Id of the stored login object's user, or "" when nobody is logged in.
     */
    public String getUserID(Context context) {
        LoginRegisterModel model = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
        // Both checks are needed: the object may be absent, or it may be stored without its data
        // part.
        if (model == null || model.getData() == null) {
            return "";
        }
        return model.getData().getId();
    }

    /**
     * True when a login object is stored.
     */
    public static boolean isLogin(Context context) {
        // Only checks that a login object exists; unlike getUserID it does not look at its data,
        // so an object stored without data still counts as logged in.
        return SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class) != null;
    }

    public static Typeface SetTFace(Context context) {
        // Loaded on the first call and reused afterwards; the first caller's context supplies the
        // assets.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/aladdin.ttf");
        }
        return typeface;
    }

    public static void showProccessDialog(Activity activity) {
        // Dismisses any dialog already tracked first, so repeated calls do not stack dialogs or
        // lose track of one.
        dismissProccessDialog();
        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so back presses and outside taps leave it open until
        // dismissProccessDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProccessDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so isProgressShowing reports false
        // afterwards.
        progressDialog = null;
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts here as
        // disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks the question; OK calls onClickButton, Cancel only closes the popup.
     */
    public static void confirmationPopup(Activity activity, String message, final OnClickButton onClickButton) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickButton.onClickButton();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void genralPopup(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideKeyboardOnSubmit(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
