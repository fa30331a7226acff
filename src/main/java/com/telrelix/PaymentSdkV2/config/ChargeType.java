package com.telrelix.PaymentSdkV2.config;

/**
 * One way to pay a charge point: the type (a charge_index) and its price.
 */
public class ChargeType {
    public String type;
    public String price;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;

    public ChargeType(ConfigModel config) {
    }
}
