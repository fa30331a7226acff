/*
 * Holds one payment-list row's strings, filled through setters; PaymentSelectUi shows
 * getPaymentName and getPrice for each row.
 */
package com.telrelix.PaymentSdkV2.ui;

/**
 * One row of the payment list: a charge point paid with one charge type.
 */
public class PaymentListData {
    private String chargePoint;
    private String paymentName;
    private String price;
    /**
     * The charge type, given as a charge_index as in ChargeType.
     */
    private String type;
    private String resource;

    public String getChargePoint() {
        return chargePoint;
    }

    public void setChargePoint(String chargePoint) {
        this.chargePoint = chargePoint;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
