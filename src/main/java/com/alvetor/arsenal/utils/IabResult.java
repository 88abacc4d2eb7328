/*
 * Holds a numeric response code with an optional message; a response of 0 counts as success and
 * any other value as failure.
 */
package com.alvetor.arsenal.utils;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {

        }
        else {
        }
    }

    public int getResponse() {
        return mResponse;
    }
    public String getMessage() {
        return mMessage;
    }
    /**
     * Zero is the only success value, so negative codes are failures too.
     */
    public boolean isSuccess() {
        return mResponse == 0;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
