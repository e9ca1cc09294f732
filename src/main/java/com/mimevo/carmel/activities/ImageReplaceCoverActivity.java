/*
 * Lets the user pick a replacement image for an existing cover from local photos, Facebook or
 * Instagram, with each source opened as a fragment from a spinner once storage permission is
 * granted. The fragments call back into saveImage, which keeps the chosen path and its file name.
 * The add-to-cart button writes that path into the static coverModel of CoverActivity, asks
 * CoverActivity to replace its image, and closes this screen. Other activity results are forwarded
 * to the attached fragments.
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
import com.mimevo.carmel.fragments.LocalImageFragment;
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

public class ImageReplaceCoverActivity extends AppCompatActivity implements SetImagePath {
    /**
     * This activity, used as the Context by the listeners and helpers below.
     */
    Context context = this;
    /**
     * On a connectivity broadcast, a connected network restarts this screen with its own intent; a
     * disconnected one shows a no-internet toast.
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
     * Gets a title pushed on every fragment switch.
     */
    public Stack<String> titleStack = new Stack<>();
    private FragmentManager fragmentManager;
    List<MainCatigoryModel.Item> cartList = new ArrayList<>();
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> stringsBASE64 = new ArrayList<>();
    /**
     * The activity itself, passed to each source fragment so that its pick lands in saveImage.
     */
    SetImagePath setImagePath = this;
    /**
     * Static, so this list is shared across instances of the activity.
     */
    public static List<BitmapNameModel> stringsImages = new ArrayList<>();
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    Spinner spinner;
    TextView counterLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        // The language is updated before setContentView inflates the layout.
        DemoApplication demoApplication = new DemoApplication();
        demoApplication.updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);
        // Above API level GINGERBREAD, the main thread's policy is set to permit everything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            android.os.StrictMode.ThreadPolicy policy = new
                    android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }
        // Extras that are absent default to 0 for limit and min, null for item_id and false for
        // isCanvas.
        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);
        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        isCanvas = getIntent().getBooleanExtra("isCanvas", false);
        spinner = findViewById(R.id.spinner2);
        addToCart = findViewById(R.id.addToCart);
        // A local unchecked cast of the serialized "sizes" extra, which is null when the extra is
        // absent.
        ArrayList<ProductSubItemModel.ItemColor> myList = (ArrayList<ProductSubItemModel.ItemColor>)
                getIntent().getSerializableExtra("sizes");
        // The spinner positions follow this order: 0 is local, 1 is Facebook and 2 is Instagram.
        // The Arabic array matches it.
        String[] list = {"Local photos", "Facebook", "Instagram"};
        String[] listAr = {"صور الهاتف", "فيسبوك", "انستغرام"};
        // Only the exact language code "ar" selects the Arabic labels.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar")
                ) {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(ImageReplaceCoverActivity.this,
                    R.layout.spinner_view_img, listAr);
            spinner.setAdapter(adapter);
        } else {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(ImageReplaceCoverActivity.this,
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
                        // This screen uses LocalImageFragment for local photos, and it receives no
                        // preselected list.
                        changeFragmentMethod(LocalImageFragment.newInstance(setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.local_image));

                    } else if (position == 1) {
                        changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.facebook));
                    } else {
                        // Any position past 1 opens Instagram.
                        changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, true, 0, 0),
                                context.getResources().getString(R.string.instgram));
                    }

                } else {
                    // The request is stored in a field; refusal runs an empty handler, so no
                    // source opens.
                    mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(granted -> onItemSelected(adapterView, view, position, id))
                            .whenPermissionsRefused(refused -> {
                            });
                    mRequest.execute(ImageReplaceCoverActivity.this);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Logs the Base64 SHA-1 digest of each signing certificate; errors are logged and onCreate
        // goes on.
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
        // A static reference, overwritten by each new instance.
        mainActivity = ImageReplaceCoverActivity.this;
        // Read before setSupportActionBar, so it does not refer to the toolbar installed next.
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        counterLimit = findViewById(R.id.counterLimit);
        addToCart.setVisibility(View.VISIBLE);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty imageCanvas means no fragment has called saveImage yet.
                if (imageCanvas.equals("")) {
                    Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                } else {
                    // The static cover model is updated before repalceImg runs, and this screen
                    // then closes without starting a new activity.
                    CoverActivity.coverModel.setImg(imageCanvas);

                    CoverActivity.repalceImg();

                    finish();
                }

            }
        });

        // Needs bottomNavigation, which is assigned earlier in onCreate.
        applyBottomNavFont();
        // Canvas mode hides the limit row and the counter.
        if (isCanvas) {
            limitLinear.setVisibility(View.GONE);
            counterLimit.setVisibility(View.GONE);
        }
    }

    /**
     * For each BottomNavigationMenuView among the navigation's children, gives every item's small
     * and large labels the app typeface. A missing label or one that is not a TextView is skipped
     * by the instanceof check.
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
     * Ignores null. Otherwise it swaps the main_fragment container with a slide animation, records
     * the change under the "backStack" name, commits it, and pushes the title right away.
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
     * Closes the activity rather than stepping back through the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // Updates the language on every resume; any exception is only printed.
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
            // strings is replaced by the returned "list" extra only for request code 1 with
            // RESULT_OK.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                strings = new ArrayList<>();
                strings = data.getStringArrayListExtra("list");
            }
            // Forwards every result to all attached fragments without checking the request code;
            // any exception ends the loop and is swallowed.
            List<Fragment> fragmentsList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentsList) {

                fragment.onActivityResult(requestCode, resultCode, data);

            }
        } catch (Exception e) {
        }
    }

    int limit = 0;
    int min = 0;
    ActionBar actionBar;
    public static Toolbar toolbar;
    public static MiladBadgeView badgeView;
    public static ImageView cartImageView;
    public static BottomNavigationView bottomNavigation;
    public static ImageReplaceCoverActivity mainActivity;
    LinearLayout addToCart;
    LinearLayout limitLinear;
    /**
     * imageCanvas holds the picked path, and imageCanvasName holds its last path segment; both are
     * set by saveImage.
     */
    String imageCanvas = "";
    String imageCanvasName = "";
    String item_id;
    boolean isCanvas = false;
    private Permissive.Action<Activity> mRequest;

    /**
     * Fragment callback in which the latest pick replaces the earlier one; the index argument is
     * not stored here.
     */
    @Override
    public void saveImage(String img, String index) {

        imageCanvas = img;
        // Keeps the text after the last "/": for "/sdcard/DCIM/a.jpg", lastIndexOf gives 12 and
        // the substring from 13 is "a.jpg". A path with no slash gives -1 + 1 = 0, so the whole
        // string is kept.
        imageCanvasName = imageCanvas.substring(imageCanvas.lastIndexOf("/") + 1);

    }


}
