package com.telrelix.PaymentSdkV2.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One charge point and the charge types it can be paid with.
 */
public class ChargePoint {
    public String pointDescription;
    public String chargeTypeNum;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;
    public String realPoint;

    // "cur_point_charge_typeN" -> ChargeType
    public Map chargeTypes = new HashMap();

    public ChargePoint(ConfigModel config) {
    }

    public Map getChargeTypes() {
        return chargeTypes;
    }
}
