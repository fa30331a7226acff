package com.telrelix.PaymentSdkV2.config;

/**
 * One entry of "charge_types": a payment provider and its charge_index.
 */
public class ChargeTypeEntry {
    public String description;
    public String appId;
    public String appKey;
    public String name;
    public String chargeIndex;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;

    public ChargeTypeEntry(ConfigModel config) {
    }
}
