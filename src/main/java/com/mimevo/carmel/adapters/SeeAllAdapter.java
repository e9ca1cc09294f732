/*
 * Lists items on a see-all screen, each row showing a localized title, a Picasso-loaded thumbnail,
 * and a current and a struck-through previous price followed by "JOD". onCreateViewHolder inflates
 * adapter_see_all. onBindViewHolder fills the cached views, resets both prices to visible, and
 * then sets the badge to pre-order, out of stock, hidden, or a discount percentage worked out from
 * the price strings. A tap hands the item to ItemDetailsFragment through ImageUploadMainActivity,
 * which mContext must be.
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

public class SeeAllAdapter extends RecyclerView.Adapter<SeeAllAdapter.SingleItemRowHolder> {

    private List<MainCatigoryModel.Item> itemsList;
    private Context mContext;
    String Catigory;

    public SeeAllAdapter(Context context, List<MainCatigoryModel.Item> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_see_all, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        if (LanguageHelper.getCurrentLanguage(mContext).equals("ar"))
            holder.tvTitle.setText(itemsList.get(position).getNameAr().toString());
        else
            holder.tvTitle.setText(itemsList.get(position).getName().toString());
        // A failure thrown while starting the image load is only printed; the rest of the row is
        // still bound.
        try {
            Picasso.get().load(itemsList.get(position).getImg()).into(holder.itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Current price: the discounted string in a 25 px span, a space, then "JOD" at 15 px, e.g.
        // "6.00 JOD".
        String mAmount = itemsList.get(position).getDiscountedPrice();
        Spannable spannableMAmount = new SpannableString(mAmount);
        spannableMAmount.setSpan(new AbsoluteSizeSpan(25), 0, mAmount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable spannableCurrencyAmount = new SpannableString("JOD");
        spannableCurrencyAmount.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalCurrentAmount = TextUtils.concat(spannableMAmount, " ", spannableCurrencyAmount);
        holder.currentPrice.setText(finalCurrentAmount);

        // The previous price is built the same way from the regular price string.
        String mAmount2 = itemsList.get(position).getPrice();
        Spannable spannableMAmount2 = new SpannableString(mAmount2);
        spannableMAmount2.setSpan(new AbsoluteSizeSpan(25), 0, mAmount2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Spannable spannableCurrencyAmount2 = new SpannableString("JOD");
        spannableCurrencyAmount2.setSpan(new AbsoluteSizeSpan(15), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence finalMAmount2 = TextUtils.concat(spannableMAmount2, " ", spannableCurrencyAmount2);
        holder.previosPrice.setText(finalMAmount2);
        // Strike-through is added on top of currentPrice's paint flags, not previosPrice's own.
        holder.previosPrice.setPaintFlags(holder.currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both price views are reset because a recycled holder may come from a row where the
        // branches below hid them.
        holder.currentPrice.setVisibility(View.VISIBLE);
        holder.previosPrice.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUploadMainActivity activity = (ImageUploadMainActivity) mContext;

                activity.changeFragmentMethod(ItemDetailsFragment
                        .newInstance(itemsList.get(position)), "itemDetails");
            }
        });

        // On an exact match with "0.00", the row shows the bare regular price without the currency
        // suffix and no badge.
        if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(mAmount2);
            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);
        }

        // Pre-order is inferred here rather than read from a flag: a regular price of "0.00" with
        // nothing available hides both prices and shows the pre-order label instead.
        if (itemsList.get(position).getPrice().equals("0.00")&&itemsList.get(position).getAvailableCount()==0) {
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.pre_order));
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setVisibility(View.GONE);
        } else if (!itemsList.get(position).getPrice().equals("0.00") && itemsList.get(position).getAvailableCount()==0) {
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setText(mContext.getResources().getString(R.string.out_of_stock));
        } else if (itemsList.get(position).getPrice().equals(itemsList.get(position).getDiscountedPrice())) {
            holder.previosPrice.setVisibility(View.GONE);
            holder.currentPrice.setText(mAmount2);
            holder.textViewPercentage.setVisibility(View.GONE);
            holder.LinearPercentage.setVisibility(View.GONE);
        } else if (!itemsList.get(position).getDiscountedPrice().equals(itemsList.get(position).getPrice())) {
            // This branch sees a "0.00" discount only when the regular price differs. The earlier
            // block has already set the prices, so the badge is hidden and binding stops.
            if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {
                holder.textViewPercentage.setVisibility(View.GONE);
                holder.LinearPercentage.setVisibility(View.GONE);
                return;
            }
            holder.LinearPercentage.setVisibility(View.VISIBLE);
            holder.textViewPercentage.setVisibility(View.VISIBLE);
            // Example: price "8.00" and discount "6.00" give (8 − 6) / 8 × 100 = 25, shown as "25
            // %". Math.round rounds halves up, so 12.5 becomes 13.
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
        // A null list is treated as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        public LinearLayout LinearPercentage;
        public TextView tvTitle, currentPrice, previosPrice, textViewPercentage;
        public ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.currentPrice = view.findViewById(R.id.currentPrice);
            this.previosPrice = view.findViewById(R.id.previosPrice);
            // This layout's image view id is thumbnail, unlike the card layout's itemImage.
            this.itemImage = view.findViewById(R.id.thumbnail);
            this.textViewPercentage = view.findViewById(R.id.textViewPercentage);
            this.LinearPercentage = view.findViewById(R.id.LinearPercentage);
        }
    }
}
