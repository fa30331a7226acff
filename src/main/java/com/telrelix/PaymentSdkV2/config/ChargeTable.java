package com.telrelix.PaymentSdkV2.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The "charges" object of the config: its charge points.
 */
public class ChargeTable {
    public String chargePointNum;

    // "charge_pointN" -> ChargePoint
    public Map chargePoints = new HashMap();

    public ChargeTable(ConfigModel config) {
    }
}
