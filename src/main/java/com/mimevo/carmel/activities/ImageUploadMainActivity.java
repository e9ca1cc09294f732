/*
 * Lets the user pick photos from a source chosen in a spinner (local, Facebook or Instagram), each
 * shown as a fragment that reports picks back through saveImage. In normal mode the activity keeps
 * a toggled list of chosen image paths, shows a counter against min and limit, and shows the add
 * button once min is reached; the button sends the list to CoverActivity. In canvas mode it keeps
 * only the latest image and sends it with its file name to CanvasActivity. Results for request
 * code 1 replace the list and are then forwarded to every fragment.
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
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.widget.milad.miladbadgeview.MiladBadgeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ImageUploadMainActivity extends AppCompatActivity implements SetImagePath {
    Context context = this;
    private FragmentManager fragmentManager;
    /**
     * These static references are overwritten in each onCreate, so they point to the views of the
     * most recently created instance.
     */
    public static BottomNavigationView bottomNavigation;
    public static Toolbar toolbar;
    /**
     * One label is pushed for each fragment that changeFragmentMethod shows; nothing in this class
     * pops it.
     */
    public Stack<String> titleStack = new Stack<>();
    List<MainCatigoryModel.Item> cartList = new ArrayList<>();
    /**
     * Selected image paths in normal mode: toggled by saveImage, replaced by a request code 1
     * result, and sent to CoverActivity.
     */
    ArrayList<String> strings = new ArrayList<>();
    public static List<BitmapNameModel> stringsImages = new ArrayList<>();
    /**
     * Mirrors strings.size() after each saveImage; reset to 0 in onResume and right after the next
     * screen is launched.
     */
    public static int size = 0;
    ArrayList<String> stringsBASE64 = new ArrayList<>();

    public static ImageUploadMainActivity mainActivity;

    public static ImageView cartImageView;
    public static MiladBadgeView badgeView;
    SetImagePath setImagePath = this;
    ActionBar actionBar;
    LinearLayout limitLinear, addToCart;
    TextView counterLimit;
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    /**
     * Both come from intent extras and default to 0; they are passed to each source fragment, and
     * here limit only appears in the counter text.
     */
    int limit = 0, min = 0;
    /**
     * An empty imageCanvas means no canvas image has been chosen yet, which blocks the add button.
     */
    String imageCanvas = "", imageCanvasName = "", item_id;
    Spinner spinner;
    boolean isCanvas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        new DemoApplication().updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);
        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        isCanvas = getIntent().getBooleanExtra("isCanvas", false);

        spinner = findViewById(R.id.spinner2);
        // May be null if the extra is absent; it is passed through unchanged to CanvasActivity or
        // CoverActivity.
        final ArrayList<String> sizes = (ArrayList<String>) getIntent().getSerializableExtra("sizes");

        // The order of both arrays must match the position checks in onItemSelected: 0 is local, 1
        // is Facebook, anything else is Instagram.
        final String[] selections = new String[]{"Local photos", "Facebook", "Instagram"};
        final String[] selectionsAr = new String[]{"صور الهاتف", "فيسبوك", "انستغرام"};
        if (LanguageHelper.getCurrentLanguage(ImageUploadMainActivity.this).equals("ar")) {

            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, selectionsAr);
            spinner.setAdapter(adapter);
        } else {
            MainAdapterSelectionsSpinner adapter = new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, selections);
            spinner.setAdapter(adapter);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A source fragment is only loaded with storage write permission granted;
                // otherwise it is asked for, and the selection runs again when it is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (position == 0) {
                        // Each fragment receives this activity as its SetImagePath callback, plus
                        // the mode and the selection bounds.
                        changeFragmentMethod(LocalImageFragment.newInstance(setImagePath, isCanvas, limit, min), context.getResources().getString(R.string.local_image));

                    } else if (position == 1) {
                        changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, isCanvas, limit, min), context.getResources().getString(R.string.facebook));

                    } else {
                        changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, isCanvas, limit, min), context.getResources().getString(R.string.instgram));

                    }
                } else {
                    // When granted, the same selection is replayed with its original arguments; a
                    // refusal does nothing, so no fragment is shown.
                    mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(granted -> onItemSelected(parent, view, position, id))
                            .whenPermissionsRefused(refused -> {
                            });
                    mRequest.execute(ImageUploadMainActivity.this);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Logs the SHA hash of the app's signing certificates
        try {
            // The package name is fixed, so a different installed package id raises
            // NameNotFoundException; the digest of each signature is Base64-encoded and logged.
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
        mainActivity = ImageUploadMainActivity.this;
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        counterLimit = findViewById(R.id.counterLimit);
        addToCart = findViewById(R.id.addToCart);


        // Which screen opens depends on the mode; both use request code 1, so onActivityResult
        // cannot tell them apart.
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isCanvas) {
                    if (imageCanvas.equals("")) {
                        Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();

                        return;
                    }
                    Intent i = new Intent(context, CanvasActivity.class);
                    i.putExtra("img", imageCanvas);
                    i.putExtra("img_name", imageCanvasName);
                    i.putExtra("sizes", sizes);
                    i.putExtra("item_id", item_id);
                    startActivityForResult(i, 1);
                    size = 0;
                } else {
                    // An empty list and a list below min get the same message; for example, with
                    // min 3 and two images picked, the toast shows and nothing opens. With min 0
                    // only an empty list is blocked.
                    if (strings.size() == 0) {
                        Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                        return;

                    } else if (strings.size() < min) {
                        Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent i = new Intent(context, CoverActivity.class);
                        i.putStringArrayListExtra("list", strings);
                        i.putExtra("sizes", sizes);
                        i.putExtra("item_id", item_id);


                        startActivityForResult(i, 1);
                        size = 0;
                    }
                }

            }
        });
        // In canvas mode the button is visible from the start and the counter is hidden; otherwise
        // the counter template gets min in place of xxxx and limit in place of zzzz, so min 2 and
        // limit 10 fill in 2 and 10.
        if (isCanvas) {
            addToCart.setVisibility(View.VISIBLE);
        }
        if (!isCanvas) {
            counterLimit.setText(context.getResources().getString(R.string.select_min_max).replace("xxxx", min + "").replace("zzzz", limit + ""));
        }
        applyBottomNavFont();
        if (isCanvas) {
            limitLinear.setVisibility(View.GONE);
            counterLimit.setVisibility(View.GONE);
        }
    }


    /**
     * Walks the bottom navigation's child views to find item labels by the ids smallLabel and
     * largeLabel. If that internal layout differs, the type checks fail and the labels keep their
     * default font without an error.
     */
    private void applyBottomNavFont() {
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            View v = bottomNavigation.getChildAt(i);
            if (v instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) v;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                    View itemView = menuView.getChildAt(j);
                    View smallLabel = itemView.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        TextView tv = (TextView) smallLabel;
                        tv.setTypeface(Utils.SetTFace(context));

                    }
                    View largeLabel = itemView.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        TextView tv = (TextView) largeLabel;
                        tv.setTypeface(Utils.SetTFace(context));

                    }


                }
            }

        }
    }


    /**
     * A null fragment is ignored. Otherwise the main_fragment container is replaced with slide
     * animations, and each call adds a back stack entry under the same name. The commit runs
     * later, but the label is pushed at once.
     */
    public void changeFragmentMethod(Fragment fragment, String label) {
        if (fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);

            ft.replace(R.id.main_fragment, fragment);
            ft.addToBackStack("backStack");
            ft.commit();
            titleStack.push(label);
        }
    }


    /**
     * The whole activity closes at once, so the fragment back stack is never unwound by the back
     * key.
     */
    @Override
    public void onBackPressed() {


        finish();


    }

    @Override
    protected void onResume() {
        try {
            // The counter mirror is cleared on every resume, including the return from
            // CanvasActivity or CoverActivity.
            size = 0;
            new DemoApplication().updateLanguage(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // On RESULT_OK the list sent back by the next screen becomes the current selection.
            // The counter text and button are not refreshed here.
            if (requestCode == 1) {

                if (resultCode == Activity.RESULT_OK) {


                    strings = new ArrayList<>();
                    strings = data.getStringArrayListExtra("list");


                }
            }

            // Every fragment gets the result too, so a fragment's own requests are handled there.
            // If data is null with RESULT_OK, the exception above is caught silently and
            // forwarding is skipped.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {

        }


    }

    /**
     * In canvas mode only the latest pick is kept. Its name is the text after the last slash, so
     * "/a/b/c.jpg" gives "c.jpg", and a path with no slash keeps the whole string because
     * lastIndexOf returns -1.
     */
    @Override
    public void saveImage(String imageUrl, String id) {
        if (isCanvas) {
            imageCanvas = imageUrl;
            imageCanvasName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

        } else {
            // Toggles the image: removes it if already selected, otherwise adds it
            boolean isExists = false;
            // Removing through the iterator avoids ConcurrentModificationException and drops every
            // copy of the path, so a second pick of the same image deselects it.
            for (Iterator<String> iter = strings.iterator(); iter.hasNext(); ) {


                if (iter.next().equals(imageUrl)) {

                    iter.remove();
                    isExists = true;
                }
            }
            if (!isExists) {
                strings.add(imageUrl);

            }
            // With min 2 and limit 5, an empty list shows the template, one image shows "( 1 )"
            // against 2 with the button hidden, and two images show "( 2 )" against 5 with the
            // button visible.
            if (strings.size() == 0) {

                counterLimit.setText(context.getResources().getString(R.string.select_min_max).replace("xxxx", min + "").replace("zzzz", limit + ""));

            } else if (strings.size() >= min) {

                counterLimit.setText("( " + strings.size() + " )  " + getString(R.string.selected_of) + " " + limit + "  ");

                addToCart.setVisibility(View.VISIBLE);

            } else {
                counterLimit.setText("( " + strings.size() + " )  " + getString(R.string.selected_of) + " " + min + "  ");

                addToCart.setVisibility(View.INVISIBLE);

            }
            if (isCanvas) {
                addToCart.setVisibility(View.VISIBLE);
            }


            // The static mirror is refreshed after every toggle.
            size = strings.size();
        }
    }


    /**
     * When the broadcast reports a connected network, this activity is finished and relaunched
     * with its own intent, so the selection and fragment start over; otherwise a no-connection
     * toast is shown.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);


            if (currentNetworkInfo.isConnected()) {
                ImageUploadMainActivity.this.finish();
                startActivity(ImageUploadMainActivity.this.getIntent());
            } else {
                CustomTastyToast.makeText(context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG, 3).show();


            }

        }
    };

    /**
     * Holds the latest storage permission request; each selection made without permission replaces
     * it.
     */
    private Permissive.Action<Activity> mRequest;
}
