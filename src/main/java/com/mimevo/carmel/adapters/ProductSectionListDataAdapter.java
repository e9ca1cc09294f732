/*
 * Fills horizontal cards for one category's items, showing a name, an image and prices with a
 * "JOD" suffix. The discounted price is the main price, and the regular price is shown struck
 * through only when the two strings differ. Tapping a card opens ItemDetailsFragment with that
 * item through the ImageUploadMainActivity host.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ProductSectionListDataAdapter extends RecyclerView.Adapter<ProductSectionListDataAdapter.SingleItemRowHolder> {
    String Catigory;
    private List<MainCatigoryModel.Item> itemsList;
    private Context mContext;

    public ProductSectionListDataAdapter(Context context, List<MainCatigoryModel.Item> itemsList, String STR_CATIGORY) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.Catigory = STR_CATIGORY;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so no layout params from a parent are applied to the card.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        SingleItemRowHolder singleItemHolder = holder;
        singleItemHolder.tvTitle.setText(itemsList.get(position).getName());
        Picasso.get().load(itemsList.get(position).getImg()).into(singleItemHolder.itemImage);

        // Prices are compared as strings, so only identical text hides the old price; for example,
        // "10" and "10.0" count as different.
        if (itemsList.get(position).getDiscountedPrice().equals(itemsList.get(position).getPrice())) {
            singleItemHolder.previosPrice.setVisibility(View.GONE);
        } else {
            singleItemHolder.previosPrice.setVisibility(View.VISIBLE);
        }

        String itemNamePrice = itemsList.get(position).getDiscountedPrice();
        SpannableString ss1 = new SpannableString(itemNamePrice);
        // The span covers the whole number and is sized in pixels, so the number draws at 25 px.
        ss1.setSpan(new AbsoluteSizeSpan(25), 0, itemNamePrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString ss2 = new SpannableString("JOD");
        // The end index 3 is the length of "JOD", so the whole suffix draws at the smaller 15 px
        // size.
        ss2.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Joining the parts with TextUtils.concat keeps their spans; a price of "12.5" becomes
        // "12.5 JOD", with the number larger than the currency.
        CharSequence finalPrice = TextUtils.concat(ss1, " ", ss2);


        singleItemHolder.currentPrice.setText(finalPrice);


        String itemNamePriceLast = itemsList.get(position).getPrice();
        SpannableString ss1Last = new SpannableString(itemNamePriceLast);
        ss1Last.setSpan(new AbsoluteSizeSpan(25), 0, itemNamePriceLast.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString ss2Last = new SpannableString("JOD");
        ss2Last.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalPriceLast = TextUtils.concat(ss1Last, " ", ss2Last);
        singleItemHolder.previosPrice.setText(finalPriceLast);

        // Flags are taken from currentPrice plus strike-through rather than added to
        // previosPrice's own flags, so rebinding a recycled card sets the same value again instead
        // of adding to it.
        singleItemHolder.previosPrice.setPaintFlags(singleItemHolder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageUploadMainActivity) mContext).changeFragmentMethod(ItemDetailsFragment.newInstance(itemsList.get(position)), "itemDetails");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds one card's title, two price views and image, looked up once per inflated card.
     */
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
            this.itemImage = view.findViewById(R.id.itemImage);

        }

    }

}
