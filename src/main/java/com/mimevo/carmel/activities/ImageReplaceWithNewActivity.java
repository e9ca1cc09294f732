/*
 * Lets the user pick one replacement image from local photos, Facebook or Instagram and returns it
 * to the screen that started this activity. onCreate reads the caller's extras and fills a source
 * spinner; each selection swaps a picker fragment into the main container and wires the add
 * button. The fragments report the chosen image through the SetImagePath callback saveImage, which
 * stores its path and index. The add button then sends those back as the img and index extras with
 * RESULT_OK and finishes. Activity results are passed on to every attached fragment, so pickers
 * they launched can complete.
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
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.widget.milad.miladbadgeview.MiladBadgeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Implements SetImagePath itself and hands itself (setImagePath) to each picker fragment, so every
 * selection made in any source arrives in saveImage.
 */
public class ImageReplaceWithNewActivity extends AppCompatActivity implements SetImagePath {

    Context context = this;
    /**
     * Static so other classes can reach the bottom bar, badge, toolbar and the activity; onCreate
     * reassigns them, so they point at whichever instance ran onCreate last.
     */
    public static BottomNavigationView bottomNavigation;
    public static MiladBadgeView badgeView;
    public static ImageView cartImageView;
    public static Toolbar toolbar;
    public static ImageReplaceWithNewActivity mainActivity;
    ActionBar actionBar;
    public Stack<String> titleStack = new Stack<>();
    List<MainCatigoryModel.Item> cartList = new ArrayList<>();
    FloatingActionButton floatingActionButton;
    LinearLayout addToCart;
    TextView counterLimit;
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> stringsBASE64 = new ArrayList<>();
    SetImagePath setImagePath = this;
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    private FragmentManager fragmentManager;
    int limit = 0, min = 0;
    /**
     * imageCanvas and imageIndex stay empty until a fragment calls saveImage, and the add button
     * uses that to tell whether anything was chosen.
     */
    String imageIndex = "", imageCanvas = "", item_id, imageCanvasName = "";
    boolean isCanvas = false;
    public static List<BitmapNameModel> stringsImages = new ArrayList<>();
    ArrayList<String> getSelectedImg = new ArrayList<>();
    LinearLayout limitLinear;
    Spinner spinner;
    private Permissive.Action<Activity> mRequest;

    /**
     * Order matters here: the window feature and the language are applied before setContentView,
     * and bottomNavigation must be found before applyBottomNavFont walks it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        new DemoApplication().updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // limit and min fall back to 0 when the caller sends no such extra.
        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);
        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        // Null when the caller sends no list extra; it is passed as is to the local-photos
        // fragment.
        getSelectedImg = getIntent().getStringArrayListExtra("list");
        isCanvas = getIntent().getBooleanExtra("isCanvas", false);
        spinner = findViewById(R.id.spinner2);
        ArrayList sizes = (ArrayList) getIntent().getSerializableExtra("sizes");
        String[] items = new String[]{"Local photos", "Facebook", "Instagram"};
        String[] items_ar = new String[]{"صور الهاتف", "فيسبوك", "انستغرام"};
        String language = LanguageHelper.getCurrentLanguage(context);
        // Only the exact code ar gets the Arabic label set; any other language gets the English
        // one. Both arrays keep the same order, so positions 0 to 2 always mean local, Facebook,
        // Instagram.
        if (language.equals("ar")) {
            MainAdapterSelectionsSpinner mainAdapterSelectionsSpinner = new MainAdapterSelectionsSpinner(ImageReplaceWithNewActivity.this, R.layout.spinner_view_img, items_ar);
            spinner.setAdapter(mainAdapterSelectionsSpinner);
        } else {
            MainAdapterSelectionsSpinner mainAdapterSelectionsSpinner = new MainAdapterSelectionsSpinner(ImageReplaceWithNewActivity.this, R.layout.spinner_view_img, items);
            spinner.setAdapter(mainAdapterSelectionsSpinner);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A source opens only with write-storage permission granted; otherwise it is
                    // asked for, and the selection runs again when it is granted. The spinner also
                    // fires this once at first layout, which opens local photos.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Only the local-photos picker also receives the preselected list. Any
                        // position other than 0 or 1 opens Instagram.
                        if (position == 0) {
                            changeFragmentMethod(ReplaceNewImageFragment.newInstance(getSelectedImg, setImagePath, true, 0, 0), context.getResources().getString(R.string.local_image));
                        } else if (position == 1) {
                            changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, true, 0, 0), context.getResources().getString(R.string.facebook));
                        } else {
                            changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, true, 0, 0), context.getResources().getString(R.string.instgram));
                        }
                    } else {
                        // A refusal runs an empty handler, so the fragment area stays as it was
                        // and the user must pick again to be asked again.
                        mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .whenPermissionsGranted(granted -> onItemSelected(parent, view, position, id))
                                .whenPermissionsRefused(refused -> {
                                });
                        mRequest.execute(ImageReplaceWithNewActivity.this);
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Logs the hash of the app's signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.mimevo.carmel",
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is digested on its own; any failure is only logged, so
            // onCreate carries on.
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
        mainActivity = this;
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        addToCart = findViewById(R.id.addToCart);
        addToCart.setVisibility(View.VISIBLE);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until saveImage has run, a toast asks for an image first. Otherwise, for example
                // with path p and index 2, the caller gets img=p and index=2 and this screen
                // closes.
                if (imageCanvas.equals("")) {
                    Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("img", imageCanvas);
                    intent.putExtra("index", imageIndex);
                    setResult(RESULT_OK, intent);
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

        applyBottomNavFont();
        // In canvas mode the limit row and counter are hidden; no other code here touches them.
        if (isCanvas) {
            limitLinear.setVisibility(View.GONE);
            counterLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the bottom bar's children for its BottomNavigationMenuView, then gives each item's
     * small and large label the app typeface; label views that are missing or not TextViews are
     * skipped.
     */
    private void applyBottomNavFont() {
        for (int i = 0; i < bottomNavigation.getChildCount(); ++i) {
            View viewMenu = bottomNavigation.getChildAt(i);
            if (viewMenu instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) viewMenu;
                for (int m = 0; m < menuView.getChildCount(); ++m) {
                    View viewSubMenu = menuView.getChildAt(m);
                    View smallLabel = viewSubMenu.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        ((TextView) smallLabel).setTypeface(Utils.SetTFace(context));
                    }

                    View largeLabel = viewSubMenu.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        ((TextView) largeLabel).setTypeface(Utils.SetTFace(context));
                    }
                }
            }
        }
    }


    /**
     * Replaces whatever is in main_fragment with the slide animations, records the change on the
     * back stack and pushes the page title; a null fragment changes nothing. Every spinner
     * selection goes through here, so titleStack grows by one per switch.
     */
    public void changeFragmentMethod(Fragment callFragment, String pageName) {
        if (callFragment != null) {
            fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
            fragmentTransaction.replace(R.id.main_fragment, callFragment);
            fragmentTransaction.addToBackStack("backStack");
            fragmentTransaction.commit();
            titleStack.push(pageName);

        }
    }

    /**
     * Back closes the whole activity with no result set, so neither the fragment back stack nor
     * titleStack is popped here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reapplies the saved language on every resume, before super.onResume; any error is printed
     * and ignored.
     */
    @Override
    protected void onResume() {
        try {
            DemoApplication demoApplication = new DemoApplication();
            demoApplication.updateLanguage(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }





    // Restarts the screen once the network is back
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On reconnect the activity is finished and restarted with its own intent, so limit,
            // min, the list and isCanvas are read again, but any image already chosen is lost.
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (netInfo.isConnected()) {

                finish();
                startActivity(getIntent());

            } else {
                CustomTastyToast.makeText(context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG,
                        3).show();

            }
        }
    };

    /**
     * For request 1 with RESULT_OK, strings is replaced by the returned list extra. Every result,
     * whatever its code, is then forwarded to all attached fragments; any exception is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    strings = new ArrayList<>();
                    strings = data.getStringArrayListExtra("list");
                }
            }
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Called by the picker fragments; each call overwrites the previous path and index, so only
     * the last choice is returned.
     */
    @Override
    public void saveImage(String path, String index) {
        imageCanvas = path;
        imageIndex = index;
    }



}
