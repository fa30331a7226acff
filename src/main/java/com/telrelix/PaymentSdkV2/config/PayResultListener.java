package com.telrelix.PaymentSdkV2.config;

import java.util.ArrayList;

/**
 * A payment channel reports its result here; payParams holds Strings.
 */
public interface PayResultListener {
    void onPayResult(int result, ArrayList payParams);
}
