package com.mimevo.carmel.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mimevo.carmel.R;
import com.mimevo.carmel.fragments.CustomazationFragment;
import com.mimevo.carmel.fragments.PreviewFragment;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.OnClickButton;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.CoverModel;
import com.mimevo.carmel.models.SelectedImageModel;
import com.mimevo.carmel.models.UrlUPloadModel;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Album pages step: hosts CustomazationFragment, and PreviewFragment on "Preview". The fragments
 * read and edit the static strings (page paths) and coverModel. "Add to cart" uploads every page and
 * then the cover, and adds the album to the cart. Back returns the page list to CoverActivity.
 * CustomizationNormalPrintActivity is the same step for normal prints.
 */
public class CustomizationActivity extends AppCompatActivity {

    public static ArrayList<String> strings = new ArrayList<>();
    public static int postion;
    public static CoverModel coverModel;

    Context context = this;
    String item_id;
    String pageSizeId;
    String coverImgString;
    Button previewButton;
    Button addToCartButton;
    ProgressBar progressBar;

    /**
     * The pages followed by the cover, in upload order, and the file id and name returned for each.
     */
    ArrayList<String> uploadList = new ArrayList<>();
    List<String> fileIDs = new ArrayList<>();
    List<String> fileUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization);

        strings = getIntent().getStringArrayListExtra("list");
        item_id = getIntent().getStringExtra("item_id");
        pageSizeId = getIntent().getStringExtra("pageSizeId");
        coverModel = (CoverModel) getIntent().getSerializableExtra("coverObject");
        coverImgString = getIntent().getStringExtra("coverImgString");

        previewButton = findViewById(R.id.previewButton);
        addToCartButton = findViewById(R.id.addToCartButton);
        progressBar = findViewById(R.id.progressBar);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.customizationContainer, pagesFragment())
                .commit();

        // The preview goes on the back stack, so Back returns to the pages.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.customizationContainer, previewFragment())
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.confirmationPopup(CustomizationActivity.this, getResources().getString(R.string.phone_crop), new OnClickButton() {
                    @Override
                    public void onClickButton() {
                        addToCartButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        uploadList = new ArrayList<>(strings);
                        if (uploadsCover()) {
                            uploadList.add(coverModel.getImg());
                        }
                        fileIDs = new ArrayList<>();
                        fileUrls = new ArrayList<>();
                        uploadImage(0);
                    }
                });
            }
        });
    }

    Fragment pagesFragment() {
        return CustomazationFragment.newInstance();
    }

    Fragment previewFragment() {
        return PreviewFragment.newInstance(coverModel, coverImgString);
    }

    /**
     * The album's cover is uploaded after its pages; without it the first page is the cover.
     */
    boolean uploadsCover() {
        return true;
    }

    /**
     * Uploads uploadList[index], then the next one; after the last one the album goes to the cart.
     * The file is read (or downloaded) off the main thread.
     */
    private void uploadImage(final int index) {
        if (index == uploadList.size()) {
            addToCart();
            return;
        }
        final String path = uploadList.get(index);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String link = getBase64String(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestApi(link, Uri.parse(path).getLastPathSegment(), index);
                    }
                });
            }
        }).start();
    }

    /**
     * A path that exists as a file is read from disk, anything else is fetched as a URL. Returns
     * the whole content as Base64 with default flags, or null if it cannot be read.
     */
    private String getBase64String(String path) {
        try {
            InputStream is;
            if (new File(path).exists()) {
                is = new FileInputStream(path);
            } else {
                is = new URL(path).openConnection().getInputStream();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int inLength;
            while ((inLength = is.read(buffer, 0, buffer.length)) != -1)
                baos.write(buffer, 0, inLength);
            is.close();

            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void requestApi(String imageBase64, String originalName, final int index) {

        SelectedImageModel selectedImageModel = new SelectedImageModel();
        selectedImageModel.setImageBase64(imageBase64);
        selectedImageModel.setOriginalName(originalName);

        new BusinessManager().UploadFile(this, selectedImageModel, new ApiCallResponse() {
            @Override
            public void onSuccess(Object model, String message) {
                UrlUPloadModel urlUPloadModel = (UrlUPloadModel) model;
                fileIDs.add(urlUPloadModel.getData().getFileId() + "");
                fileUrls.add(urlUPloadModel.getData().getFileName());
                uploadImage(index + 1);
            }

            @Override
            public void onFailure(String msg) {
                addToCartButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One page object in the form CanvasActivity sends, e.g.
     * {"PageIndex":"1","PageType":"","PageImages":[{"ImageId":"12","Order":1,"Img":"a.jpg"}]}.
     */
    private String pageJson(int pageIndex, String fileID, String fileUrl) {
        return "{\"PageIndex\":\"" + pageIndex + "\",\"PageType\":\"" + "" + "\",\"PageImages\":"
                + "[{\"ImageId\":\"" + fileID + "\",\"Order\":1,\"Img\":\"" + fileUrl + "\"}]}";
    }

    /**
     * pages is the JSON array of the uploaded pages (PageIndex 1..n), coverPage the uploaded cover
     * (or the first page); the quantity is the number of pages, as the price screens count.
     */
    public void addToCart() {

        String pages = "[";
        for (int i = 0; i < strings.size(); i++) {
            pages = pages + pageJson(i + 1, fileIDs.get(i), fileUrls.get(i)) + ",";
        }
        pages = pages + "]";
        pages = pages.replace(",]", "]");
        int coverIndex = uploadsCover() ? strings.size() : 0;
        String cover = pageJson(1, fileIDs.get(coverIndex), fileUrls.get(coverIndex));

        Log.d("Items", "" + pages);

        new BusinessManager().addUserCart(this, item_id, pages,
                pageSizeId, coverModel.getTitle(), "", coverModel.getSpecialRequest(),
                cover, strings.size() + "", new ApiCallResponse() {
                    @Override
                    public void onSuccess(Object model, String message) {
                        try {
                            Intent intent = new Intent(CustomizationActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            CustomTastyToast.makeText(CustomizationActivity.this, getString(R.string.success), Toast.LENGTH_LONG,
                                    1).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        addToCartButton.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", strings);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // The fragments start their editors through this activity (100 edit, 200 replace,
            // 1200 swap), so the results are passed on to them.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {

        }
    }
}
