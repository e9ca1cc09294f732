/*
 * Lists wish-list items as cards with a title, picture, current price and a struck-through earlier
 * price, and opens the item's detail screen on tap. Prices stay as strings and are compared as
 * text, not as numbers. Equal discounted and regular prices hide the earlier price, and a
 * discounted price of exactly "0.00" shows the regular price alone. The click handler casts the
 * constructor's context to ImageUploadMainActivity, so the adapter has to be built with that
 * activity.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.ItemDetailsFragment;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class WishListRecyclerViewAdapter extends RecyclerView.Adapter<WishListRecyclerViewAdapter.SingleItemRowHolder> {

    String Catigory;
    private List<MainCatigoryModel.Item> itemsList;
    private Context mContext;

    public WishListRecyclerViewAdapter(Context context, List<MainCatigoryModel.Item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }


    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_see_all, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        holder.tvTitle.setText(itemsList.get(position).getName());
        // Picasso loads the image in the background, so this try only catches errors raised while
        // the request is built, not later download failures.
        try {
            Picasso.get()
                    .load(itemsList.get(position).getImg())
                    .into(holder.itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous item's state. The comparison is textual, so "12.00" and "12.0" count as
        // different.
        if (itemsList.get(position).getDiscountedPrice().equals(itemsList.get(position).getPrice())) {
            holder.previosPrice.setVisibility(View.GONE);

        } else {
            holder.previosPrice.setVisibility(View.VISIBLE);
        }
        String discountedPrice = itemsList.get(position).getDiscountedPrice();
        SpannableString discountedPriceSpan = new SpannableString(discountedPrice);
        // The number is drawn at 25 px and the currency at 15 px, since AbsoluteSizeSpan without
        // the dip flag takes pixels. Example: "8.50" becomes "8.50 JOD" with a smaller suffix.
        discountedPriceSpan.setSpan(new AbsoluteSizeSpan(25), 0, discountedPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        SpannableString currencySpan = new SpannableString("JOD");
        currencySpan.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);



        // TextUtils.concat keeps each part's spans, so the two sizes survive in the joined text.
        CharSequence currentPriceText = TextUtils.concat(discountedPriceSpan, " ", currencySpan);


        holder.currentPrice.setText(currentPriceText);

        String price = itemsList.get(position).getPrice();
        SpannableString priceSpan = new SpannableString(price);
        priceSpan.setSpan(new AbsoluteSizeSpan(25), 0, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        SpannableString priceCurrencySpan = new SpannableString("JOD");
        priceCurrencySpan.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        CharSequence previousPriceText = TextUtils.concat(priceSpan, " ", priceCurrencySpan);
        holder.previosPrice.setText(previousPriceText);
        // The strike-through flag is added to the current-price view's paint flags, and the result
        // is applied to the earlier-price view.
        holder.previosPrice.setPaintFlags(holder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // This check runs last so it overrides the visibility and text set above. The current
        // price then shows the plain regular price string, without spans or currency.
        if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(price);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the adapter was created with any other
                // kind of context.
                ImageUploadMainActivity mainActivity = (ImageUploadMainActivity) mContext;
                mainActivity.changeFragmentMethod(ItemDetailsFragment.newInstance(itemsList.get(position)), "itemDetails");
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected TextView currentPrice;
        protected TextView previosPrice;
        protected ImageView itemImage;


        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.currentPrice = view.findViewById(R.id.currentPrice);
            this.previosPrice = view.findViewById(R.id.previosPrice);
            this.itemImage = view.findViewById(R.id.thumbnail);

        }

    }


}
