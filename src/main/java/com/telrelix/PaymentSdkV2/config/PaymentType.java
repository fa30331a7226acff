package com.telrelix.PaymentSdkV2.config;

/**
 * The appid and appkey of a charge type, as returned by PaymentConfig.getAllChargeTypes().
 */
public class PaymentType {
    public String appId;
    public String appKey;

    public PaymentType(PaymentConfig config) {
    }
}
