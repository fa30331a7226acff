package com.telrelix.PaymentSdkV2.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment type number (Integer) -> resource name of its icon. No icons ship, so a row's resource is null.
 */
public class PaymentResources {
    public static Map typeResources = new HashMap();
}
