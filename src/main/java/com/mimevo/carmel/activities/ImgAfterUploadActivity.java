/*
 * Shows the image list passed under the "list" extra in a horizontal RecyclerView, with each entry
 * bound by the AfterUpload adapter.
 */
package com.mimevo.carmel.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mimevo.carmel.R;

import java.util.ArrayList;
import java.util.List;

public class ImgAfterUploadActivity extends AppCompatActivity {
    RecyclerView afterUpload;
    List<String> strings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_after_upload);
        // strings is null when the launching intent carries no list extra.
        strings = getIntent().getStringArrayListExtra("list");

        afterUpload = findViewById(R.id.afterUpload);
        LinearLayoutManager manager = new LinearLayoutManager(ImgAfterUploadActivity.this, LinearLayoutManager.HORIZONTAL, false);
        AfterUpload adapter = new AfterUpload(ImgAfterUploadActivity.this, strings);
        afterUpload.setLayoutManager(manager);
        afterUpload.setAdapter(adapter);
    }


}
