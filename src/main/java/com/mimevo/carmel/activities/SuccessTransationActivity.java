/*
 * Shows the result of a completed payment and records it. onCreate asks the backend to confirm the
 * payment and ignores the outcome. onStart reads the StatusResponse passed in the paymentResponse
 * extra and shows its trace after the success text. When authorisation details are present, it
 * saves the transaction reference and the card's last four digits in the private "telr"
 * preferences. closeWindow returns to MainActivity with the transaction history requested.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

/**
 * This is the transaction result display activity.
 */

public class SuccessTransationActivity extends Activity {

    private TextView mTextView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successtransaction);
        confirmPayment();
    }

    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible, so the text is set again and the details
        // are saved again on every start.
        super.onStart();

        // receive the payment response object.
        StatusResponse response = getIntent().getParcelableExtra("paymentResponse");

        // display the payment response.
        TextView text_response = (TextView) findViewById(R.id.text_payment_result);
        text_response.setText(getText(R.string.payment_success) + " : " + response.getTrace());

        if (response.getAuth() != null) {
            String status = response.getAuth().getStatus();
            String avs = response.getAuth().getAvs();
            String code = response.getAuth().getCode();
            String message = response.getAuth().getMessage();
            String isValid = response.getAuth().getCa_valid();
            String cardCode = response.getAuth().getCardcode();
            String last4 = response.getAuth().getCardlast4();
            String cvv = response.getAuth().getCvv();
            String ref = response.getAuth().getTranref();
            Log.d("paylog",response.getAuth().getTranref());
            String cardFirst6 = response.getAuth().getCardfirst6();
             setTransactionDetails(response.getAuth().getTranref(), response.getAuth().getCardlast4() );


        }
    }



    /**
     * commit writes the ref and last4 entries synchronously before returning and overwrites the
     * values of any earlier payment.
     */
    private void setTransactionDetails(String ref, String last4) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("telr", Context.MODE_PRIVATE).edit();
        editor.putString("ref", ref);
        editor.putString("last4", last4);
        editor.commit();
    }

    /** Close the payment activity. */
    public void closeWindow(View view) {
        // finish only schedules the close, so the following startActivity still opens MainActivity
        // with value set to transactionHistory.
        finish();
        Intent intent = new Intent(SuccessTransationActivity.this, MainActivity.class).putExtra("value","transactionHistory");
        startActivity(intent);
    }

    /**
     * Calls the confirm-payment endpoint once for each creation of this activity; both callbacks
     * are empty.
     */
    public void confirmPayment() {
        BusinessManager businessManager = new BusinessManager();
        businessManager.ConfirmPaymentApi(this, new ApiCallResponse() {
            @Override
            public void onSuccess(Object object, String message) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

}
