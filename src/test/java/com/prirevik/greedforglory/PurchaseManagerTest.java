/*
 * Checks what recording one purchase does in PurchaseManager: it asks the billing client for the
 * SKU, sends one IAPVerificationRequest through the purchase handler, and saves the purchase id in
 * cbPrefs, while no product is owned yet. A ConnectionManager subclass stores sent messages
 * instead of sending them, so the request can be inspected.
 */
package com.prirevik.greedforglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirevik.greedforglory.message.IAPVerificationRequest;
import com.prirevik.greedforglory.network.ConnectionManager;
import com.prirevik.grunt.core.GruntMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseManagerTest {
    /**
     * Built with both constructor arguments null; only send is overridden, so shutdown and
     * everything else run the parent's code.
     */
    static class RecordingConnection extends ConnectionManager {
        final List<GruntMessage> sent = new ArrayList<>();

        RecordingConnection() {
            super(null, null);
        }

        @Override
        public void send(GruntMessage message) {
            sent.add(message);
        }
    }

    private final RecordingConnection connection = new RecordingConnection();

    @After
    public void closeConnection() {
        // Runs after every test, even though send never reaches a network.
        connection.shutdown();
    }

    @Test
    public void purchaseReachesBillingAndStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseManager purchases = new PurchaseManager(activity, null);
        purchases.setPurchaseHandler(connection);
        // Takes the third product id, so the list must hold at least three ids or get throws.
        String sku = purchases.getProductIds().get(2);

        // The call must return 1, and this test asserts nothing about other return values.
        assertEquals(1, purchases.recordPurchase(sku, "store", "purchase-7"));

        assertEquals(List.of(sku), purchases.billingClient.getRequestedSkus());
        assertEquals(1, connection.sent.size());
        IAPVerificationRequest request = (IAPVerificationRequest) connection.sent.get(0);
        // success is false and getOwnedProducts is empty: the request goes out before anything is
        // verified, yet the purchase id is already saved.
        assertFalse(request.success);
        assertEquals("store", request.entryPoint);
        assertEquals("purchase-7", request.purchaseID);
        assertTrue(purchases.getOwnedProducts().isEmpty());
        assertEquals("purchase-7", activity.getSharedPreferences("cbPrefs", 0).getString("lastPurchaseID", null));
    }
}
