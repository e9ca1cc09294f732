// Stand-in for the payment request entity App of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk.entity.request.payment;

import java.io.Serializable;

/**
 * Part of the payment request handed to WebviewActivity as an intent extra.
 */
public class App implements Serializable {

    private String id;
    private String name;
    private String user;
    private String version;
    private String sdk;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
