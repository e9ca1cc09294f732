/*
 * Lets the user pick photos for a normal print order from local storage, Facebook or Instagram,
 * then sends them on to customization. Once storage write permission is granted, a spinner choice
 * swaps the matching picker fragment into the main container. Each picker reports taps back
 * through saveImage, which toggles the path in strings and refreshes the counter, the price text
 * and the add-to-cart button. The add-to-cart click forwards strings, item_id, pageSizeId and a
 * cover built from the first image to CustomizationNormalPrintActivity with request code 1.
 * onActivityResult takes the returned list back into strings and then forwards the result to every
 * attached fragment.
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
import com.mimevo.carmel.adapters.ProductSubRecyclerViewAdapter;
import com.mimevo.carmel.application.DemoApplication;
import com.mimevo.carmel.fragments.InstgramImageUpload;
import com.mimevo.carmel.fragments.LocalImageFragment;
import com.mimevo.carmel.fragments.facebookImageUpload;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.BitmapNameModel;
import com.mimevo.carmel.models.CoverModel;
import com.mimevo.carmel.models.ImageToUploadModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.widget.milad.miladbadgeview.MiladBadgeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ImageUploadNormalPrint extends AppCompatActivity implements SetImagePath {
    public static MiladBadgeView                             badgeView;
    public static ImageView                                  cartImageView;
    public static Toolbar                                    toolbar;
    public static BottomNavigationView                       bottomNavigation;
    /**
     * Set in onCreate to the most recently created instance, and reachable without holding a
     * reference because it is static.
     */
    public static ImageUploadNormalPrint                     mainActivity;
    public static List<BitmapNameModel>                      stringsImages = new ArrayList<>();
    /**
     * Mirrors strings.size() after every saveImage call, and can be read without an instance.
     */
    public static int                                        size          = 0;
    Context context = this;
    ActionBar actionBar;
    /**
     * One title is pushed for each fragment shown by changeFragmentMethod.
     */
    public Stack<String> titleStack = new Stack<>();
    List<MainCatigoryModel.Item> cartList    = new ArrayList<>();
    /**
     * Selected image paths in selection order, which drive the counter, the min check and the list
     * handed to customization. onActivityResult replaces the whole list, so any later toggle works
     * on the returned list.
     */
    ArrayList<String> strings       = new ArrayList<>();
    ArrayList<String> stringsBASE64 = new ArrayList<>();
    /**
     * The activity itself, handed to each picker fragment so that their selections land in
     * saveImage.
     */
    SetImagePath setImagePath = this;
    LinearLayout addToCart;
    List<ImageToUploadModel> imageToUploadModels = new ArrayList<>();
    private Permissive.Action<Activity> mRequest;
    private FragmentManager             fragmentManager;
    Spinner spinner;
    String item_id;
    /**
     * Upper and lower selection bounds from the launching intent, each 0 when absent. min gates
     * the add-to-cart button, and both fill the counter text.
     */
    int limit = 0;
    int min   = 0;
    String imageCanvas = "";
    String imageCanvasName = "";
    /**
     * Always sent as "1" with the add-to-cart intent, and no code here changes it.
     */
    String pageSizeId      = "1";
    TextView counterLimit;
    LinearLayout limitLinear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if requestWindowFeature runs after setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        new DemoApplication().updateLanguage(context);
        setContentView(R.layout.upload_activity_main);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll removes every StrictMode thread check, so disk or network work on the main
            // thread is neither reported nor blocked.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        limit = getIntent().getIntExtra("limit", 0);
        limitLinear = findViewById(R.id.limit);

        min = getIntent().getIntExtra("min", 0);
        item_id = getIntent().getStringExtra("item_id");
        spinner = findViewById(R.id.spinner2);
        // Cast from a serializable extra. The add-to-cart click reads sizes.get(0), so the caller
        // must pass a non-empty list.
        List<ProductSubItemModel.ItemColor> sizes = (ArrayList<ProductSubItemModel.ItemColor>) getIntent().getSerializableExtra("sizes");

        String[] data = {"Local photos", "Facebook", "Instagram"};
        String[] dataAr = {"صور الهاتف", "فيسبوك", "انستغرام"};

        // Labels are Arabic when the current language is "ar" and English otherwise. Both arrays
        // keep the same position order, so the position switch below works for either.
        if (LanguageHelper.getCurrentLanguage(context).equals("ar"))
            spinner.setAdapter(new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, dataAr));
        else
            spinner.setAdapter(new MainAdapterSelectionsSpinner(this, R.layout.spinner_view_img, data));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Fragments are swapped in only once WRITE_EXTERNAL_STORAGE is granted. Position 0
                // maps to local photos, 1 to Facebook and any other position to Instagram, and
                // each fragment gets limit, min and this activity as its callback.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    if (position == 0)
                        changeFragmentMethod(LocalImageFragment.newInstance(setImagePath, false,limit,min), context.getResources().getString(R.string.local_image));
                    else if (position == 1)
                        changeFragmentMethod(facebookImageUpload.newInstance(setImagePath, false,limit,min), context.getResources().getString(R.string.facebook));
                    else
                        changeFragmentMethod(InstgramImageUpload.newInstance(setImagePath, false,limit,min), context.getResources().getString(R.string.instgram));
                } else {
                    // Without the permission a Permissive request starts. On grant it re-runs
                    // onItemSelected with the same arguments so the chosen fragment loads, and on
                    // refusal no fragment is shown.
                    mRequest = new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(granted -> onItemSelected(adapterView, view, position, id))
                            .whenPermissionsRefused(refused -> {
                            });
                    mRequest.execute(ImageUploadNormalPrint.this);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Logs the key hash
        try {
            // One Base64 SHA digest is logged per signing certificate. Any failure is only logged,
            // and startup continues.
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
        mainActivity = this;
        actionBar = getSupportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        addToCart = findViewById(R.id.addToCart);

        counterLimit = findViewById(R.id.counterLimit);

        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks share one message: no images at all, or fewer than min. With min 3
                // and two images selected, the toast shows and nothing is launched.
                if (strings.size() == 0)
                    Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                else {
                    if (strings.size() < min)
                        Toast.makeText(context, context.getText(R.string.add_image_first), Toast.LENGTH_SHORT).show();
                    else {
                        // The cover uses the first selected path, an empty title and special
                        // request, and the color id of the first entry in sizes.
                        CoverModel coverModel = new CoverModel();
                        coverModel.setImg(strings.get(0));
                        coverModel.setTitle("");
                        coverModel.setSpecialRequest("");
                        coverModel.setColorID(sizes.get(0).getItemColorId() + "");
                        Intent intent = new Intent(context, CustomizationNormalPrintActivity.class);
                        intent.putStringArrayListExtra("list", strings);
                        intent.putExtra("item_id", item_id);
                        intent.putExtra("pageSizeId", pageSizeId);
                        intent.putExtra("coverObject", coverModel);
                        // onActivityResult matches request code 1 to take the edited list back.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });

        applyBottomNavFont();

        // The select_min_max string carries xxxx and zzzz markers; with min 2 and limit 20 they
        // become 2 and 20. saveImage restores this text whenever the selection empties.
        counterLimit.setText(context.getResources().getString(R.string.select_min_max).replace("xxxx", "" + min).replace("zzzz", "" + limit));

    }

    private void applyBottomNavFont() {
        // Walks the bottom navigation's children to find its BottomNavigationMenuView, then sets
        // the app typeface on the smallLabel and largeLabel of every item. Views that lack those
        // ids or are not TextViews are skipped.
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            View v = bottomNavigation.getChildAt(i);
            if (v instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) v;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                    View item = menuView.getChildAt(j);
                    View smallLabel = item.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        TextView tv = (TextView) smallLabel;
                        tv.setTypeface(Utils.SetTFace(context));
                    }

                    View largeLabel = item.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        TextView label = (TextView) largeLabel;
                        label.setTypeface(Utils.SetTFace(context));
                    }
                }
            }
        }
    }

    /**
     * A null fragment is ignored. Otherwise the fragment replaces whatever is in main_fragment
     * with slide animations, the transaction joins the back stack, and the title is pushed onto
     * titleStack.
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

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of popping the fragment back stack, so one back
        // press leaves the screen however many pickers were opened.
        finish();
    }

    @Override
    protected void onResume() {
        try{
            // Language is refreshed on every resume, before super.onResume. Any exception is
            // printed and the resume continues.
            new DemoApplication().updateLanguage(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Only a successful result for request 1 replaces strings with the list sent back by
            // customization. The counter text is not refreshed here.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                strings = new ArrayList<>();

                strings = data.getStringArrayListExtra("list");
            }


            // Every result is forwarded to all attached fragments, whatever its code. Any
            // exception thrown in this method is caught and dropped.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void saveImage(String path, String id) {
        boolean ifFoundImage = false;

        // Toggle selection: remove the image if already selected, otherwise add it
        Iterator<String> it = strings.iterator();
        // The loop does not stop at the first match, so every copy of the path is removed. For
        // example, [a, b] plus a gives [b], and then plus c gives [b, c].
        while (it.hasNext()) {
            if (it.next().equals(path)) {
                it.remove();
                ifFoundImage = true;
            }

        }

        if (!ifFoundImage)
            strings.add(path);

        // The counter has three states. An empty selection shows the min/max prompt. At least min
        // shows the count, unit price and total, and reveals add-to-cart. Below min shows the
        // count against min and hides the button.
        if (strings.size() == 0) {
            counterLimit.setText(context.getResources().getString(R.string.select_min_max).replace("xxxx", "" + min).replace("zzzz", "" + limit));

        } else if (strings.size() >= min) {
            // The total is the static adapter price parsed as a double times the count, so price
            // must hold a decimal number. With price "2.5" and 4 images it shows 10.0.
            counterLimit.setText("( " + strings.size() + " )  " + getString(R.string.selected_of) + " " + limit + "  \n" + context.getResources().getString(R.string.price_one).replace("zzz", ProductSubRecyclerViewAdapter.price) + "\n \n" + context.getResources().getString(R.string.price_all_img).replace("xxx", "" + (Double.parseDouble(ProductSubRecyclerViewAdapter.price) * strings.size())));
            addToCart.setVisibility(View.VISIBLE);

        } else {
            counterLimit.setText("( " + strings.size() + " )  " + getString(R.string.selected_of) + " " + min + "  ");
            addToCart.setVisibility(View.INVISIBLE);

        }

        size = strings.size();


    }

    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info.isConnected()) {
                finish();
                startActivity(getIntent());
            } else {

                CustomTastyToast.makeText(context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG, 3).show();
            }
        }
    };

}
