/*
 * Shows products from a shared item list as cards or progress rows, and asks for more items as the
 * user scrolls. The constructor attaches a scroll listener to the given RecyclerView. That
 * listener calls the load-more listener once the last visible row is within five rows of the end,
 * then holds the loading flag until setLoaded is called. getItemViewType treats items with id -99
 * as progress rows, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * each card's title, image, prices and stock or discount badge, and opens the item's details
 * fragment on tap.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.ImageUploadMainActivity;
import com.mimevo.carmel.fragments.ItemDetailsFragment;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.interfaces.OnLoadMoreListener;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.List;

public class MainNewsAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is used as given. Rows are read from it by position on every bind, so
     * items the caller adds, including -99 progress items, appear once the adapter is notified.
     */
    List<MainCatigoryModel.Item> itemsList;


    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * How many rows before the end the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll event and read only by the load-more
     * check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Called from the card holder's onClick with that holder's position; null means no callback.
     */
    MainNewsAdapter.OnItemClickListener mItemClickListener;
    /**
     * Used for the language lookup and string resources. On tap it is cast to
     * ImageUploadMainActivity to swap fragments, so it must be that activity.
     */
    Context context;

    public MainNewsAdapter(Context context, List<MainCatigoryModel.Item> itemsList, RecyclerView recycler) {

        this.context = context;
        this.itemsList = itemsList;

        // Paging only works with a LinearLayoutManager or a subclass such as GridLayoutManager.
        // Any other manager gets no scroll listener, so onLoadMore never fires.
        if (recycler.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();

            recycler
                .addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        // With 20 items and the last visible row at position 15, 20 <= 15 + 5, so
                        // onLoadMore runs; at position 14, 20 > 19 and nothing happens. The
                        // loading flag stops a repeat call on every later scroll event.
                        if (!loading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached

                            if (onLoadMoreListener != null) {

                                onLoadMoreListener.onLoadMore();
                            }

                            // Set even when no listener is registered, so further loads stay
                            // blocked until setLoaded is called.
                            loading = true;

                        }

                    }
                });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // An id of -99 marks a row that shows the progress spinner; any other id renders as a
        // product card.
        return itemsList.get(position).getId() != -99 ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * True from the moment a load is requested until setLoaded; read by the scroll listener.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Must be called after the requested page has been handled, or the scroll listener never asks
     * for another page.
     */
    public void setLoaded() {
        loading = false;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // viewType comes from getItemViewType, so anything other than VIEW_ITEM gets the progress
        // layout.
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_see_all, parent, false);

             vh = new MainNewsViewHolder(v);

        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);

             vh = new ProgressViewHolder(v);

        }

        return vh;

    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Progress rows need no binding; only product cards are filled in.
        if (viewHolder instanceof MainNewsViewHolder) {



            // The Arabic locale shows the Arabic name; every other language shows the default
            // name.
            if (LanguageHelper.getCurrentLanguage(context).equals("ar")){

                ((MainNewsViewHolder) viewHolder).tvTitle.setText(itemsList.get(position).getNameAr().toString());

            }else {

                ((MainNewsViewHolder) viewHolder).tvTitle.setText(itemsList.get(position).getName().toString());

            }



            // An image loading error is printed and swallowed so the rest of the card still binds.
            try {

                Picasso.get().load(itemsList.get(position).getImg()).into(((MainNewsViewHolder) viewHolder).itemImage);

            } catch (Exception e) {
                e.printStackTrace();
            }



            // Builds "price JOD" with the number at 25px and the currency at 15px; the int
            // constructor of AbsoluteSizeSpan takes pixels.
            String stockPrice = itemsList.get(position).getDiscountedPrice();

            SpannableString span1 = new SpannableString(stockPrice);
            span1.setSpan(new AbsoluteSizeSpan(25), 0,stockPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString span2 = new SpannableString("JOD");
            span2.setSpan(new AbsoluteSizeSpan(15), 0,3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            CharSequence finalText = TextUtils.concat(span1, " ", span2);
            ((MainNewsViewHolder) viewHolder).currentPrice.setText(finalText);

            // The original price gets the same styling and is struck through. Its paint flags are
            // copied from currentPrice plus strike-through. Both prices are then made visible so a
            // recycled card hidden by an earlier bind is reset before the checks below hide what
            // does not apply.
            String price = itemsList.get(position).getPrice();


            SpannableString span3 = new SpannableString(price);
            span3.setSpan(new AbsoluteSizeSpan(25), 0,price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString span4 = new SpannableString("JOD");
            span4.setSpan(new AbsoluteSizeSpan(15), 0,3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            CharSequence finalTextPrice = TextUtils.concat(span3, " ", span4);


            ((MainNewsViewHolder) viewHolder).previosPrice.setText(finalTextPrice);
            ((MainNewsViewHolder) viewHolder).previosPrice.setPaintFlags(((MainNewsViewHolder) viewHolder).currentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((MainNewsViewHolder) viewHolder).currentPrice.setVisibility(View.VISIBLE);
            ((MainNewsViewHolder) viewHolder).previosPrice.setVisibility(View.VISIBLE);

            // Uses the position captured at bind time; the tapped item is passed to
            // ItemDetailsFragment.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageUploadMainActivity)context). changeFragmentMethod(ItemDetailsFragment.newInstance(itemsList.get(position)),"itemDetails");
                }
            });



            // A discounted price of exactly "0.00" means no discount. The old price and badge are
            // hidden, and currentPrice shows the plain price string without sizing spans. The
            // match is textual, so "0" or "0.0" does not count.
            if(itemsList.get(position).getDiscountedPrice().equals("0.00")){


                    ((MainNewsViewHolder) viewHolder).previosPrice.setVisibility(View.GONE);
                    ((MainNewsViewHolder) viewHolder).currentPrice.setText(price);
                    ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.GONE);
                    ((MainNewsViewHolder) viewHolder).LinearPercentage.setVisibility(View.GONE);

            }



            // Price "0.00" with no stock shows the pre-order label and hides both prices. A priced
            // item with no stock shows out of stock and keeps the prices. In-stock items go on to
            // the discount check.
            if (itemsList.get(position).getPrice().equals("0.00") && itemsList.get(position).getAvailableCount() == 0) {
                ((MainNewsViewHolder) viewHolder).LinearPercentage.setVisibility(View.VISIBLE);
                ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.VISIBLE);
                ((MainNewsViewHolder) viewHolder).textViewPercentage.setText(context.getResources().getString(R.string.pre_order));
                ((MainNewsViewHolder) viewHolder).currentPrice.setVisibility(View.GONE);
                ((MainNewsViewHolder) viewHolder).previosPrice.setVisibility(View.GONE);




            }
            else if (!itemsList.get(position).getPrice().equals("0.00") && itemsList.get(position).getAvailableCount() == 0) {
                ((MainNewsViewHolder) viewHolder).LinearPercentage.setVisibility(View.VISIBLE);
                ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.VISIBLE);
                ((MainNewsViewHolder) viewHolder).textViewPercentage.setText(context.getResources().getString(R.string.out_of_stock));


            } else {

                // Equal price strings mean no reduction, so only the plain price is shown and the
                // badge is hidden.
                if (itemsList.get(position).getPrice().equals(itemsList.get(position).getDiscountedPrice())) {
                    ((MainNewsViewHolder) viewHolder).previosPrice.setVisibility(View.GONE);
                    ((MainNewsViewHolder) viewHolder).currentPrice.setText(price);
                    ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.GONE);
                    ((MainNewsViewHolder) viewHolder).LinearPercentage.setVisibility(View.GONE);

                }
                else if (!itemsList.get(position).getDiscountedPrice().equals(itemsList.get(position).getPrice())) {

                    // Reached only when the strings differ; a "0.00" discounted price here only
                    // hides the badge.
                    if (itemsList.get(position).getDiscountedPrice().equals("0.00")) {

                        (((MainNewsViewHolder) viewHolder).textViewPercentage).setVisibility(View.GONE);
                        (((MainNewsViewHolder) viewHolder).LinearPercentage).setVisibility(View.GONE);
                    } else {

                        ((MainNewsViewHolder) viewHolder).LinearPercentage.setVisibility(View.VISIBLE);
                        ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.VISIBLE);
                        // Price "20.00" and discounted "15.00" give (20 - 15) / 20 * 100 = 25,
                        // shown as "25 %". Math.round rounds half up, so 12.5 becomes 13. A
                        // non-numeric string throws NumberFormatException out of onBindViewHolder.
                        float discountPercent = ((Float.parseFloat(itemsList.get(position).getPrice()) - (Float.parseFloat(itemsList.get(position).getDiscountedPrice()))) / (Float.parseFloat(itemsList.get(position).getPrice())) * 100.0f);
                        ((MainNewsViewHolder) viewHolder).textViewPercentage.setText(Math.round(discountPercent) + " %");
                    }
                } else {

                    ((MainNewsViewHolder) viewHolder).textViewPercentage.setVisibility(View.GONE);
                    (((MainNewsViewHolder) viewHolder).LinearPercentage).setVisibility(View.GONE);

                }


            }

        }


    }



    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return itemsList != null ? itemsList.size() : 0;
    }

    /**
     * Invoked by the scroll listener when the end is near.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Card views are looked up once per inflated adapter_see_all layout and reused across binds.
     */
    public class MainNewsViewHolder extends RecyclerView.ViewHolder
            implements  View.OnClickListener  {
        public TextView tvTitle;
        public TextView currentPrice;
        public TextView previosPrice;
        public ImageView itemImage;
        public TextView textViewPercentage;
        public LinearLayout LinearPercentage;


        public MainNewsViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            currentPrice = view.findViewById(R.id.currentPrice);
            previosPrice = view.findViewById(R.id.previosPrice);
            itemImage = view.findViewById(R.id.thumbnail);
            textViewPercentage = view.findViewById(R.id.textViewPercentage);
            LinearPercentage = view.findViewById(R.id.LinearPercentage);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position to the item click listener only when one is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Holds only the spinner from the progress layout; the adapter never binds it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v)  {
            super(v);
            progressBar = v.findViewById(R.id.avi);
        }
    }

    /**
     * Stores the callback read by the card holder's onClick.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
