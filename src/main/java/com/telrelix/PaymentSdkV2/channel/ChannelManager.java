package com.telrelix.PaymentSdkV2.channel;

/**
 * Hands out the billing channel for a payment type.
 */
public final class ChannelManager {
    private static ChannelManager instance = null;

    // One billing channel serves every payment type.
    private PaymentChannel channel = new BillingChannel();

    private ChannelManager() {

    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public PaymentChannel getChannel(String type) {
        return channel;
    }
}
