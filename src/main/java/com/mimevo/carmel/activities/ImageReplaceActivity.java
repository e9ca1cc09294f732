/*
 * Lets the user pick one image from local photos, Facebook or Instagram and hands its path back to
 * the calling activity. The spinner chooses which picker fragment fills main_fragment, and each
 * fragment gets this activity as its SetImagePath. A pick calls saveImage, which keeps only the
 * latest path, and the addToCart button returns that path as the "img" extra with RESULT_OK. The
 * launching intent supplies limit, min, item_id and isCanvas; canvas mode hides the limit widgets.
 * The toolbar, navigation view, badge and running instance sit in static fields, so the most
 * recently created instance overwrites them.
 */
package com.mimevo.carmel.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jksiezni.permissive.Permissive;
import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.MainAdapterSelectionsSpinner;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.fragments.InstgramImageUpload;
import com.mimevo.carmel.fragments.LocalImageFragment;
import com.mimevo.carmel.fragments.facebookImageUpload;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.BitmapNameModel;
import com.mimevo.carmel.models.ImageToUploadModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.widget.milad.miladbadgeview.MiladBadgeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ImageReplaceActivity extends AppCompatActivity implements SetImagePath {
    public static List<BitmapNameModel> stringsImages = new ArrayList<>();
    Context context = this;
    public static Toolbar toolbar;
    ActionBar actionBar;
    private FragmentManager fragmentManager;
    /**
     * A fragment title is pushed on each switch and never popped here, because back finishes the
     * activity.
     */
    public Stack<String> titleStack = new Stack<>();
    public static BottomNavigationView bottomNavigation;
    public static MiladBadgeView badgeView;
    public static ImageReplaceActivity mainActivity;
    List<MainCatigoryModel.Item> cartList = new ArrayList<>();
    public static ImageView cartImageView;

    @BindView(R.id.spinner2)
    Spinner spinner;
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> stringsBASE64 = new ArrayList<>();

    /**
     * Passed to every picker fragment so that their picks arrive in saveImage below.
     */
    SetImagePath setImagePath = this;
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    int limit = 0;
    LinearLayout limitLinear;
    TextView counterLimit;
    int min = 0;
    String item_id;
    /**
     * Stays empty until saveImage stores a path; addToCart refuses to finish while it is empty.
     */
    String imageCanvas = "";
    String imageCanvasName = "";
    boolean isCanvas = false;
    LinearLayout addToCart;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        DemoApplication app = new DemoApplication();
        app.updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lets this thread do disk and network work without StrictMode penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);
        addToCart = findViewById(R.id.addToCart);
        addToCart.setVisibility(View.VISIBLE);
        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        isCanvas = getIntent().getBooleanExtra("isCanvas", false);
        spinner = findViewById(R.id.spinner2);

        ArrayList sizeS = (ArrayList) getIntent().getSerializableExtra("sizes");

        String[] titles = new String[]{"Local photos", "Facebook", "Instagram"};
        String[] titlesAr = new String[]{"صور الهاتف", "فيسبوك", "انستغرام"};
        // Both title arrays keep the same order, so the position checks in the listener map to the
        // same source in either language.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")) {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, titlesAr);
            spinner.setAdapter(adapter);
        } else {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, titles);
            spinner.setAdapter(adapter);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                // Fragments switch once write-storage permission is held; otherwise it is asked
                // for, and the selection runs again when it is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // Position 0 opens local photos, 1 opens Facebook, and any other position
                    // opens Instagram; each switch goes through changeFragmentMethod.
                    if (position == 0) {
                        changeFragmentMethod(LocalImageFragment.newInstance(setImagePath, true, 0, 0), context.getResources().getString(R.string.local_image));
                    } else if (position == 1) {
                        changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, true, 0, 0), context.getResources().getString(R.string.facebook));
                    } else {
                        changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, true, 0, 0), context.getResources().getString(R.string.instgram));
                    }
                } else {
                    // The refusal callback is empty, so a refused permission leaves the spinner
                    // set with no fragment shown.
                    mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(granted -> onItemSelected(adapterView, view, position, id))
                            .whenPermissionsRefused(refused -> {
                            });
                    mRequest.execute(ImageReplaceActivity.this);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try {
            // Reads this package's signing certificates, takes a SHA-1 digest of each and logs it
            // Base64-encoded (Base64.DEFAULT adds a trailing newline). Any failure is only logged,
            // and onCreate carries on.
            PackageInfo info = getPackageManager().getPackageInfo(

                    "com.mimevo.carmel",

                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }




        bottomNavigation = findViewById(R.id.bottom_navigation); //bottom navigationView for navigation menu item
        // The static handle is reset to whichever instance ran onCreate last.
        mainActivity = this;
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        counterLimit = findViewById(R.id.counterLimit);


        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Until a picker has reported a path, the tap only shows the add_image_first
                // toast.
                if (imageCanvas.equals("")) {
                    Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent returnIntent = new Intent();
                // Only the full path is returned; imageCanvasName stays inside this activity.
                returnIntent.putExtra("img", imageCanvas);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        applyBottomNavFont();   //set font for navigation view
        // In canvas mode the limit counter and its layout are hidden.
        if (isCanvas) {
            limitLinear.setVisibility(View.GONE);
            counterLimit.setVisibility(View.GONE);
        }
    }

    /*set font family bottom navigation view menu*/
    private void applyBottomNavFont() {

        // Walks the navigation view's menu item views and applies the Utils typeface to each
        // item's smallLabel and largeLabel. A label that is missing is null, fails instanceof and
        // is skipped.
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            View view = bottomNavigation.getChildAt(i);
            if (view instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) view;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                    View itemView = menuView.getChildAt(j);
                    View smaLabel = itemView.findViewById(R.id.smallLabel);
                    if (smaLabel instanceof TextView) {
                        TextView tv = (TextView) smaLabel;
                        tv.setTypeface(Utils.SetTFace(context));
                    }
                    View LargeLabel = itemView.findViewById(R.id.largeLabel);
                    if (LargeLabel instanceof TextView) {
                        TextView tv = (TextView) LargeLabel;
                        tv.setTypeface(Utils.SetTFace(context));
                    }
                }
            }
        }
    }

    //change fragment method
    public void changeFragmentMethod(Fragment fragment, String name) {
        // A null fragment is ignored, and no title is pushed for it.
        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
            fragmentTransaction.replace(R.id.main_fragment, fragment);
            // Each switch adds a back stack entry, but the back key does not pop them because
            // onBackPressed finishes instead.
            fragmentTransaction.addToBackStack("backStack");
            fragmentTransaction.commit();
            titleStack.push(name);
        }
    }

    @Override
    public void onBackPressed() {

        // Finishing without setResult gives the caller RESULT_CANCELED, and the fragment back
        // stack is dropped with the activity.
        finish();
    }

    @Override
    protected void onResume() {
        // The language update runs before super.onResume on every resume; any exception is printed
        // and ignored.
        try {
            DemoApplication app = new DemoApplication();
            app.updateLanguage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onResume();
    }


    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent)
        {
            // When a connection arrives, the activity restarts with its original intent. Otherwise
            // it shows the no_internt toast.
            NetworkInfo networkInfo = intent.getParcelableExtra(
                    ConnectivityManager.EXTRA_NETWORK_INFO
            );
            if (networkInfo.isConnected()){
                finish();
                startActivity(getIntent());
            }

            else {

                CustomTastyToast.makeText( context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG,
                                  3).show();

            }
        }

    };


    /**
     * Set only when the spinner finds the storage permission missing; its grant callback replays
     * that selection.
     */
    private Permissive.Action<Activity> mRequest;


    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only request code 1 with RESULT_OK replaces strings with the "list" extra from data.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                strings = new ArrayList<>();
                strings = data.getStringArrayListExtra("list");
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Each result is also passed to every fragment the support manager holds. Any
            // exception, thrown here or above, is caught and discarded.
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {

        }
    }

    // get img from local photo , facebook and instgram
    @Override
    public void saveImage(String path, String id) {

        // Each pick overwrites the one before. The name is the text after the last slash, so
        // "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path with no slash gives lastIndexOf -1, plus one
        // is 0, so the whole string is kept.
        imageCanvas = path;
        imageCanvasName = path.substring(path.lastIndexOf("/") + 1);

    }
}
