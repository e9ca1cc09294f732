/*
 * Supplies a RecyclerView with albumitem rows, one per list entry; each holder looks up the row's
 * image, text and card views once when the row is inflated.
 */
package com.mimevo.carmel.activities;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.models.BitmapNameModel;

import java.util.ArrayList;

/**
 * One albumitem row per BitmapNameModel entry; the rows are left unfilled.
 */
public class ImageToUploadAdapter extends RecyclerView.Adapter<ImageToUploadAdapter.SingleItemRowHolder> {
ArrayList<BitmapNameModel> items;
    Context context;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show up
     * after the adapter is notified.
     */
    public ImageToUploadAdapter(Context context, ArrayList<BitmapNameModel> items) {
        this.items = items;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.albumitem, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would make this throw a NullPointerException.
        return items.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private TextView mText;
        private ImageView mImage;
        public CardView mParentView;

        public SingleItemRowHolder(View v) {
            super(v);
            mImage = v.findViewById(R.id.imageView);
            mText = v.findViewById(R.id.textDetails);
            mParentView = v.findViewById(R.id.parentView);
        }
    }
}
