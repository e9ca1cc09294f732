/*
 * Hosts the app's main screen: a toolbar title, a bottom navigation bar and one fragment container
 * whose content each tab swaps, plus the launch of the external payment page. onCreate sets up the
 * window, the static view references and the tab listener, then shows HomeFragment. That first
 * fragment is the bottom of the back stack, which onBackPressed refuses to pop. Logged-in users
 * also get a cart-count badge from getUserCart. sendMessage wraps the order in a MobileRequest
 * built by getMobileRequest and hands it to the payment SDK's WebviewActivity.
 */
package com.mimevo.carmel.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mimevo.carmel.R;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.fragments.CartFragment;
import com.mimevo.carmel.fragments.HomeFragment;
import com.mimevo.carmel.fragments.MoreFragment;
import com.mimevo.carmel.fragments.MyOrderFragment;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.UserCartModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.telr.mobile.sdk.activty.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.Address;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity {

    /**
     * Both values are copied as the store id and key into each MobileRequest built by
     * getMobileRequest.
     */
    public static final String STORE_ID = "YOUR_STORE_ID";
    public static final String KEY = "YOUR_AUTH_KEY";
    /**
     * Assigned only inside changeFragmentMethod or changeFragmentMethodADD. onCreate always calls
     * one of them first, so it is set before onBackPressed reads it.
     */
    private FragmentManager fragmentManager;
    /**
     * These statics are set in onCreate and point at the most recently created instance's views,
     * so other classes can reach them without an activity reference.
     */
    public static BottomNavigationView bottomNavigation;
    Context context = MainActivity.this;
    ActionBar actionBar;
    public static Toolbar toolbar;
    public static MainActivity mainActivity;
    TextView textViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs before setContentView, so whatever it changes on the context is in place before the
        // layout is inflated.
        new DemoApplication().updateLanguage(context);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // On every API level above 9, permitAll lifts all thread-policy checks, so work such as
        // network or disk access on the main thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        textViewTitle = findViewById(R.id.textView);
        // Hashes the app's signing certificates; the result is not used
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.mimevo.carmel", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Published statically together with bottomNavigation and toolbar, so later calls through
        // MainActivity.mainActivity reach this instance.
        mainActivity = this;
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The reselect listener is empty, so tapping the tab that is already selected does not
        // rebuild or stack its fragment.
        bottomNavigation.setOnNavigationItemReselectedListener(onNavigationItemReselectedListener);
        applyBottomNavFont();
        // This first transaction pushes the single back-stack entry that onBackPressed keeps, so
        // Home stays as the bottom screen.
        changeFragmentMethod(new HomeFragment(), getResources().getString(R.string.home));
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_home:
                        changeFragmentMethod(new HomeFragment(), getResources().getString(R.string.home));
                        break;
                    case R.id.action_product:
                        // The cart and more tabs open only for logged-in users; otherwise
                        // LoginActivity starts and false leaves the highlighted tab unchanged.
                        if (Utils.isLogin(MainActivity.this)) {
                            changeFragmentMethod(new CartFragment(), getResources().getString(R.string.cart));
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return false;
                        }
                        break;
                    case R.id.action_more:
                        if (Utils.isLogin(MainActivity.this)) {
                            changeFragmentMethod(new MoreFragment(), getResources().getString(R.string.more));
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return false;
                        }
                        break;
                }
                // Returning true marks the tapped item as selected; a user sent to LoginActivity
                // instead keeps the earlier tab, so a later tap selects this one again.
                return true;
            }
        });
        // The cart badge is requested only for a logged-in user, so guests never see a count.
        if (Utils.isLogin(this)) {
            getUserCart();
        }
        try {
            // An intent without extras or without "value" throws a NullPointerException, which the
            // empty catch swallows, leaving Home shown. With "transactionHistory", MyOrderFragment
            // replaces Home and the back stack holds two entries.
            String msg = getIntent().getExtras().getString("value");
            if (msg.equals("transactionHistory")) {
                changeFragmentMethod(new MyOrderFragment(), context.getResources().getString(R.string.your_orders));
            }
        } catch (Exception e) {
        }


    }

    private BottomNavigationView.OnNavigationItemReselectedListener onNavigationItemReselectedListener = new BottomNavigationView.OnNavigationItemReselectedListener() {
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {
        }
    };
    /**
     * On a connectivity broadcast, a connected network restarts this activity and a lost one shows
     * a long toast.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (currentNetworkInfo.isConnected()) {
                finish();
                // Restarting with getIntent() keeps the original extras, so a launch with "value"
                // of "transactionHistory" reopens the orders screen.
                startActivity(getIntent());
            } else {
                CustomTastyToast.makeText(context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG, 3).show();
            }
        }
    };

    /**
     * Fetches the cart asynchronously and, on success, attaches a count badge to a
     * bottom-navigation item. A failure leaves the bar unchanged.
     */
    public void getUserCart() {
        new BusinessManager().getUserCart(MainActivity.this, new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String message) {
                try {
                    UserCartModel model = (UserCartModel) object;
                    BottomNavigationMenuView bottomNavigationMenuView =
                            (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
                    // Child 0 of the BottomNavigationView is its menu view, and index 1 is the
                    // second tab's item view, which receives the badge.
                    BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

                    View badge = LayoutInflater.from(MainActivity.this)
                            .inflate(R.layout.homescreen_count, bottomNavigationMenuView,
                                    false);
                    TextView itemCount = badge.findViewById(R.id.notification_badge);
                    // An empty cart still adds the badge but hides its text view, so "0" is never
                    // shown. Three items would display "3".
                    if (model.getData().getCarts().size()==0) {
                        itemCount.setVisibility(View.GONE);
                    }
                    itemCount.setText(model.getData().getCarts().size() + "");
                    itemView.addView(badge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Walks the navigation bar down to each item and applies Utils.SetTFace's typeface to both
     * labels. The labels are found by the design library ids smallLabel and largeLabel, and any
     * view that is missing or not a TextView is skipped.
     */
    private void applyBottomNavFont() {
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            View v = bottomNavigation.getChildAt(i);
            if (v instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView viewMenu = (BottomNavigationMenuView) v;
                for (int j = 0; j < viewMenu.getChildCount(); j++) {
                    View item = viewMenu.getChildAt(j);
                    View smallLableText = item.findViewById(R.id.smallLabel);
                    if (smallLableText instanceof TextView) {
                        ((TextView) smallLableText).setTypeface(Utils.SetTFace(context));
                    }
                    View largeLableText = item.findViewById(R.id.largeLabel);
                    if (largeLableText instanceof TextView) {
                        ((TextView) largeLableText).setTypeface(Utils.SetTFace(context));
                    }
                }
            }
        }
    }

    /**
     * Replace removes whatever fragments sit in main_fragment before adding the new one. Each call
     * pushes an entry named "backStack", so back undoes it. A null fragment does nothing, and the
     * title stays as it was.
     */
    public void changeFragmentMethod(Fragment fragment, String title) {
        if (fragment != null) {
            fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
            ft.replace(R.id.main_fragment, fragment);
            ft.addToBackStack("backStack");
            ft.commit();
            textViewTitle.setText(title);
        }
    }

    /**
     * Unlike changeFragmentMethod, add keeps the existing fragments in the container underneath
     * the new one. Back removes only the added fragment.
     */
    public void changeFragmentMethodADD(Fragment fragment, String title) {
        if (fragment != null) {
            fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
            ft.add(R.id.main_fragment, fragment);
            ft.addToBackStack("backStack");
            ft.commit();
            textViewTitle.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the launch transaction for Home remains, so back is ignored
        // there. For example, Home then Cart gives a count of 2; one back press returns to Home
        // and a second does nothing.
        if (fragmentManager.getBackStackEntryCount() == 1)
            return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        try {
            // Reapplied on each resume and wrapped so that a failure only logs. super.onResume
            // runs afterwards either way.
            new DemoApplication().updateLanguage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    /**
     * Starts the payment SDK's WebviewActivity with a request for this order. The SDK receives the
     * success and failure activities as fully qualified class name strings.
     */
    public void sendMessage(String region, String city, String price, String billID, String address) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start go through the stored context field.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest(region, city, price, billID, address));

        /**
         * Add classes to handle payment outcomes.
         */
        intent.putExtra("successClass", "com.mimevo.carmel.activities.SuccessTransationActivity");
        intent.putExtra("failedClass", "com.mimevo.carmel.activities.FailedTransationActivity");

        intent.putExtra("securityEnabled", true);
        startActivity(intent);
    }

    /**
     * Builds the payment request for the logged-in user's order.
     */
    private MobileRequest getMobileRequest(String region, String city, String price, String billID, String address) {
        // When the user is logged in, the stored login object replaces this empty model. Every
        // user field below reads model.getData(), so it depends on that object having been saved.
        LoginRegisterModel model = new LoginRegisterModel();
        if (Utils.isLogin(context)) {
            model = (LoginRegisterModel) SharedPreferencesHelper.getSharedPreferencesObject(context,
                    SharedPrefConstants.loginObject, LoginRegisterModel.class);
        }
        MobileRequest request = new MobileRequest();

        request.setStore(STORE_ID);
        request.setKey(KEY);
        App app = new App();
        app.setId("123456789");
        app.setName("SAMPLE STUDIO");
        app.setUser(model.getData().getId());
        app.setVersion("0.0.1");
        app.setSdk("123");
        request.setApp(app);

        Tran tran = new Tran();

        // These transaction settings are fixed for every order. Only the cart id, description and
        // amount come from the arguments, and the amount is passed on as the caller's string,
        // unchanged.
        tran.setTest("0");
        tran.setType("auth");
        tran.setClazz("paypage");
        tran.setCartid(billID);
        // The bill id serves as both cart id and description, so a billID of "A17" gives the
        // description "Order Number: A17".
        tran.setDescription("Order Number: " + billID);
        tran.setCurrency("AED");
        tran.setAmount(price);
        tran.setLangauge("en");
        request.setTran(tran);
        Billing bill = new Billing();
        Address addr = new Address();
        addr.setCity(city);

        /**
         * Country is the ISO 3166-1 code designating the customer's country;
         * AE for United Arab Emirates.
         */
        addr.setCountry("AE");
        addr.setRegion(region);
        addr.setLine1(address);
        bill.setAddress(addr);
        // First name, last name, email and phone all come from the login data, while the title is
        // always "Mr".
        Name name = new Name();
        name.setFirst(model.getData().getFirstName());
        name.setLast(model.getData().getLastName());
        name.setTitle("Mr");
        bill.setName(name);
        bill.setEmail(model.getData().getEmail());
        bill.setPhone(model.getData().getPhone());
        request.setBilling(bill);
        return request;
    }
}
