/*
 * Shows each saved address in a checkout list and lets the user pick one. onBindViewHolder copies
 * one MyAddressModel.Datum into a row and sets the row's editDeleteAction icon from that item's
 * ischecked flag. A tap rewrites the ischecked flags on the whole list, then calls
 * notifyDataSetChanged so every row rebinds from those flags, then reports the tapped address to
 * SelectAddress. The adapter keeps the caller's list reference, so the flag changes stay in that
 * list after the tap.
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

/**
 * Adapter listing the saved addresses on checkout. Tapping a row leaves that row's
 * editDeleteAction icon the only one shown and sends the row's address to the SelectAddress
 * listener.
 */
public class CheckOutSelectAddressAdapter extends RecyclerView.Adapter<CheckOutSelectAddressAdapter.SingleItemRowHolder> {
    /**
     * Holds the caller's list. An item's ischecked flag set to true hides its row's icon, and
     * after any tap exactly one item is left unchecked.
     */
    private List<MyAddressModel.Datum> itemsList;

    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;

    private Context mContext;

    /**
     * Called on every row tap, after the flags are rewritten and the rows are told to rebind.
     */
    SelectAddress selectAddressListener;


    public CheckOutSelectAddressAdapter(Context context, List<MyAddressModel.Datum> itemsList, SelectAddress selectAddressListener) {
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

        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's width and height params take effect.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_select_address, parent, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        // An exception from any getter is caught and printed, so the fields after it stay unset,
        // but the click listener below is still attached.
        try {

            // The model fields do not match the view names one to one: city goes to
            // address_textView, street number to counrty_textView, area to city_textView and
            // address1 to mobile_textView.
            holder.name.setText(itemsList.get(i).getTitle());
            holder.address_textView.setText(itemsList.get(i).getCity());
            holder.counrty_textView.setText(itemsList.get(i).getStreetNumber());
            holder.city_textView.setText(itemsList.get(i).getArea());
            holder.details_textView.setText(itemsList.get(i).getAddressDetails());
            holder.mobile_textView.setText(itemsList.get(i).getAddress1());

            // INVISIBLE keeps the icon's space in the layout, so a row's height does not change
            // when it is selected.
            if (itemsList.get(i).isIschecked()) {
                holder.editDeleteAction.setVisibility(View.INVISIBLE);
            } else {
                holder.editDeleteAction.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }




        // The listener captures this bind's position. Because notifyDataSetChanged rebinds every
        // row, a fresh listener is attached after each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon's current visibility decides the branch, not the model flag. The loop
                // marks every item checked, so every other row rebinds with its icon hidden; the
                // line after it unchecks the bound position, the address sent below, so its row
                // rebinds with the icon shown.
                if (holder.editDeleteAction.getVisibility() == View.VISIBLE) {
                    holder.editDeleteAction.setVisibility(View.INVISIBLE);
                    // This loop's own i shadows the captured position only inside the loop; the
                    // line after the loop uses the bound position again.
                    for (int i = 0; i < itemsList.size(); i++) {
                        itemsList.get(i).setIschecked(true);
                    }
                    itemsList.get(i).setIschecked(false);
                } else {
                    holder.editDeleteAction.setVisibility(View.VISIBLE);
                    for (int i = 0; i < itemsList.size(); i++) {
                        itemsList.get(i).setIschecked(true);
                    }
                    itemsList.get(i).setIschecked(false);
                }

                // The rebind resets each icon from the flags, which overrides the setVisibility
                // call in either branch. For example, with three items and a tap on position 1,
                // the flags become true, false, true, so rows 0 and 2 hide the icon and row 1
                // shows it.
                notifyDataSetChanged();

                // The id is turned into a String by appending an empty string. The address sent is
                // address2, while the row displays address1.
                selectAddressListener.selectAddress(itemsList.get(i).getUserAddressId() + "", itemsList.get(i).getAddress2(), itemsList.get(i).getCity(), itemsList.get(i).getAddressDetails());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list on screen instead of an exception.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        ImageView editDeleteAction;
        TextView name, address_textView, counrty_textView, city_textView, details_textView, mobile_textView;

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
