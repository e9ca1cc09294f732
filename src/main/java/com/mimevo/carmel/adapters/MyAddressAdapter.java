/*
 * Lists saved addresses and lets each row open an edit-or-delete dialog. onBindViewHolder copies
 * the address fields into the row and wires the row's action icon to showTwoButtonAlert, which
 * builds a three-button dialog on the static main activity. Edit opens UpdateAddressFragment for
 * that address, delete calls deleteAddress, and cancel only closes the dialog. deleteAddress shows
 * a progress dialog and asks BusinessManager to delete the address; only on success does it call
 * the refresh listener so the owner can reload the list.
 */
package com.mimevo.carmel.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.fragments.UpdateAddressFragment;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.interfaces.RefreshMyAddress;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.MyAddressModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.SingleItemRowHolder> {
          /**
           * Hold the most recently built dialog; each call to showTwoButtonAlert replaces them.
           */
          AlertDialog.Builder dialogBuilder;
      AlertDialog alertDialog;

    /**
     * Called after a successful delete without a null check, so it must be set by then.
     */
    RefreshMyAddress refreshMyAddressListener;

    private List<MyAddressModel.Datum> itemsList;
    private Context mContext;

    public MyAddressAdapter(Context context, List<MyAddressModel.Datum> itemsList, RefreshMyAddress refreshMyAddressListener) {
        this.itemsList = itemsList;
        // Cast to MainActivity when an address is edited, so it must be that activity.
        this.mContext = context;

        try {
            this.refreshMyAddressListener = refreshMyAddressListener;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_address, parent, false);
        return new SingleItemRowHolder(v);
    }


    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {




// If reading or setting a field throws, the error is printed and the remaining text views are not
// updated for this bind.
try {


    holder.name.setText(itemsList.get(position).getTitle());

    // The view ids do not follow the fields: city goes to address_textView, street number to
    // counrty_textView, area to city_textView and address1 to mobile_textView.
    holder.address_textView.setText(itemsList.get(position).getCity());
    holder.counrty_textView.setText(itemsList.get(position).getStreetNumber());
    holder.city_textView.setText(itemsList.get(position).getArea());
    holder.details_textView.setText(itemsList.get(position).getAddressDetails());
    holder.mobile_textView.setText(itemsList.get(position).getAddress1());
}catch (Exception e){
    e.printStackTrace();
}

        holder.editDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The dialog is hosted on MainActivity.mainActivity, not mContext. The address
                // title becomes the message, and the id is turned into a string for the delete
                // call.
                showTwoButtonAlert(MainActivity.mainActivity,
                        itemsList.get(position).getTitle(),""+itemsList.get(position).getUserAddressId(),itemsList.get(position));


            }
        });




    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ImageView editDeleteAction;
        TextView name;
        TextView address_textView;
        TextView counrty_textView;
        TextView city_textView;
        TextView details_textView;
        TextView mobile_textView;






        public SingleItemRowHolder(View view) {
            super(view);

            this.editDeleteAction = view.findViewById(R.id.editDeleteAction);
            this.name = view.findViewById(R.id.name);
            this.address_textView = view.findViewById(R.id.address_textView);
            this.counrty_textView = view.findViewById(R.id.counrty_textView);
            this.city_textView = view.findViewById(R.id.city_textView);
            this.details_textView = view.findViewById(R.id.details_textView);
            this.mobile_textView = view.findViewById(R.id.mobile_textView);




        }

    }

    /**
     * Message fills the dialog body, userAddressId is sent on delete and item goes to the edit
     * screen. An exception while building is logged under the tag dialogBuilder, and no dialog
     * appears.
     */
    public void showTwoButtonAlert(Activity activity, String Message, String userAddressId, MyAddressModel.Datum item) {

        try {

            dialogBuilder = new AlertDialog.Builder(activity);

            final View contactPopupView = activity.getLayoutInflater().inflate(R.layout.three_btn_dialog, null);

            final TextView positiveButton = contactPopupView.findViewById(R.id.positiveButton);

            final TextView negativeButton = contactPopupView.findViewById(R.id.negativeButton);

            final TextView title = contactPopupView.findViewById(R.id.title);

            final TextView messageText = contactPopupView.findViewById(R.id.Message);

            final TextView cancel = contactPopupView.findViewById(R.id.cancel);

            dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setView(contactPopupView);

            messageText.setText(Message);


            alertDialog = dialogBuilder.create();



            // Each button closes the dialog captured here rather than the alertDialog field, so a
            // later call that replaces the field cannot make these buttons close a different
            // dialog.
            final AlertDialog dialogToDismiss = alertDialog;

            // Closes the dialog, then switches to the edit screen, using the update_address string
            // as the fragment tag.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogToDismiss != null) {

                        dialogToDismiss.dismiss();


                    }


                    ((MainActivity)mContext). changeFragmentMethod(UpdateAddressFragment.newInstance(item),mContext.getResources().getString(R.string.update_address));


                }
            });


            // Deletion starts as soon as this button is pressed, with no further confirmation.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialogToDismiss != null) {


                        dialogToDismiss.dismiss();

                    }

                  deleteAddress(userAddressId);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialogToDismiss != null) {


                        dialogToDismiss.dismiss();

                    }


                }
            });


            // Shows the dialog only if it is not already on screen.
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();

            }

        }catch (Exception e){
            Log.d("dialogBuilder",e.getMessage());
        }
    }

    /**
     * The progress dialog shows on MainActivity.mainActivity while the request runs and is closed
     * in both outcomes.
     */
    public void deleteAddress( String userAddressId){

        Utils.showProccessDialog(MainActivity.mainActivity);


        new BusinessManager().deleteUserAddress(mContext, userAddressId, new ApiCallResponse() {
            @Override
            public void onSuccess(Object results, String message) {

                if(Utils.isProgressShowing()){

                    Utils.dismissProccessDialog();
                }

                // Asks the owner to reload addresses; this adapter does not remove the row from
                // itemsList itself.
                refreshMyAddressListener.reefreshMyAddress();

            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the list stays as it is and the error message is not shown.
                if(Utils.isProgressShowing()){

                    Utils.dismissProccessDialog();
                }

            }
        });
    }
}
