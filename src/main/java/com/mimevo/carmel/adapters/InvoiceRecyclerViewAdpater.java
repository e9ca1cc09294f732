/*
 * Shows checkout items as invoice rows. For each CheckOutModel.Item it sets the name, quantity,
 * total and discount price into the four text views held by the ViewHolder, which finds them once
 * per inflated row.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.models.CheckOutModel;

import java.util.List;

public class InvoiceRecyclerViewAdpater extends RecyclerView.Adapter<InvoiceRecyclerViewAdpater.ViewHolder> {
    List<CheckOutModel.Item> data;
    private Context context ;

    public InvoiceRecyclerViewAdpater(Context context, List<CheckOutModel.Item> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_invoice,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.Name.setText(data.get(position).getName());
        holder.qountity.setText(data.get(position).getQuantity());
        // The price column shows the item's total, not a unit price.
        holder.price.setText(data.get(position).getTotal());
        holder.dicPrice.setText(data.get(position).getDiscountPrice());

    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list instead of an exception.
        if(data==null)
        {
            return 0;
        }
        else
        {
            return data.size();
        }
    }
    /**
     * Looks up the four text views once, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name,qountity,price,dicPrice;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Name=itemView.findViewById(R.id.name);
            qountity=itemView.findViewById(R.id.qountity);
            price=itemView.findViewById(R.id.price);
            dicPrice=itemView.findViewById(R.id.discounted_price);

        }
    }
}
