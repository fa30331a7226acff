package com.telrelix.PaymentSdkV2.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The charge configuration as read from the config file.
 */
public class ConfigModel {
    public String appName;
    public String appId;
    public String appDescription;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;

    // 计费点表
    public ChargeTable charges;

    public String chargeTypesNum;

    // "charge_typeN" -> ChargeTypeEntry
    public Map chargeTypes = new HashMap();
}
