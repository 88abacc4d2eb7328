/*
 * Gson target for a response carrying payment_token, which can be read but not set.
 */
package com.alvetor.arsenal.models.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentToken {

    @SerializedName("payment_token")
    private String paymentToken;

    public String getPaymentToken() {
        return paymentToken;
    }

}
