/*
 * Stand-in for the in-app billing helper (com.billing.helper.util, the IabHelper utility classes;
 * com.a.a.b.* in the first commit is the same helper under obfuscated names), which is not served.
 * The result of a billing operation: a response code (0 = OK) and a message.
 */
package com.billing.helper.util;

public class BillingResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // The message is kept as given, whereas IabResult adds a description of the response code
        // to it.
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (" + response + ")";
    }
}
