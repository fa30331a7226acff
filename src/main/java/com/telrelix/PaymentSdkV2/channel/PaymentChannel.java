package com.telrelix.PaymentSdkV2.channel;

/**
 * A billing channel; it reports the result through PaymentConfig.onPayResult.
 */
public interface PaymentChannel {
    void pay(String realPoint, String chargePoint);
}
