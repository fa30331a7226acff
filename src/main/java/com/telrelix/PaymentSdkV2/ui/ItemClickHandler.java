/*
 * Handles a tap on a row of the payment selection list. It reads the tapped row's data, resolves a
 * payment channel from the row's type and looks up the real point of the row's charge point. It
 * then asks the channel to pay with that real point and the charge point number, and closes the
 * selection screen.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telrelix.PaymentSdkV2.channel.ChannelManager;
import com.telrelix.PaymentSdkV2.channel.PaymentChannel;
import com.telrelix.PaymentSdkV2.config.PaymentConfig;

final class ItemClickHandler implements AdapterView.OnItemClickListener {

    final PaymentSelectUi selectUi;

    ItemClickHandler(PaymentSelectUi selectUi) {
        this.selectUi = selectUi;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View currentView, int position, long id) {
        String pointName =  PaymentConfig.getInstance().findChargePoint(String.valueOf(((PaymentListData)this.selectUi.dataList.get(position)).getChargePoint())).reserve1;
        PaymentChannel channel = ChannelManager.getInstance().getChannel(((PaymentListData)this.selectUi.dataList.get(position)).getType());
        // String.valueOf turns a null real point into the text "null".
        String realPoint = String.valueOf(PaymentConfig.getInstance().getRealPoint(((PaymentListData)this.selectUi.dataList.get(position)).getChargePoint()));
        ((PaymentListData)this.selectUi.dataList.get(position)).getPrice();
        channel.pay(realPoint, ((PaymentListData)this.selectUi.dataList.get(position)).getChargePoint());
        // The screen is closed right after pay is called, without waiting for a result.
        this.selectUi.finish();
    }
}
