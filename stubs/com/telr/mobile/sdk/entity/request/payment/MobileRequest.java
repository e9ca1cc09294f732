// Stand-in for the payment request entity MobileRequest of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk.entity.request.payment;

import java.io.Serializable;

/**
 * The payment request handed to WebviewActivity as the intent extra com.telr.mobile.sdk.MESSAGE.
 */
public class MobileRequest implements Serializable {

    private String store;
    private String key;
    private App app;
    private Tran tran;
    private Billing billing;

    public void setStore(String store) {
        this.store = store;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setTran(Tran tran) {
        this.tran = tran;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public Tran getTran() {
        return tran;
    }
}
