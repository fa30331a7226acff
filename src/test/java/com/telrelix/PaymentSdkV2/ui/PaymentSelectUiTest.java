/*
 * Opens PaymentSelectUi for charge point 1 after loading payment_config.json, checks its ListView
 * rows (channel name, two spaces, a value) and that tapping a row logs an unpaid result under the
 * PaymentConfig tag and finishes the activity.
 */
package com.telrelix.PaymentSdkV2.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrelix.PaymentSdkV2.channel.BillingChannel;
import com.telrelix.PaymentSdkV2.config.PaymentConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentSelectUiTest {
    private PaymentSelectUi ui;
    private ListView list;

    @Before
    public void open() {
        // The config is loaded before the activity is set up, since the rows it lists come from
        // it.
        PaymentConfig.getInstance().init("payment_config.json",
                Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent().putExtra(PaymentSelectUi.EXTRA_POINT, "1");
        ui = Robolectric.buildActivity(PaymentSelectUi.class, intent).setup().get();
        // The ListView is taken as the first child of the content frame, so it must be the
        // activity's root content view.
        list = (ListView) ((ViewGroup) ui.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void listsTheWaysToPayAPoint() {
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Channel A  2", list.getAdapter().getItem(0));
        assertEquals("Channel B  2", list.getAdapter().getItem(1));
        // dataList holds a PaymentListData per row; row 1 is type 2.
        assertEquals("2", ((PaymentListData) ui.dataList.get(1)).getType());
    }

    @Test
    public void choosingARowReportsUnpaidAndCloses() {
        // Clearing first means only logs from this click are searched.
        ShadowLog.clear();
        // Position and id 1 pick the second row, Channel B; the clicked view is null.
        list.performItemClick(null, 1, 1);
        boolean unpaid = false;
        // Any matching message among the tag's logs counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PaymentConfig"))
            unpaid |= item.msg.equals("payment result " + BillingChannel.UNPAID);
        assertTrue(unpaid);
        // isFinishing is true once finish() has been called.
        assertTrue(ui.isFinishing());
    }
}
