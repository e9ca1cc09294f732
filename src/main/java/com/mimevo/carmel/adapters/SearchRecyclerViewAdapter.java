/*
 * Shows search results as cards with a localized title, a Picasso-loaded image, and prices whose
 * number is drawn larger than the "JOD" suffix. Binding first shows the discounted price and the
 * struck-through original price together. A chain of checks on the price strings and the available
 * count then hides or relabels parts. An unavailable item priced "0.00" shows a pre-order label,
 * and other unavailable items show out of stock. Equal prices hide the old price, and a real
 * discount shows a rounded percentage. Tapping a card opens an ItemDetailsFragment through the
 * host ImageUploadMainActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.ItemDetailsFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.SingleItemRowHolder> {

    private List<MainCatigoryModel.Item> itemsList;
    String Catigory;

    private Context mContext;

    public SearchRecyclerViewAdapter(Context context, List<MainCatigoryModel.Item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_see_all, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {

        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar")) {
            holder.tvTitle.setText(itemsList.get(i).getNameAr());


        } else {
            holder.tvTitle.setText(itemsList.get(i).getName());


        }
        try {
            // A failure while starting the image load is only printed, and the prices are still
            // bound.
            Picasso.get().load(itemsList.get(i).getImg()).into(holder.itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The discounted price is shown as the current price; for example "12.50" becomes "12.50
        // JOD", with the number at 25 pixels and the suffix at 15 pixels, and TextUtils.concat
        // keeps both spans.
        String currentPrice = itemsList.get(i).getDiscountedPrice();
        SpannableString spannableText = new SpannableString(currentPrice);
        spannableText.setSpan(new AbsoluteSizeSpan(25), 0, currentPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString spannableCur = new SpannableString("JOD");
        // The span end of 3 covers exactly the three letters of "JOD".
        spannableCur.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalCurrentPrice = TextUtils.concat(spannableText, " ", spannableCur);
        holder.currentPrice.setText(finalCurrentPrice);

        // The original price gets the same number-and-suffix styling so the two prices line up.
        String previosPrice = itemsList.get(i).getPrice();
        SpannableString spannablePreText = new SpannableString(previosPrice);
        spannablePreText.setSpan(new AbsoluteSizeSpan(25), 0, previosPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString spannablePreCur = new SpannableString("JOD");
        spannablePreCur.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalPreviosPrice = TextUtils.concat(spannablePreText, " ", spannablePreCur);
        holder.previosPrice.setText(finalPreviosPrice);
        // The struck-through flag is added to the paint flags taken from currentPrice and then
        // applied to previosPrice.
        holder.previosPrice.setPaintFlags(holder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Rows are recycled and the checks below may have hidden these views on an earlier bind,
        // so they are made visible again before the checks run.
        holder.currentPrice.setVisibility(View.VISIBLE);
        holder.previosPrice.setVisibility(View.VISIBLE);

        // The listener opens details for the item at the position captured when this row was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ImageUploadMainActivity) mContext).changeFragmentMethod(ItemDetailsFragment.newInstance(itemsList.get(i)), "itemDetails");

            }
        });
        // A discounted price of "0.00" means no discount: the old price and badge are hidden, and
        // the current price shows the plain original price string without the size spans or
        // currency suffix.
        if (itemsList.get(i).getDiscountedPrice().equals("0.00")) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(previosPrice);

            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);


        }

        // The stock labels come first in one chain with the price checks, so a pre-order or
        // out-of-stock label is not hidden again by them.
        if (itemsList.get(i).getPrice().equals("0.00") && itemsList.get(i).getAvailableCount() == 0) {
            // Price "0.00" with zero available shows the pre-order label and hides both prices.
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.pre_order));
            holder.previosPrice.setVisibility(View.GONE);

            holder.currentPrice.setVisibility(View.GONE);


        } else if (!(itemsList.get(i).getPrice().equals("0.00")) && itemsList.get(i).getAvailableCount() == 0) {
            // A non-zero price with zero available shows out of stock, while the prices stay as
            // set earlier.
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.out_of_stock));
        } else if (itemsList.get(i).getPrice().equals(itemsList.get(i).getDiscountedPrice())) {
            // When both price strings match exactly, there is no discount, so the badge is hidden
            // and the plain original price is shown.
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(previosPrice);

            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);

        } else {
            if (!(itemsList.get(i).getDiscountedPrice().equals(itemsList.get(i).getPrice()))) {

                // A discounted price of "0.00" hides the badge here too, the same way as the
                // earlier check.
                if (itemsList.get(i).getDiscountedPrice().equals("0.00")) {

                    holder.textViewPercentage.setVisibility(View.GONE);
                    holder.LinearPercentage.setVisibility(View.GONE);

                } else {
                    holder.LinearPercentage.setVisibility(View.VISIBLE);
                    holder.textViewPercentage.setVisibility(View.VISIBLE);
                    // Both strings are parsed as floats, so a non-numeric price throws
                    // NumberFormatException; for example, price 20.00 and discounted 15.00 give
                    // (20 − 15) / 20 × 100 = 25, shown as "25 %", while 33.33 rounds to "33 %".
                    float itemPrice = Float.parseFloat(itemsList.get(i).getPrice());
                    float itemPriceWithDis = Float.parseFloat(itemsList.get(i).getDiscountedPrice());
                    // discount as a percentage of the original price
                    float priceOfPercentage = ((itemPrice - itemPriceWithDis) / itemPrice) * 100;
                    holder.textViewPercentage.setText(Math.round(priceOfPercentage) + " %");

                }
            } else {
                holder.textViewPercentage.setVisibility(View.GONE);
                holder.LinearPercentage.setVisibility(View.GONE);


            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up the title, price, image and badge views once per inflated row.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle, currentPrice, previosPrice;

        protected ImageView itemImage;


        protected TextView textViewPercentage;
        protected LinearLayout LinearPercentage;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);

            this.currentPrice = view.findViewById(R.id.currentPrice);
            this.previosPrice = view.findViewById(R.id.previosPrice);

            this.itemImage = view.findViewById(R.id.thumbnail);

            this.textViewPercentage = view.findViewById(R.id.textViewPercentage);
            this.LinearPercentage = view.findViewById(R.id.LinearPercentage);


        }

    }


}
