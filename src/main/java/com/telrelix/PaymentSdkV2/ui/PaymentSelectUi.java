package com.telrelix.PaymentSdkV2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ways to pay the charge point given in the Intent extra EXTRA_POINT ("1", "2", ...).
 * Choosing a row pays through its channel and closes the screen.
 */
public class PaymentSelectUi extends Activity {
    public static final String EXTRA_POINT = "charge_point";

    List dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataList = PaymentListBuilder.buildPaymentList(getIntent().getStringExtra(EXTRA_POINT));

        // 每行显示计费方式和价格
        List rows = new ArrayList();
        for (Object item : dataList) {
            PaymentListData data = (PaymentListData) item;
            rows.add(data.getPaymentName() + "  " + data.getPrice());
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new ItemClickHandler(this));
        setContentView(list);
    }
}
