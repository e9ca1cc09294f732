/*
 * Callback contract for async results: a success object with a name, or a failure message.
 */
package com.mimevo.carmel.interfaces;

public interface ApiCallResponse {
 void onSuccess(Object response, String ApiName);
 void onFailure(String response);
}
