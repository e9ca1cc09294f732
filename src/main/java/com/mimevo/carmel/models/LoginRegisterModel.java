/*
 * Pairs a result code with a user record whose fields are all strings. There are getters only, so
 * an instance is filled by parsing and never changed here.
 */
package com.mimevo.carmel.models;

/**
 * Response of Login, RegisterUser and EditUser; also stored as the login object in shared
 * preferences. An errorCode of "0" means success.
 */
public class LoginRegisterModel {

    /**
     * Kept as a String, so success checks compare text; a code that was never set stays null.
     */
    private String errorCode;
    private Data data;

    public String getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The user id is a String; Utils.getUserID returns it as is for the stored login object.
         */
        private String id;
        private String username;
        private String password;
        private String firstName;
        private String lastName;
        private String email;
        private String phone;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }
}
