// Stand-in for the payment request entity Name of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk.entity.request.payment;

import java.io.Serializable;

/**
 * Part of the payment request handed to WebviewActivity as an intent extra.
 */
public class Name implements Serializable {

    private String first;
    private String last;
    private String title;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
