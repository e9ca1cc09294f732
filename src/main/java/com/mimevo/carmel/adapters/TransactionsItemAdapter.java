/*
 * Shows each purchased item of an order as one row with its name, quantity and line total. The
 * RecyclerView gets the row count from the list passed to the constructor, which is stored by
 * reference and not copied. It creates one holder per visible row, and onBindViewHolder fills that
 * holder's two text views from the item at the same index.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.models.RecentOrderModel;

import java.util.List;

public class TransactionsItemAdapter extends RecyclerView.Adapter<TransactionsItemAdapter.SingleItemRowHolder> {

    List<RecentOrderModel.Item> data;
    private Context mContext;

    public TransactionsItemAdapter(Context context, List<RecentOrderModel.Item> dataList) {
        this.data = dataList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so layout params set on the row root in XML are
        // not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transactions_histroy_view_adapter, null);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {
        try {
            // The name is set before any parsing. If parsing throws, the row shows the new name
            // and an empty cost view.
            holder.transItemName.setText(data.get(i).getName() + " ( X " + data.get(i).getQuantity() + " ) ");
            // Price goes through toString, so any non-null object works here. Text that is not a
            // number throws NumberFormatException, which the catch below handles.
            double unitPrice = Double.parseDouble(data.get(i).getPrice().toString());
            double quantity = Double.parseDouble(data.get(i).getQuantity());
            // Example: price 12.5 and quantity "3" give 37.5, shown as "37.50 AED". Quantity is
            // parsed as a double, so "1.5" is accepted too.
            double total = unitPrice * quantity;
            String transcFee = String.format("%.2f", total);
            holder.transItemCost.setText(transcFee + " AED");
        } catch (Exception e) {
            e.printStackTrace();
            // The cost is cleared so that a recycled holder does not keep the previous row's
            // total.
            holder.transItemCost.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView transItemName, transItemCost;

        public SingleItemRowHolder(View itemView) {
            super(itemView);
            this.transItemName = itemView.findViewById(R.id.itemName);
            this.transItemCost = itemView.findViewById(R.id.itemCost);
        }
    }

}
