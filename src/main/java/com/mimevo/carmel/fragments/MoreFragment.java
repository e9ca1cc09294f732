/*
 * Builds the "more" tab. On view creation it mirrors the arrow icons for Arabic, then shows a
 * welcome line and the logout row only when a login is stored. A single click handler dispatches
 * each row by view id: it opens web pages, an email chooser, or account screens through the host,
 * so the host must be a MainActivity. Account rows and logout depend on the login state read
 * through Utils.isLogin. Changing language saves the new locale and re-enters the app through
 * SplashScreen.
 */
package com.mimevo.carmel.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.activities.SplashScreen;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.utilities.AladdinCustomFont;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

import java.util.Locale;

public class MoreFragment extends Fragment {

    View rootView = null;
    Context context;
    /**
     * Looked up by hand rather than bound, and rotated together with the arrows in Arabic.
     */
    View view4;
    /**
     * Bound both as a field, so its visibility can follow the login state, and as a click target
     * handled in onViewClicked.
     */
    @BindView(R.id.logout)
    LinearLayout logout;
    @BindView(R.id.userPointsTextView)
    AladdinCustomFont userPointsTextView;
    @BindView(R.id.usernameTextView)
    AladdinCustomFont usernameTextView;
    @BindView(R.id.arrow3)
    ImageView arrow3;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.arrow1)
    ImageView arrow1;
    @BindView(R.id.arrow33)
    ImageView arrow33;
    @BindView(R.id.arr1)
    ImageView arr1;
    @BindView(R.id.arr)
    ImageView arr;
    @BindView(R.id.profileArrow)
    ImageView profileArrow;
    @BindView(R.id.termsArrow)
    ImageView termsArrow;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        context = getActivity();
        // Must run before the arrows and text views below are touched; the binder fills those
        // fields and throws if a required id is absent from fragment_setting.
        ButterKnife.bind(this, view);
        view4 = view.findViewById(R.id.view4);
        // Arabic reads right to left, so each chevron and view4 is turned 180 degrees to point the
        // other way; any other language code, such as "en", leaves the layout as drawn.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")) {

            arrow1.setRotation(180);
            arrow33.setRotation(180);
            arrow2.setRotation(180);
            arrow3.setRotation(180);
            arr.setRotation(180);
            arr1.setRotation(180);
            view4.setRotation(180);
            termsArrow.setRotation(180);
            profileArrow.setRotation(180);
        }

        // An exception while reading the stored login or building the greeting is printed and
        // swallowed, and the view is still returned with whatever visibility it had reached.
        try {
            if (Utils.isLogin(context)) {
                LoginRegisterModel submitLogin = new LoginRegisterModel();
                submitLogin = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
                // A missing isSocialMedia entry reads as the default "", which is not "false", so
                // it takes the first-and-last-name branch. Only an explicit "false" greets by
                // username: stored "false" gives the welcome text plus the username, while "true"
                // or nothing gives the welcome text plus the first and last name.
                if (SharedPreferencesHelper.getSharedPreferencesString(context, "isSocialMedia", "").equals("false")) {

                    usernameTextView.setText("" + context.getResources().getString(R.string.welcome) + " " + submitLogin.getData().getUsername() + "");
                } else {
                    usernameTextView.setText("" + context.getResources().getString(R.string.welcome) + " " + submitLogin.getData().getFirstName() + " " + submitLogin.getData().getLastName() + "");

                }
                usernameTextView.setVisibility(View.VISIBLE);
                logout.setVisibility(View.VISIBLE);

            } else {
                // When logged out, the greeting, points and logout row are hidden; the logged-in
                // branch never touches userPointsTextView, so it keeps the layout's visibility.
                usernameTextView.setText("" + context.getResources().getString(R.string.welcome) + "");
                usernameTextView.setVisibility(View.GONE);
                userPointsTextView.setVisibility(View.GONE);
                logout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();


        }
        return view;
    }

    /**
     * The binder wires each listed id to this method, and the switch picks the action from the
     * clicked view's id.
     */
    @OnClick({R.id.profileLinearLayout, R.id.myOrders, R.id.shareAppLinear, R.id.myAddress, R.id.contactUs, R.id.changeLanguge, R.id.logout, R.id.contactUsClick, R.id.termsConditions, R.id.aboutUsClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.termsConditions:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.studio.example/terms-and-conditions")));
                break;
            case R.id.contactUsClick:
                // The message/rfc822 type asks for apps that accept mail, and only the recipient
                // is filled in. If no app can take the chooser, the ActivityNotFoundException is
                // swallowed and the click does nothing.
                Intent email = new Intent(Intent.ACTION_SEND);

                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@studio.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                break;
            case R.id.aboutUsClick:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.studio.example/")));
                break;

            case R.id.shareAppLinear:
                break;
            case R.id.myOrders:
                // Orders, addresses and profile need a stored login; without one, a long toast
                // asks the user to log in and no screen opens.
                if (Utils.isLogin(context)) {
                    ((MainActivity) context).changeFragmentMethod(new MyOrderFragment(), context.getResources().getString(R.string.your_orders));
                } else {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.please_login), Toast.LENGTH_LONG, 4).show();
                }
                break;

            case R.id.myAddress:
                if (Utils.isLogin(context)) {
                    ((MainActivity) context).changeFragmentMethod(new MyAddressFragment(), context.getResources().getString(R.string.my_addresses));

                } else {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.please_login), Toast.LENGTH_LONG, 4).show();
                }

                break;
            case R.id.profileLinearLayout:
                if (Utils.isLogin(context)) {
                    ((MainActivity) context).changeFragmentMethod(new ProfileFragment(), context.getResources().getString(R.string.profile));
                } else {
                    CustomTastyToast.makeText(context, context.getResources().getString(R.string.please_login), Toast.LENGTH_LONG, 4).show();
                }

                break;

            case R.id.changeLanguge:
                changeLanguage();
                break;
            case R.id.contactUs:
                ((MainActivity) context).changeFragmentMethod(new AboutUsFragment(), "profile");
                break;
            case R.id.logout:
                // Starts a fresh MainActivity, finishes the current one through its static
                // reference, then clears the helper's stored preferences and ends the Facebook
                // login session.
                context.startActivity(new Intent(context, MainActivity.class));
                MainActivity.mainActivity.finish();
                SharedPreferencesHelper.clear(context);
                LoginManager.getInstance().logOut();
                break;
        }
    }

    /**
     * Toggles between two languages. A current language containing "en" switches to "ar", and any
     * other value, including "ar", switches to "en".
     */
    private void changeLanguage() {
        if (LanguageHelper.getCurrentLanguage(getActivity()).contains("en")) {
            Locale locale = new Locale("ar");
            // Both the default locale and the base context's resource configuration are updated,
            // so resource lookups in this process use the new language at once.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
            // Saved under SharedPrefConstants.Locale in the Language preferences file; commit
            // writes synchronously, so the value is stored before the activities are finished.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE).edit();
            editor.putString(SharedPrefConstants.Locale, "ar");
            editor.commit();
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE).edit();
            editor.putString(SharedPrefConstants.Locale, "en");
            editor.commit();
        }
        // finish only schedules teardown, so this fragment can still call startActivity
        // afterwards.
        Intent intent = new Intent(getActivity(), SplashScreen.class);
        getActivity().finish();
        MainActivity.mainActivity.finish();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        Utils.hideKeyboardOnSubmit(getActivity());
        // Checks the third bottom-navigation item (index 2) each time this tab resumes, keeping
        // the bar in step when the fragment is returned to.
        MainActivity.bottomNavigation.getMenu().getItem(2).setChecked(true);
        super.onResume();
    }
}
