/*
 * Shows catalogue items as cards, each with a title in the current language, a Picasso-loaded
 * image and two prices followed by "JOD". onCreateViewHolder inflates list_single_card, and
 * SingleItemRowHolder caches the card's child views. onBindViewHolder fills those views, then
 * picks one badge state from the item's flags and price strings: pre-order, out of stock, no
 * discount, or a rounded discount percentage. Tapping a card casts the context to
 * ImageUploadMainActivity and opens ItemDetailsFragment for that item, so the adapter must be
 * created with that activity as its context.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.ItemDetailsFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {


    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder is never asked for a
     * position in it.
     */
    private List<MainCatigoryModel.Item> itemsList;
    private Context mContext;
    String Catigory="";

    public SectionListDataAdapter(Context context, List<MainCatigoryModel.Item> itemsList,String Catigory) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.Catigory=Catigory;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);

        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        // Only the exact code "ar" selects the Arabic name; every other language falls back to
        // getName.
        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar"))
            holder.tvTitle.setText(itemsList.get(position).getNameAr());
        else
            holder.tvTitle.setText(itemsList.get(position).getName());

        // An exception thrown while starting the image load is printed and binding goes on, so the
        // prices are still filled.
        try {
            Picasso.get().load(itemsList.get(position).getImg()).into(holder.itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The price string is shown as received: the number gets a 25 px span and the currency a
        // 15 px span, so "12.50" renders as "12.50 JOD" with a smaller suffix.
        String mAmount = itemsList.get(position).getDiscountedPrice();
        Spannable spannableMAmount = new SpannableString(mAmount);
        spannableMAmount.setSpan(new AbsoluteSizeSpan(25), 0, mAmount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable spannableCurrencyAmount = new SpannableString("JOD");
        spannableCurrencyAmount.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalCurrentAmount = TextUtils.concat(spannableMAmount, " ", spannableCurrencyAmount);
        holder.currentPrice.setText(finalCurrentAmount);

        String mAmount2 = itemsList.get(position).getPrice();
        Spannable spannableMAmount2 = new SpannableString(mAmount2);
        spannableMAmount2.setSpan(new AbsoluteSizeSpan(25), 0, mAmount2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable spannableCurrencyAmount2 = new SpannableString("JOD");
        spannableCurrencyAmount2.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalMAmount2 = TextUtils.concat(spannableMAmount2, " ", spannableCurrencyAmount2);
        holder.previosPrice.setText(finalMAmount2);
        // previosPrice gets currentPrice's paint flags plus strike-through, so any other flags set
        // on currentPrice carry over.
        holder.previosPrice.setPaintFlags(holder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Holders are recycled, so the previous price is made visible again before the branches
        // below decide whether to hide it.
        holder.previosPrice.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException when mContext is not an
                // ImageUploadMainActivity; position is the one captured at bind time.
                ImageUploadMainActivity activity = (ImageUploadMainActivity) mContext;

                activity.changeFragmentMethod(ItemDetailsFragment
                        .newInstance(itemsList.get(position)), "itemDetails");
            }
        });

        // Prices are compared as exact strings, so only "0.00" counts as no discount here;
        // setText(mAmount2) replaces the styled text with the bare regular price, e.g. "15.00"
        // without "JOD".
        if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(mAmount2);
            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);
        }
        // This chain runs after the zero-discount block and can override it; pre-order wins over
        // every other state and hides the previous price.
        if (itemsList.get(position).isIs_preorder()) {
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.pre_order));
            holder.currentPrice.setVisibility(View.VISIBLE);
            holder.previosPrice.setVisibility(View.GONE);

        } else if (!itemsList.get(position).getPrice().equals("0.00") && itemsList.get(position).getAvailableCount() ==0) {
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.out_of_stock));
        } else if (itemsList.get(position).getPrice().equals(itemsList.get(position).getDiscountedPrice())) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(mAmount2);
            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);
        } else if (!itemsList.get(position).getDiscountedPrice().equals(itemsList.get(position).getPrice())) {
            // A "0.00" discount already had its prices reset by the block above, so only the badge
            // is hidden and binding ends early.
            if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {
                holder.textViewPercentage.setVisibility(View.GONE);
                holder.LinearPercentage.setVisibility(View.GONE);
                return;
            }
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            // Rounded percentage saved: price "20.00" and discount "15.00" give (20 − 15) / 20 ×
            // 100 = 25, shown as "25 %". Float.parseFloat throws NumberFormatException for a
            // non-numeric string.
            float per = ((Float.parseFloat(itemsList.get(position).getPrice())
                    - Float.parseFloat(itemsList.get(position).getDiscountedPrice())) / Float.parseFloat(itemsList.get(position).getPrice())) * 100;
            holder.textViewPercentage.setText(Math.round(per) + " %");
        } else {
            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle,currentPrice,previosPrice,textViewPercentage;
        protected ImageView itemImage;
        protected LinearLayout LinearPercentage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.currentPrice = view.findViewById(R.id.currentPrice);
            this.previosPrice = view.findViewById(R.id.previosPrice);
            this.textViewPercentage = view.findViewById(R.id.textViewPercentage);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.LinearPercentage = view.findViewById(R.id.LinearPercentage);
        }
    }
}
