/*
 * Lists the user's saved addresses and reports which one is tapped. onBindViewHolder copies fields
 * of each MyAddressModel.Datum into the row's text views. The click listener passes the address id
 * as a string, plus the country, city and address details, to the SelectAddress callback given to
 * the constructor. The adapter keeps no selection state of its own; the callback decides what a
 * choice does.
 */
package com.mimevo.carmel.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.SelectAddress;
import com.mimevo.carmel.models.MyAddressModel;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.SingleItemRowHolder> {

    private List<MyAddressModel.Datum> itemsList;
    private Context mContext;
    SelectAddress selectAddressListener;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;

    public SelectAddressAdapter(Context context, List<MyAddressModel.Datum> itemsList, SelectAddress selectAddressListener) {
        this.itemsList = itemsList;
        this.mContext = context;
        try {
            this.selectAddressListener = selectAddressListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_address, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        // An exception from any field stops the remaining setText calls, so those views keep
        // whatever text the recycled holder showed before; the error is only printed.
        try {
            holder.name.setText(itemsList.get(position).getTitle());
            // View ids and getters do not line up by name: address_textView shows the city,
            // counrty_textView the street number, city_textView the area and mobile_textView
            // address1.
            holder.address_textView.setText(itemsList.get(position).getCity());
            holder.counrty_textView.setText(itemsList.get(position).getStreetNumber());
            holder.city_textView.setText(itemsList.get(position).getArea());
            holder.details_textView.setText(itemsList.get(position).getAddressDetails());
            holder.mobile_textView.setText(itemsList.get(position).getAddress1());

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               // Concatenating with "" gives the id's string form, e.g. 42 becomes "42"; position
               // is the one captured when the row was bound.
               selectAddressListener.selectAddress(itemsList.get(position).getUserAddressId()+""
               ,itemsList.get(position).getCountry(),itemsList.get(position).getCity(),
                        itemsList.get(position).getAddressDetails());

            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up the row's views once per inflated layout, including editDeleteAction.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView name, address_textView, counrty_textView,
                city_textView, details_textView, mobile_textView;
        ImageView editDeleteAction;

        public SingleItemRowHolder(View view) {
            super(view);
            editDeleteAction = view.findViewById(R.id.editDeleteAction);
            name = view.findViewById(R.id.name);
            address_textView = view.findViewById(R.id.address_textView);
            counrty_textView = view.findViewById(R.id.counrty_textView);
            city_textView = view.findViewById(R.id.city_textView);
            details_textView = view.findViewById(R.id.details_textView);
            mobile_textView = view.findViewById(R.id.mobile_textView);
        }
    }
}
