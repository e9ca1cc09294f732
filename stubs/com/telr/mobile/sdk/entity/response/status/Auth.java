// Stand-in for the payment status entity Auth of the Telr mobile payment SDK (com.telr.mobile.sdk), which no registry serves.
package com.telr.mobile.sdk.entity.response.status;

import java.io.Serializable;

/**
 * The authorisation part of a payment status: status "A" authorised, "D" declined. The card
 * fields stay null, since the stand-in handles no card.
 */
public class Auth implements Serializable {

    private String status;
    private String code;
    private String message;
    private String tranref;
    private String avs;
    private String ca_valid;
    private String cardcode;
    private String cardlast4;
    private String cardfirst6;
    private String cvv;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTranref() {
        return tranref;
    }

    public void setTranref(String tranref) {
        this.tranref = tranref;
    }

    public String getAvs() {
        return avs;
    }

    public String getCa_valid() {
        return ca_valid;
    }

    public String getCardcode() {
        return cardcode;
    }

    public String getCardlast4() {
        return cardlast4;
    }

    public String getCardfirst6() {
        return cardfirst6;
    }

    public String getCvv() {
        return cvv;
    }
}
