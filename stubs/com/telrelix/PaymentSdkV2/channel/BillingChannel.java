// Stand-in for the outside billing service, which can't be had: it charges nothing, contacts
// nothing, and always answers unpaid.
package com.telrelix.PaymentSdkV2.channel;

import com.telrelix.PaymentSdkV2.config.PaymentConfig;

import java.util.ArrayList;

public final class BillingChannel implements PaymentChannel {
    public static final int UNPAID = -1;

    @Override
    public void pay(String realPoint, String chargePoint) {
        ArrayList params = new ArrayList();
        params.add(chargePoint);
        params.add(realPoint);
        PaymentConfig.getInstance().onPayResult(UNPAID, params);
    }
}
