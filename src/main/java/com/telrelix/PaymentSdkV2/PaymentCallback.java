package com.telrelix.PaymentSdkV2;

/**
 * Receives the result of a payment and its parameters.
 */
public interface PaymentCallback {
    void onPaymentResult(int result, String[] params);
}
