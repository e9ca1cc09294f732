/*
 * Shows why a payment failed, using the "paymentResponse" extra of the launching intent, and
 * offers two buttons that go back to MainActivity. The extra may be a Telr StatusResponse, which
 * shows its trace and bank auth message, or a plain String error. Any other value, or no extras at
 * all, leaves the result text as the layout defines it.
 */
package com.mimevo.carmel.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

public class FailedTransationActivity extends Activity {
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failedtransaction);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onStart() {
        // This runs every time the screen becomes visible, so the text is rebuilt from the same
        // intent each time.
        super.onStart();


        // Guarding getExtras() keeps a missing bundle from throwing; the resulting null fails both
        // instanceof checks below.
        Object result = getIntent().getExtras() == null ? null : getIntent().getExtras().get("paymentResponse");

        TextView mTextView2 = findViewById(R.id.text_payment_result2);

        if (result instanceof StatusResponse) {
            StatusResponse statusResult = (StatusResponse) result;
            // For example, trace "T1" with auth message "Declined" shows the payment_failed text,
            // then " : T1 ", then "Declined" on a new line. A null auth leaves that second line
            // empty.
            mTextView2.setText(getText(R.string.payment_failed) + " : " + statusResult.getTrace() +" \n"+(statusResult.getAuth() != null ? statusResult.getAuth().getMessage() : ""));

            if (statusResult.getAuth() != null) {
                statusResult.getAuth().getStatus();         //transaction status
                statusResult.getAuth().getAvs();            //address verification status
                statusResult.getAuth().getCode();           //authorisation code
                statusResult.getAuth().getMessage();        //bank auth message
                statusResult.getAuth().getCa_valid();       //card auth status
                statusResult.getAuth().getCardcode();       //card type
                statusResult.getAuth().getCvv();            //security code status
                statusResult.getAuth().getTranref();        //unique reference for transaction
                statusResult.getAuth().getAvs();            //address verification status
            }
        } else if (result instanceof String) {
            String errorResult = (String) result;
            mTextView2.setText(getText(R.string.payment_failed) + " : " + errorResult);
        }
    }

    public void closeWindow (View view){

        // Finishing removes this screen, so pressing back in MainActivity does not come back here.
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    public void retry (View view){
        // Unlike closeWindow, this passes value=transactionHistory to MainActivity.
        startActivity(new Intent(this,MainActivity.class).putExtra("value","transactionHistory"));

          finish();
    }



}
