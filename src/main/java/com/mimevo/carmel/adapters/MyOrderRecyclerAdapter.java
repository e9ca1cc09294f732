/*
 * Shows past orders, one card per order, each with a nested list of its items. onBindViewHolder
 * gives each card a fresh LinearLayoutManager and TransactionsItemAdapter for the order's items.
 * It then fills the date, id, total and delivery fee, and colours a four-step progress tracker
 * from the status id. The whole bind sits in one try block, so any exception skips the card's
 * remaining fields and only prints the stack trace.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.models.RecentOrderModel;

import java.util.List;

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<MyOrderRecyclerAdapter.SingleItemRowHolder> {


    private Context mContext;
    String statusZ = "";
    /**
     * Read by position on every bind; the caller's list is used as given.
     */
    List<RecentOrderModel.Datum> data;

    public MyOrderRecyclerAdapter(Context context, List<RecentOrderModel.Datum> data) {

        this.data = data;
        this.mContext = context;

    }


    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_order, parent, false);
        return new SingleItemRowHolder(v);
    }


    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {


        try {


            // A new layout manager and adapter are attached on every bind, so a recycled card
            // shows only the current order's items.
            holder.recyclerITEM.setLayoutManager(new LinearLayoutManager(mContext));
            holder.recyclerITEM.setAdapter(new TransactionsItemAdapter(mContext, data.get(position).getItems()));
            holder.dateTextView.setText(data.get(position).getDate());
            // The order_id string and the id are joined with a space.
            holder.orderIdTextView.setText(mContext.getResources().getString(R.string.order_id) + " " + data.get(position).getOrderId());


            // The amount string is parsed and rounded to two decimals: "12.5" becomes "12.50" and
            // "7.456" becomes "7.46". A non-numeric value throws, which skips everything after
            // this line for this card.
            String orderAmount = String.format("%.2f", Double.parseDouble(data.get(position).getOrderAmount()));
            // The total label is followed directly by the number with no space, then " AED".
            holder.totalTextView.setText(mContext.getResources().getString(R.string.total) + orderAmount + " AED");
            // The delivery amount is shown as received, without formatting.
            holder.delvieryPRice.setText(data.get(position).getDeliveryAmount());

            // Status ids are compared as strings, and every branch sets all four circles and all
            // three bars, so a recycled card keeps no colours from another order. Status "1"
            // lights the first two circles and the first bar.
            if (data.get(position).getStatusId().equals("1")) {

                holder.sec.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.secondLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));
                holder.first.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.firstLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));
                holder.third.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.foruth.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.thirdLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));


            } else if (data.get(position).getStatusId().equals("3")){

                // Status "3" greys out every circle and bar.
                holder.first.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.firstLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));
                holder.sec.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.secondLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));
                holder.third.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.foruth.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.thirdLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));

            }else if (data.get(position).getStatusId().equals("2")) {

                // Status "2" lights the first three circles and the first two bars, leaving the
                // fourth circle and third bar grey.
                holder.first.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.firstLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));
                holder.sec.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.secondLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));
                holder.third.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.foruth.setBackground(mContext.getResources().getDrawable(R.drawable.gray_cir));
                holder.thirdLinear.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_color));





            } else {

                // Any other status id, including unknown ones, lights all four circles and all
                // three bars.
                holder.first.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.firstLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));
                holder.sec.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.secondLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));
                holder.third.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.foruth.setBackground(mContext.getResources().getDrawable(R.drawable.blue_cir));
                holder.thirdLinear.setBackgroundColor(mContext.getResources().getColor(R.color.blue_backgound));

            }

            // The label text comes from the model's status, while the colours above come from the
            // status id.
            holder.statusTextView.setText(mContext.getResources().getString(R.string.order_stuts) + " " + data.get(position).getStatus());





        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor must receive a
        // non-null list.
        return data.size();
    }


    /**
     * Views are looked up once per inflated fragment_my_order layout. first to foruth are the
     * tracker circles, and the three LinearLayouts are the tracker bars.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView totalTextView;
        TextView dateTextView;
        TextView orderIdTextView;
        TextView statusTextView;
        TextView delvieryPRice;
        ImageView first;
        ImageView sec;
        ImageView third;
        ImageView foruth;
        RecyclerView recyclerITEM;
        LinearLayout firstLinear;
        LinearLayout secondLinear;
        LinearLayout thirdLinear;


        public SingleItemRowHolder(View view) {
            super(view);

            this.recyclerITEM = view.findViewById(R.id.recyclerITEM);
            this.totalTextView = view.findViewById(R.id.totalTextView);
            this.dateTextView = view.findViewById(R.id.dateTextView);
            this.orderIdTextView = view.findViewById(R.id.orderIdTextView);
            this.statusTextView = view.findViewById(R.id.statusTextView);
            this.delvieryPRice = view.findViewById(R.id.delvieryPRice);

            this.first = view.findViewById(R.id.first);
            this.sec = view.findViewById(R.id.sec);
            this.third = view.findViewById(R.id.third);
            this.foruth = view.findViewById(R.id.foruth);
            this.firstLinear = view.findViewById(R.id.firstLinear);
            this.secondLinear = view.findViewById(R.id.secondLinear);
            this.thirdLinear = view.findViewById(R.id.thirdLinear);


        }

    }

}
