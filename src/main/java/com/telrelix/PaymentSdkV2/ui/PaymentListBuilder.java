/*
 * Builds the rows shown for one charge point. It makes one PaymentListData per charge type the
 * point declares, each carrying the point number, the channel name found from the type, the price,
 * the type, and a resource looked up by the type as an integer.
 */
package com.telrelix.PaymentSdkV2.ui;

import com.telrelix.PaymentSdkV2.config.ChargePoint;
import com.telrelix.PaymentSdkV2.config.ChargeType;
import com.telrelix.PaymentSdkV2.config.PaymentConfig;
import com.telrelix.PaymentSdkV2.config.PaymentResources;

import java.util.ArrayList;
import java.util.List;

public final class PaymentListBuilder {

    public static List buildPaymentList(String index) {

        ChargePoint chargePoint = PaymentConfig.getInstance()
                .findChargePoint(String.valueOf(index));

        // findChargePoint returns null for an unknown point, so this line then throws and no list
        // is built.
        int total = Integer.parseInt(chargePoint.chargeTypeNum);

        List types = new ArrayList();

        // Counting from 1 matches the JSON keys cur_point_charge_type1, cur_point_charge_type2 and
        // so on.
        for (int i = 1; i <= total; i++) {
            PaymentListData info = new PaymentListData();

            // 计费点
            info.setChargePoint(String.valueOf(index));

            // 计费方式(充值商的名称)
            info.setPaymentName(PaymentConfig.getInstance().findPaymentName(
                    chargePoint.getChargeTypes().containsKey("cur_point_charge_type" + i)
                            ? ((ChargeType) chargePoint.getChargeTypes().get("cur_point_charge_type" + i)).type
                            : "0"));

            // 价格和计费类型
            try {
                // A declared type with no matching key falls back to "0". For example, with
                // chargeTypeNum "3" but only two types present, the third row gets price "0", type
                // "0" and the name findPaymentName returns for "0".
                if (chargePoint.getChargeTypes().containsKey(
                        "cur_point_charge_type" + i)) {
                    info.setPrice(((ChargeType) chargePoint.getChargeTypes()
                            .get("cur_point_charge_type" + i)).price);
                } else
                    info.setPrice("0");

                if (chargePoint.getChargeTypes().containsKey(
                        "cur_point_charge_type" + i))
                    info.setType(((ChargeType) chargePoint.getChargeTypes()
                            .get("cur_point_charge_type" + i)).type);
                else
                    info.setType("0");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 计费类型对应的资源
            info.setResource((String) PaymentResources.typeResources.get(
                    Integer.parseInt(info.getType())));

            types.add(info);
        }

        return types;
    }


}
