/*
 * Lets the user pick one image from local photos, Facebook or Instagram, shown as a spinner, with
 * each source hosted as a fragment in the main_fragment container. The fragments get this activity
 * as their SetImagePath callback and report the chosen image through saveImage, which stores its
 * path and index. The add-to-cart button then opens CoverActivity with that image, its index, the
 * item id, the selected-image list and the sizes list, and closes this screen. onActivityResult
 * passes each result on to the attached fragments so they can handle their own pickers.
 */
package com.mimevo.carmel.activities;

import android.Manifest;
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

import butterknife.ButterKnife;

import com.github.jksiezni.permissive.Permissive;
import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.MainAdapterSelectionsSpinner;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.fragments.InstgramImageUpload;
import com.mimevo.carmel.fragments.ReplaceNewImageFragment;
import com.mimevo.carmel.fragments.facebookImageUpload;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.BitmapNameModel;
import com.mimevo.carmel.models.ImageToUploadModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.widget.milad.miladbadgeview.MiladBadgeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ImageReplaceCOVERWithNewActivity extends AppCompatActivity implements SetImagePath {
    /**
     * Points at this activity and is used wherever the listeners and helpers below need a Context.
     */
    Context context = this;
    /**
     * On a connectivity broadcast, a connected network restarts the screen by finishing it and
     * starting the same intent again; otherwise a no-internet toast is shown.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo.isConnected()) {
                finish();
                startActivity(getIntent());
            } else {
                CustomTastyToast.makeText(context, context.getResources().
                        getString(R.string.no_internt), Toast.LENGTH_LONG, 3).show();
            }
        }
    };
    /**
     * Receives one title for each fragment switch, in the order they were made.
     */
    public Stack<String> titleStack = new Stack<>();
    private FragmentManager fragmentManager;
    List<MainCatigoryModel.Item> cartList = new ArrayList<>();
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> stringsBASE64 = new ArrayList<>();
    /**
     * The activity itself, handed to every source fragment so that their picks arrive in
     * saveImage.
     */
    SetImagePath setImagePath = this;
    /**
     * Static, so the list is shared by every instance of this activity.
     */
    public static List<BitmapNameModel> stringsImages = new ArrayList<>();
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    Spinner spinner;
    TextView counterLimit;
    ArrayList<ProductSubItemModel.ItemColor> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        // The language is updated before the layout is inflated below.
        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);
        // Applies only above API level GINGERBREAD, and lifts all thread-policy checks for the
        // main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            android.os.StrictMode.ThreadPolicy policy = new
                    android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }
        // A missing extra gives a default of 0 for limit and min, null for item_id, and false for
        // isCanvas.
        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);
        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        // Replaces the empty list in the field's initializer; if the "list" extra is missing, this
        // gives null.
        getSelectedImg = getIntent().getStringArrayListExtra("list");
        isCanvas = getIntent().getBooleanExtra("isCanvas", false);
        spinner = findViewById(R.id.spinner2);
        // An unchecked cast of the serialized "sizes" extra; it is passed through unchanged to
        // CoverActivity.
        myList = (ArrayList<ProductSubItemModel.ItemColor>)
                getIntent().getSerializableExtra("sizes");
        // Position 0 is local, 1 is Facebook and 2 is Instagram, in this order, and the Arabic
        // labels keep the same order.
        String[] list = {"Local photos", "Facebook", "Instagram"};
        String[] listAr = {"صور الهاتف", "فيسبوك", "انستغرام"};
        // Arabic labels are shown only when the current language is exactly "ar"; any other
        // language gets the English list.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")
                ) {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(ImageReplaceCOVERWithNewActivity.this,
                    R.layout.spinner_view_img, listAr);
            spinner.setAdapter(adapter);
        } else {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(ImageReplaceCOVERWithNewActivity.this,
                    R.layout.spinner_view_img, list);
            spinner.setAdapter(adapter);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {


                // A source is opened only once storage permission is granted; until then it is
                // asked for, and the selection runs again when it is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.
                        PERMISSION_GRANTED) {
                    if (position == 0) {
                        // The local source also receives the preselected image list taken from the
                        // intent.
                        changeFragmentMethod(ReplaceNewImageFragment.newInstance(getSelectedImg, setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.local_image));

                    } else if (position == 1) {
                        changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.facebook));
                    } else {
                        // Reached for any position other than 0 or 1.
                        changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.instgram));
                    }

                } else {
                    // The request is kept in a field; because the refusal handler is empty, a
                    // refused permission leaves the selection with no fragment opened.
                    mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(granted -> onItemSelected(adapterView, view, position, id))
                            .whenPermissionsRefused(refused -> {
                            });
                    mRequest.execute(ImageReplaceCOVERWithNewActivity.this);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // For each signing certificate of the package, logs the Base64 form of its SHA-1 digest
        // under "hash key". Any failure is only logged, and onCreate goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.mimevo.carmel", PackageManager.GET_SIGNATURES);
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

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // A static reference to the most recently created instance.
        mainActivity = ImageReplaceCOVERWithNewActivity.this;
        // Read before setSupportActionBar runs, so it holds the action bar from before the toolbar
        // was installed.
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        floatingActionButton = findViewById(R.id.floatingActionButton);
        addToCart = findViewById(R.id.addToCart);
        addToCart.setVisibility(View.VISIBLE);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageCanvas stays "" until a fragment calls saveImage, so an empty value means
                // nothing has been picked yet.
                if (imageCanvas.equals("")) {
                    Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                } else {
                    Intent mainIntent = new Intent(ImageReplaceCOVERWithNewActivity.this, CoverActivity.class);
                    mainIntent.putExtra("img", imageCanvas);
                    mainIntent.putExtra("index", imageIndex);
                    // The cover flag is sent as the string "True", not as a boolean.
                    mainIntent.putExtra("isCover", "True");

                    item_id = getIntent().getStringExtra("item_id");
                    mainIntent.putExtra("item_id", item_id);
                    // The same list and sizes the activity received are forwarded, and either may
                    // be null if the caller did not send them.
                    mainIntent.putStringArrayListExtra("list", getSelectedImg);
                    mainIntent.putExtra("sizes", myList);
                    startActivity(mainIntent);
                    // Finishing after the start removes this picker from the back stack, so Back
                    // in CoverActivity skips it.
                    finish();

                }

            }
        });
        counterLimit = findViewById(R.id.counterLimit);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs after bottomNavigation has been looked up; otherwise the loop would have no view to
        // walk.
        applyBottomNavFont();
        // In canvas mode the limit row and counter are hidden.
        if (isCanvas) {
            limitLinear.setVisibility(View.GONE);
            counterLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the bottom navigation's direct children, and for each BottomNavigationMenuView sets
     * the app typeface on every item's small and large label. Labels that are missing or are not
     * TextViews fail the instanceof check and are skipped.
     */
    private void applyBottomNavFont() {
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {

            View v = bottomNavigation.getChildAt(i);
            if (v instanceof BottomNavigationMenuView) {

                BottomNavigationMenuView menuView = (BottomNavigationMenuView) v;
                for (int j = 0; j < menuView.getChildCount(); j++) {

                    View item = menuView.getChildAt(j);
                    View smallLabel = item.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        ((TextView) smallLabel).setTypeface(Utils.SetTFace(context));
                    }
                    View largeLabel = item.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        ((TextView) largeLabel).setTypeface(Utils.SetTFace(context));
                    }
                }
            }
        }

    }

    /**
     * A null fragment is ignored. Otherwise the container is replaced with a slide animation, the
     * change is added to the "backStack" entry and committed, and the title is pushed at once,
     * even though the commit itself runs later.
     */
    public void changeFragmentMethod(Fragment fragment, String title) {

        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
            fragmentTransaction.replace(R.id.main_fragment, fragment);
            fragmentTransaction.addToBackStack("backStack");
            fragmentTransaction.commit();
            titleStack.push(title);


        }
    }




    /**
     * Back closes the whole activity instead of popping the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // Reapplies the language each time the screen returns; a failure is printed and does not
        // stop the resume.
        try {
            DemoApplication demoApplication = new DemoApplication();
            demoApplication.updateLanguage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        try {
            // Only request code 1 with RESULT_OK replaces strings with the returned "list" extra.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                strings = new ArrayList<>();
                strings = data.getStringArrayListExtra("list");
            }
            // Every attached fragment receives every result, whatever its request code, so each
            // fragment filters for its own code. Any exception stops the loop and is swallowed.
            List<Fragment> fragmentsList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentsList) {

                fragment.onActivityResult(requestCode, resultCode, data);

            }
        } catch (Exception e) {
        }
    }

    /**
     * limit and min are filled from the intent extras in onCreate.
     */
    int limit = 0;
    int min = 0;
    FloatingActionButton floatingActionButton;
    ActionBar actionBar;
    public static Toolbar toolbar;
    public static MiladBadgeView badgeView;
    public static ImageView cartImageView;
    public static BottomNavigationView bottomNavigation;
    public static ImageReplaceCOVERWithNewActivity mainActivity;
    LinearLayout addToCart;
    LinearLayout limitLinear;
    /**
     * Both are empty until saveImage runs, and both are read by the add-to-cart handler.
     */
    String imageIndex = "";
    String imageCanvas = "";
    String imageCanvasName = "";
    String item_id;
    boolean isCanvas = false;
    ArrayList<String> getSelectedImg = new ArrayList<>();
    private Permissive.Action<Activity> mRequest;

    /**
     * Called back by the source fragments; each call overwrites the previous path and index, so
     * the last pick wins.
     */
    @Override
    public void saveImage(String img, String index) {

        imageCanvas = img;
        imageIndex = index;

    }


}
