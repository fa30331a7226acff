/*
 * Loads a JSON file through the PaymentConfig singleton and checks its lookups: charge points by
 * id, payment names, real points and the charge-type map; a missing file leaves these lookups
 * returning null.
 */
package com.telrelix.PaymentSdkV2.config;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentConfigTest {
    /**
     * Each call inits the same singleton instance with a freshly set-up activity and the named
     * asset file.
     */
    private PaymentConfig init(String file) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentConfig config = PaymentConfig.getInstance();
        config.init(file, activity);
        return config;
    }

    @Test
    public void readsPointsNamesRealPointsAndTypes() {
        PaymentConfig config = init("payment_config.json");
        assertEquals("Unlock all levels", config.findChargePoint("1").pointDescription);
        assertEquals("1", config.findChargePoint("2").chargeTypeNum);
        // Ids not present in the file give null rather than an exception.
        assertNull(config.findChargePoint("3"));
        assertEquals("Channel B", config.findPaymentName("2"));
        assertNull(config.findPaymentName("3"));
        assertEquals("2", config.getRealPoint("2"));
        // Raw map keyed by type id, with PaymentType values.
        Map types = config.getAllChargeTypes();
        assertEquals(new HashSet(Arrays.asList("1", "2")), types.keySet());
        assertEquals("", ((PaymentType) types.get("1")).appId);
    }

    @Test
    public void missingFileLeavesNoConfig() {
        PaymentConfig config = init("no_such_config.json");
        assertNull(config.getRealPoint("1"));
        assertNull(config.findPaymentName("1"));
        // With no file the type map itself is null, not an empty map.
        assertNull(config.getAllChargeTypes());
    }
}
