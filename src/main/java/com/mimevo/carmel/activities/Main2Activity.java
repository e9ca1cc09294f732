/*
 * Starts a payment in the Telr SDK's WebviewActivity with a MobileRequest built from the amount
 * typed into text_amount, and names the activities to open on success or failure. sendMessage
 * builds an "auth" request for the "paypage" class with billing details; sendMessage2 builds a
 * "cont" sale that reuses a transaction reference read from the "telr" preferences under "ref".
 * Both requests share the same store, key and app details and a fresh random cart id.
 */
package com.mimevo.carmel.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mimevo.carmel.R;
import com.telr.mobile.sdk.activty.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.Address;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.math.BigInteger;
import java.util.Random;

public class Main2Activity extends Activity {

    private Fragment fragment;
    private boolean show = true;
    /**
     * Overwritten from text_amount by each sendMessage call before the request is built, because
     * the request builders read this field rather than a parameter.
     */
    private String amount ="350";

    // Test store details
    public static final String STORE_ID = "YOUR_STORE_ID";
    /**
     * Set into every request through setStore and setKey.
     */
    public static final String KEY = "YOUR_STORE_KEY";

    public static final String EMAIL = "buyer@mail.example";
    /**
     * Passed to WebviewActivity as the securityEnabled extra by both send methods.
     */
    public static final boolean isSecurityEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

    }

    public void sendMessage(View view) {
        Intent intent = new Intent(Main2Activity.this, WebviewActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The amount must be read before getMobileRequest runs, because that method copies the
        // field into tran.
        amount = ((EditText)findViewById(R.id.text_amount)).getText().toString();
        intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest());
        // The result activities are passed as fully qualified class-name strings.
        intent.putExtra("successClass","com.mimevo.carmel.activities.SuccessTransationActivity");
        intent.putExtra("failedClass","com.mimevo.carmel.activities.FailedTransationActivity");
        intent.putExtra("securityEnabled",isSecurityEnabled);
        startActivity(intent);
    }
    public void sendMessage2(View view) {
        Intent intent = new Intent(Main2Activity.this, WebviewActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        amount = ((EditText)findViewById(R.id.text_amount)).getText().toString();
        // getString returns null when no "ref" has been saved, and that null is passed on as the
        // transaction reference.
        intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequestWithContAuth(getSharedPreferences("telr",0).getString("ref",null)));
        intent.putExtra("successClass","com.mimevo.carmel.activities.SuccessTransationActivity");
        intent.putExtra("failedClass","com.mimevo.carmel.activities.FailedTransationActivity");
        intent.putExtra("securityEnabled",isSecurityEnabled);
        startActivity(intent);
    }
    private MobileRequest getMobileRequest(){
        MobileRequest mobileRequest = new MobileRequest();
        mobileRequest.setStore(STORE_ID);
        mobileRequest.setKey(KEY);

        //set up app details
        App app = new App();
        app.setId("123456789");
        app.setName("Telr SDK DEMO");
        app.setUser("123456");
        app.setVersion("0.0.1");
        app.setSdk("123");
        mobileRequest.setApp(app);

        //set up transaction
        Tran tran = new Tran();
        tran.setTest("1");
        tran.setType("auth");
        tran.setClazz("paypage");
        // Each request gets a new random 128-bit number as its cart id, sent as a decimal string
        // of up to 39 digits, from 0 up to 2^128 - 1.
        tran.setCartid(new BigInteger(128, new Random()).toString());
        tran.setDescription("Test Mobile API");
        tran.setCurrency("AED");
        tran.setAmount(amount);
        tran.setLangauge("en");
        mobileRequest.setTran(tran);

        //set up billing information
        Billing billing = new Billing();
        Address address = new Address();
        address.setCity("Dubai");
        address.setCountry("AE");
        address.setRegion("Dubai");
        address.setLine1("1 Sample Street");
        billing.setAddress(address);
        Name name = new Name();
        name.setFirst("Omar");
        name.setLast("Nabil");
        name.setTitle("Mr");
        billing.setName(name);
        billing.setEmail("buyer@mail.example");
        billing.setPhone("500000000");
        mobileRequest.setBilling(billing);

        return mobileRequest;

    }
    private MobileRequest getMobileRequestWithContAuth(String ref){
        MobileRequest mobileRequest = new MobileRequest();
        mobileRequest.setStore(STORE_ID);
        mobileRequest.setKey(KEY);

        //set up app details
        App app = new App();
        app.setId("123456789");
        app.setName("Telr SDK DEMO");
        app.setUser("123456");
        app.setVersion("0.0.1");
        app.setSdk("123");
        mobileRequest.setApp(app);

        //set up transaction
        Tran tran = new Tran();
        tran.setTest("1");
        // Unlike getMobileRequest, this request is a "sale" of class "cont", carries the saved
        // ref, and sets no language or billing details.
        tran.setType("sale");
        tran.setClazz("cont");
        tran.setCartid(new BigInteger(128, new Random()).toString());
        tran.setDescription("Test Mobile API");
        tran.setCurrency("AED");
        tran.setAmount(amount);
        tran.setRef(ref);
        mobileRequest.setTran(tran);

        return mobileRequest;

    }
}
