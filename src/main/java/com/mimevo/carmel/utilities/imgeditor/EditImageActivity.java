/*
 * Loads one image, lets the user choose among original, grayscale, sepia and inverted colour
 * matrices, and on Save redraws the bitmap through the chosen matrix into a new JPEG. setFilter
 * stores the choice in colorMatrix and applies it to the preview, and saveImage reads the same
 * field, so the saved file matches the preview. saveImage also needs bitmap, which is set only
 * when Glide delivers the image.
 */
package com.mimevo.carmel.utilities.imgeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimevo.carmel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the image given in extra "img" (file path or URL) with a colour filter picked by the user.
 * Save writes the filtered image as a JPEG under getExternalFilesDir and returns its path in "img"
 * with RESULT_OK. Back returns RESULT_CANCELED.
 */
public class EditImageActivity extends AppCompatActivity {

    ImageView imageView;
    Button saveImage;
    /**
     * Null until onResourceReady runs; saveImage reads its size directly, so Save must not run
     * before then.
     */
    Bitmap bitmap;
    /**
     * Null means unfiltered; it is the only link between the filter shown in the preview and the
     * one applied on save.
     */
    ColorMatrix colorMatrix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        imageView = findViewById(R.id.editImageView);
        saveImage = findViewById(R.id.saveImage);

        String img = getIntent().getStringExtra("img");

        // The image is loaded at most about 1600 px on its shorter side; Save stays disabled until
        // it is there.
        Glide.with(this)
                .asBitmap()
                .load(img)
                .into(new SimpleTarget<Bitmap>(1600, 1600) {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        imageView.setImageBitmap(bitmap);
                        saveImage.setEnabled(true);
                    }
                });

        findViewById(R.id.filterOriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilter(null);
            }
        });
        findViewById(R.id.filterGray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 turns each pixel into a luminance-weighted gray.
                matrix.setSaturation(0);
                setFilter(matrix);
            }
        });
        findViewById(R.id.filterSepia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // postConcat applies this tint after the graying, scaling green by 0.95 and blue
                // by 0.82, so a gray of 200 becomes (200, 190, 164).
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                matrix.postConcat(tint);
                setFilter(matrix);
            }
        });
        findViewById(R.id.filterInvert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each colour channel becomes 255 minus itself and alpha is kept, so red 40
                // becomes 215.
                setFilter(new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0}));
            }
        });

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * matrix null shows the image unfiltered.
     */
    private void setFilter(ColorMatrix matrix) {
        colorMatrix = matrix;
        if (matrix == null) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    private void saveImage() {
        // The filtered copy is drawn into a fresh ARGB_8888 bitmap of the same size, leaving the
        // loaded bitmap unchanged.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // The millisecond timestamp in the name gives each save its own file in the app's external
        // files directory.
        File file = new File(getExternalFilesDir(null), "edit_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 95 of 100; JPEG stores no alpha, so transparent areas lose their
            // transparency.
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            // On a write failure the activity stays open and sets no result, so the user can try
            // again.
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent();
        // Returns the absolute path under the same "img" key the input arrived with, so the caller
        // can load the result the same way it passed the source in.
        intent.putExtra("img", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
