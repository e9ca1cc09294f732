// Stand-in for WebviewActivity (the payment page) of the Telr mobile payment SDK (com.telr.mobile.sdk): no payment gateway here.
package com.telr.mobile.sdk.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.response.status.Auth;
import com.telr.mobile.sdk.entity.response.status.StatusResponse;

/**
 * The payment activity. No payment can be made here, so it answers every request as not paid: it
 * starts the activity named by the extra failedClass with a declined StatusResponse under the
 * extra paymentResponse, and finishes. Its trace and tranref are the request's cart id.
 */
public class WebviewActivity extends Activity {

    /**
     * Set only by tests: when true, requests are answered as paid (successClass, status "A").
     */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileRequest request = (MobileRequest) getIntent().getSerializableExtra("com.telr.mobile.sdk.MESSAGE");
        String cartId = request.getTran().getCartid();

        Auth auth = new Auth();
        auth.setTranref(cartId);
        if (paid) {
            auth.setStatus("A");
            auth.setMessage("Authorised");
        } else {
            auth.setStatus("D");
            auth.setMessage("Declined");
        }
        StatusResponse response = new StatusResponse();
        response.setTrace(cartId);
        response.setAuth(auth);

        String className = getIntent().getStringExtra(paid ? "successClass" : "failedClass");
        Intent intent;
        try {
            intent = new Intent(this, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        intent.putExtra("paymentResponse", response);
        startActivity(intent);
        finish();
    }
}
