/*
 * Shows one image, given as a local file path or a URL, and uploads its bytes so that the image
 * can be added to the cart. onCreate reads the image into Base64 text on a background thread, then
 * calls requestApi on the UI thread. A successful upload stores the returned file id and name in
 * fileID and fileUrl, and addToCart later puts them into a one-page JSON cart request. The bottom
 * sheet opened from the image can finish this screen or open EditImageActivity with request code
 * 100. An edited image comes back through onActivityResult and is uploaded again, and the
 * add-to-cart row stays hidden until that upload succeeds.
 */
package com.mimevo.carmel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.OnClickButton;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.AddToCartModel;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.models.SelectedImageModel;
import com.mimevo.carmel.models.UrlUPloadModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;
import com.mimevo.carmel.utilities.imgeditor.EditImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CanvasActivity extends AppCompatActivity {

    /**
     * This field and linearLayoutAddToCart are both looked up with R.id.addToCart, so they refer
     * to the same view.
     */
    LinearLayout addToCart;
    ImageView imgView;
    String sizeIDs = "";
    /**
     * fileID and fileUrl hold empty strings until requestApi gets a successful upload. After an
     * edit they are overwritten by the newer upload.
     */
    String item_id, fileID = "", fileUrl = "";
    LinearLayout progress;
    FrameLayout line;
    LinearLayout linearLayoutAddToCart;
    TextInputEditText titleFiled;
    /**
     * Holds the "img" extra. The same string is loaded by Glide, read for the upload and passed to
     * the editor.
     */
    String ImagesFromCanvas = "";

    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout llBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canvas);


        ArrayList<ProductSubItemModel.ItemColor> myList = (ArrayList<ProductSubItemModel.ItemColor>) getIntent().getSerializableExtra("sizes");


        llBottomSheet = findViewById(R.id.bottom_sheet);

        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        addToCart = findViewById(R.id.addToCart);
        linearLayoutAddToCart = findViewById(R.id.addToCart);
        progress = findViewById(R.id.progress);

        titleFiled = findViewById(R.id.titleFiled);
        imgView = findViewById(R.id.imageView2);


        ImagesFromCanvas = getIntent().getStringExtra("img");
        String imgName = getIntent().getStringExtra("img_name");
        item_id = getIntent().getStringExtra("item_id");

        // Paths that exist as files are read as local files, and anything else is fetched as a
        // URL, off the main thread. Both branches produce Base64 text for the upload request,
        // which starts as soon as the image is read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String link;
                if (new File(ImagesFromCanvas).exists()) {
                    link = getBase64String(ImagesFromCanvas);

                } else {
                    link = getByteArrayFromImageURL(ImagesFromCanvas);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestApi(link, imgName);
                    }
                });
            }
        }).start();


        // Glide gets the raw string as well, so the preview is shown without waiting for the
        // background read or the upload.
        Glide.with(CanvasActivity.this)
                .load(ImagesFromCanvas)
                .into(imgView);


        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The cart request is sent only after the user confirms the popup, and it uses
                // whatever fileID and fileUrl hold at that moment.
                Utils.confirmationPopup(CanvasActivity.this, getResources().getString(R.string.phone_crop), new OnClickButton() {
                    @Override
                    public void onClickButton() {
                        addToCart(fileID, fileUrl);

                    }
                });


            }
        });

        line = findViewById(R.id.line);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBottomNavigation();
            }
        });


    }

    /**
     * Sizes the buffer from the file length plus 100 and fills it with one read call, then encodes
     * only the sizeImg bytes that call returned. For example, a 2,000-byte file gets a 2,100-byte
     * buffer, and if read returns 2,000, those 2,000 bytes become Base64. If an IOException
     * occurs, the empty string is returned.
     */
    private String getBase64String(String path) {
        String base64String = "";

        try {
            File file = new File(path);
            byte[] buffer = new byte[(int) file.length() + 100];
            int sizeImg = new FileInputStream(file).read(buffer);
            base64String = Base64.encodeToString(buffer, 0, sizeImg, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64String;
    }

    /**
     * Streams the response in chunks of up to 1024 bytes into a ByteArrayOutputStream until read
     * returns -1, then encodes the whole array. Any exception makes it return null, and requestApi
     * sends that as the image body.
     */
    private String getByteArrayFromImageURL(String url) {

        try {

            URL imageUrl = new URL(url);
            URLConnection ucon = imageUrl.openConnection();


            InputStream is = ucon.getInputStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int inLength;
            while ((inLength = is.read(buffer, 0, buffer.length)) != -1)
                baos.write(buffer, 0, inLength);

            baos.flush();


            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * imageBase64 is the Base64 body sent with originalName. On success the returned file id, as text,
     * and the file name are stored, and the add-to-cart row is shown, enabled and made fully
     * opaque. A failure leaves the row and progress as they are.
     */
    public void requestApi(String imageBase64, String originalName) {

        SelectedImageModel selectedImageModel = new SelectedImageModel();
        selectedImageModel.setImageBase64(imageBase64);
        selectedImageModel.setOriginalName(originalName);

        new BusinessManager().UploadFile(this, selectedImageModel, new ApiCallResponse() {
            @Override
            public void onSuccess(Object model, String message) {
                UrlUPloadModel urlUPloadModel = (UrlUPloadModel) model;
                // Concatenating with "" turns the returned file id into text, whatever its type
                // is.
                fileID = urlUPloadModel.getData().getFileId() + "";
                fileUrl = urlUPloadModel.getData().getFileName();

                linearLayoutAddToCart.setVisibility(View.VISIBLE);
                linearLayoutAddToCart.setEnabled(true);
                linearLayoutAddToCart.setAlpha(1f);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    /**
     * Builds a single page with PageIndex "1", an empty PageType and one image at Order 1. The
     * image object is written with a trailing comma, and the closing "]" then produces "},]",
     * which the replace call turns into "}]". With fileID 42 and fileUrl a.jpg, the result is
     * {"PageIndex":"1","PageType":"","PageImages":[{"ImageId":"42","Order":1,"Img":"a.jpg"}]}.
     */
    public void addToCart(String fileID, String fileUrl) {

        String json = "";
        json = "" + "{\"PageIndex\":\"" + 1 + "\",\"PageType\":\"" + "" + "\",\"PageImages\":";
        String json2 = "[{\"ImageId\":\"" + fileID + "\",\"Order\":1,\"Img\":\"" + fileUrl + "\"},";

        json2 = json2 + "]";
        json = json + json2 + "}";
        json = json.replace("},]", "}]");

        Log.d("Items", "" + json);


        // Apart from item_id, the title text and json, every argument here is a fixed literal.
        new BusinessManager().addUserCart(this, item_id, "[]",
                6 + "", titleFiled.getText().toString(), "", "",
                json, "1", new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object model, String message) {
                        try {
                            AddToCartModel addToCartModel = (AddToCartModel) model;
                            Intent intent = new Intent(CanvasActivity.this, MainActivity.class);
                            // Because NEW_TASK and CLEAR_TASK are used together, MainActivity
                            // starts a fresh task and the earlier screens are removed, so Back
                            // does not return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            CustomTastyToast.makeText(CanvasActivity.this, getString(R.string.success), Toast.LENGTH_LONG,
                                    1).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

    }

    /**
     * Inflates the bottom_sheet_login layout and hides its replace-with-new-image option and
     * replaceView. Replace finishes this activity, which returns to the screen that launched it.
     * Edit opens the editor under request code 100, the code onActivityResult checks. Any
     * exception is caught, and then no sheet is shown.
     */
    private void showBottomNavigation() {

        try {

            View view;

            view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);

            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            view.setVisibility(View.VISIBLE);

            final TextView btReplace = view.findViewById(R.id.replcace);
            final TextView replaceWithNewImage = view.findViewById(R.id.replaceWithNewImage);
            final View replaceView = view.findViewById(R.id.replaceView);
            final TextView btEdit = view.findViewById(R.id.addFilter);
            final TextView btClose = view.findViewById(R.id.cancel);

            replaceWithNewImage.setVisibility(View.GONE);
            replaceView.setVisibility(View.GONE);


            btReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(CanvasActivity.this, EditImageActivity.class)
                            .putExtra("img", ImagesFromCanvas);
                    startActivityForResult(intent, 100);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from request 100 is handled. Here the image is read and encoded on the
        // calling thread, not on a separate thread as in onCreate.
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                String editedImg = data.getStringExtra("img");

                Glide.with(CanvasActivity.this)
                        .load(editedImg)
                        .into(imgView);

                String link;
                if (new File(editedImg).exists()) {
                    link = getBase64String(editedImg);

                } else {
                    link = getByteArrayFromImageURL(editedImg);
                }

                // Hiding and disabling the row while progress shows keeps add to cart unreachable
                // until requestApi's success handler restores it with the new file id and name.
                linearLayoutAddToCart.setVisibility(View.GONE);
                linearLayoutAddToCart.setEnabled(false);
                linearLayoutAddToCart.setAlpha(0.7f);
                progress.setVisibility(View.VISIBLE);

                // The pattern uses hh, which is the 12-hour hour, so a morning time and an
                // afternoon time with the same digits format to the same name.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyhhmmss");
                String currentDateandTime = sdf.format(new Date());

                requestApi(link, currentDateandTime);

            }
        }

    }

}
