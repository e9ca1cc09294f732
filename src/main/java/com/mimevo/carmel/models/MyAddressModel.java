/*
 * Lists saved addresses, each with a numeric id, a title, two address lines, country, city, area,
 * street number and details, plus a flag the client toggles. Only the flag has a setter; the
 * address fields come from parsing and are read through getters.
 */
package com.mimevo.carmel.models;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GetUserAddresses. ischecked is a client-side selection flag.
 */
public class MyAddressModel {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Serializable, so a whole Datum can be put in an Intent or Bundle, and its ischecked state
     * travels with it.
     */
    public static class Datum implements Serializable {

        private int userAddressId;
        private String title;
        private String address1;
        private String address2;
        private String country;
        private String city;
        private String area;
        private String streetNumber;
        private String addressDetails;
        /**
         * False in every new instance; setIschecked changes only this entry, so allowing just one
         * checked address is up to the caller.
         */
        private boolean ischecked;

        public int getUserAddressId() {
            return userAddressId;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getStreetNumber() {
            return streetNumber;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
