// Stand-in for the payment request entity Billing of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk.entity.request.payment;

import java.io.Serializable;

/**
 * Part of the payment request handed to WebviewActivity as an intent extra.
 */
public class Billing implements Serializable {

    private Address address;
    private Name name;
    private String email;
    private String phone;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
