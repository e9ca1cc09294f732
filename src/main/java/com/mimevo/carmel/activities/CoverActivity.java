/*
 * Lets the user set up a cover before the remaining pages are customized. Index 0 of the static
 * strings list is the cover, and everything after it is a page. A spinner built from the ItemColor
 * list chooses a color, which updates the preview, coverImgString and the color id in coverModel,
 * and the title and note are copied into coverModel just before CustomizationActivity is started
 * with request code 1. A bottom sheet on the preview can hand the list to
 * ImageReplaceCOVERWithNewActivity and finish, or open EditImageActivity (code 100) or
 * ImageReplaceCoverActivity (code 400). Results for codes 1 and 100 update strings and coverModel.
 * coverImg, activity and coverModel are static so that repalceImg can reload the cover without an
 * instance.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.adapters.GalleryCoverAdapter;
import com.mimevo.carmel.models.CoverModel;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.utilities.Utils;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoverActivity extends AppCompatActivity {


    /**
     * This is static so that the static repalceImg can reach it. It is assigned in onCreate, so
     * repalceImg depends on onCreate having run.
     */
    public static ImageView coverImg;
    TextInputLayout title;
    TextInputEditText titleFiled, note;
    TextInputLayout noteSum;
    Spinner size;
    TextView cartClick;
    LinearLayout addToCart;
    /**
     * The field initializer runs when the instance is constructed, so context is this activity.
     */
    Context context = this;

    GalleryCoverAdapter imageToUploadAdapter;
    ArrayList<ProductSubItemModel.ItemColor> myList;
    String colorID = "";

    String item_id;
    /**
     * This fixed value is passed on to CustomizationActivity as the "pageSizeId" extra.
     */
    String pageSizeId = "1";

    ImageView imageViewCover;

    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout llBottomSheet;
    public static Activity activity;

    /**
     * A new CoverModel is created in each onCreate. It collects img, the color id, the title and
     * the special request, and it is sent whole as the "coverObject" extra.
     */
    public static CoverModel coverModel;
    boolean isRepleaceImg = false;

    public static ArrayList<String> strings = new ArrayList<String>();
    String coverImgString = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);

        addToCart = findViewById(R.id.addToCart);
        coverModel = new CoverModel();
        llBottomSheet = findViewById(R.id.bottom_sheet);
        cartClick = findViewById(R.id.cartClick);
        cartClick.setText(context.getResources().getString(R.string.next));
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        coverImg = findViewById(R.id.coverImg);
        item_id = getIntent().getStringExtra("item_id");
        // The "list" extra must be non-null and non-empty, because strings.get(0) is read right
        // below.
        strings = getIntent().getStringArrayListExtra("list");
        activity = this;

        myList = (ArrayList<ProductSubItemModel.ItemColor>) getIntent().getSerializableExtra("sizes");
        size = findViewById(R.id.size);

        Glide.with(this)
                .load(strings.get(0))
                .apply(new RequestOptions().override(200, 200))
                .into(coverImg);

        coverModel.setImg(strings.get(0));


        try {

            // If myList is empty, the exception is caught here and coverImgString keeps its empty
            // value.
            coverImgString = myList.get(0).getImage_url();
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = findViewById(R.id.title);
        imageViewCover = findViewById(R.id.imageView2);
        noteSum = findViewById(R.id.noteSum);
        title.setTypeface(Utils.SetTFace(this));
        noteSum.setTypeface(Utils.SetTFace(this));
        titleFiled = findViewById(R.id.titleFiled);
        note = findViewById(R.id.note);
        titleFiled.setTypeface(Utils.SetTFace(this));
        note.setTypeface(Utils.SetTFace(this));

        // Prefixing with "" means a null color name is shown as the text "null" rather than
        // throwing.
        final List<String> colorNames = new ArrayList<String>();

        for (int i = 0; i < myList.size(); i++) {
            colorNames.add("" + myList.get(i).getColorName());
        }

        ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, colorNames);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        size.setAdapter(colorAdapter);

        // Unlike the guarded read above, this read needs myList to have at least one entry.
        Picasso.get().load(myList.get(0).getImage_url()).into(imageViewCover);

        imageViewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomNavigation();

            }
        });

        // Spinner positions equal myList indices because colorNames was built from myList in the same
        // order. A selection updates the preview, coverImgString and the color id stored in
        // coverModel.
        size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                Picasso.get().load(myList.get(position).getImage_url()).into(imageViewCover);


                try {
                    coverImgString = myList.get(position).getImage_url();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // coverModel gets a color id only from this listener. Until a selection event
                // fires, colorID stays empty.
                colorID = "" + myList.get(position).getItemColorId();
                coverModel.setColorID(colorID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cover stays at index 0 of strings; CustomizationActivity receives only the
                // remaining pages and gets the cover separately in coverModel. strings must be
                // non-empty at this point.
                ArrayList<String> pages = new ArrayList<>(strings);
                pages.remove(0);

                coverModel.setSpecialRequest(note.getText().toString());
                coverModel.setTitle(titleFiled.getText().toString());


                Intent intent = new Intent(context, CustomizationActivity.class);
                intent.putStringArrayListExtra("list", pages);
                intent.putExtra("item_id", item_id);
                intent.putExtra("pageSizeId", pageSizeId);

                intent.putExtra("coverObject", coverModel);
                intent.putExtra("coverImgString", coverImgString);

                // On RESULT_OK, onActivityResult replaces the pages after the cover with the list
                // that CustomizationActivity sends back.
                startActivityForResult(intent, 1);

            }
        });


        try {
            // When the "isCover" extra is "True", the cover becomes the "img" extra, and the entry
            // at "index" trades places with index 0. For example, with index "2" the list [a, b,
            // c] becomes [c, b, a]. A missing extra makes equals throw, the exception is caught,
            // and nothing changes.
            String isCover = getIntent().getStringExtra("isCover");
            if (isCover.equals("True")) {


                String img = getIntent().getStringExtra("img");
                String index = getIntent().getStringExtra("index");
                coverModel.setImg(img);
                Collections.swap(strings, Integer.parseInt(index), 0);

                Glide.with(CoverActivity.this)
                        .load(img)
                        .into(coverImg);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // subList(0, 1) is copied into a new list, so only the cover entry survives
                    // before the returned pages are appended.
                    strings = new ArrayList<>(strings.subList(0, 1));
                    // The cover is kept and the pages become whatever list the result carries.
                    strings.addAll(data.getStringArrayListExtra("list"));
                }
            }


            if (requestCode == 400) {
                if (resultCode == RESULT_OK) {
                    String imgURL = data.getStringExtra("img");

                }
            }
            // An edited cover updates the preview and coverModel's img. The first entry of strings
            // is left as it was.
            if (requestCode == 100) {

                if (resultCode == RESULT_OK) {
                    String imgEdit = data.getStringExtra("img");

                    Glide.with(CoverActivity.this)
                            .load(imgEdit)
                            .apply(new RequestOptions().override(200, 200))
                            .into(coverImg);
                    coverModel.setImg(imgEdit);
                }
            }

            // Every fragment is handed every result, whatever its request code. Any exception in
            // this method is swallowed.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
        }

    }


    /**
     * Reloads coverImg at 200x200 from the image currently in coverModel, using the stored
     * activity as the Glide context.
     */
    public static void repalceImg() {

        Glide.with(activity)
                .load(coverModel.getImg())
                .apply(new RequestOptions().override(200, 200))
                .into(coverImg);
    }


    /**
     * Inflates the same bottom_sheet_login layout as other screens, here with all four options
     * active. Any exception while building the sheet is caught, and the sheet is then not shown.
     */
    private void showBottomNavigation() {

        try {

            View view;

            view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);

            final BottomSheetDialog dialog = new BottomSheetDialog(this);

            dialog.setContentView(view);

            view.setVisibility(View.VISIBLE);

            final TextView btReplace = view.findViewById(R.id.replcace);
            final TextView btEdit = view.findViewById(R.id.addFilter);
            final TextView btClose = view.findViewById(R.id.cancel);
            final TextView replaceWithNewImage = view.findViewById(R.id.replaceWithNewImage);


            btReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes on the current strings list, the item id and the sizes list, then
                    // finishes this screen so that the replacement screen takes over.
                    final Intent intent = new Intent(context, ImageReplaceCOVERWithNewActivity.class);
                    intent.putStringArrayListExtra("list", strings);
                    intent.putExtra("item_id", "" + item_id);
                    intent.putExtra("sizes", myList);
                    startActivity(intent);
                    finish();

                    dialog.dismiss();
                }
            });

            btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(CoverActivity.this, EditImageActivity.class)
                            .putExtra("img", coverModel.getImg());
                    startActivityForResult(intent, 100);

                    dialog.dismiss();
                }
            });

            replaceWithNewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(context, ImageReplaceCoverActivity.class);
                    // A RESULT_OK for code 400 reaches onActivityResult, which reads the "img"
                    // extra and is also forwarded to the fragments.
                    startActivityForResult(intent, 400);

                    dialog.dismiss();
                }
            });


            btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();

        } catch (Exception e) {

        }

    }
}
