/*
 * Shows a list of image URLs as item_album rows, loading each URL into the row's image view with
 * Picasso. The adapter keeps the caller's list itself, so the item count always reflects the
 * list's current size.
 */
package com.mimevo.carmel.activities;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;

import java.util.ArrayList;

public class FacebookAdapter extends RecyclerView.Adapter<FacebookAdapter.SingleItemRowHolder> {

    Context context ;
    ArrayList<String> strings ;


    public FacebookAdapter(Context context, ArrayList<String> strings){
        this.context  = context ;
        this.strings = strings ;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null parent, the row's root layout_* attributes from XML are not applied, and
        // RecyclerView gives the row default layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // Position i indexes the URL list directly; only the image view is bound for each row.
        Picasso.get().load(strings.get(i)).into(holder.mImage);

    }

    @Override
    public int getItemCount() {
        return strings.size() ;
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        private ImageView mImage;

        private TextView mText;

        public CardView mParentView;
        CheckBox checkBox1 ;

        /**
         * Each view is looked up once per inflated row, so rebinding a recycled row does not
         * search the view tree again.
         */
        public SingleItemRowHolder(View view) {
            super(view);

            mImage = view.findViewById(R.id.imageView);
            mText = view.findViewById(R.id.textDetails);
            checkBox1 = view.findViewById(R.id.checkBox1);
            mParentView = view.findViewById(R.id.parentView);

        }

    }
}
