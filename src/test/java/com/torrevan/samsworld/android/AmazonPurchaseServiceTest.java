/*
 * Runs AmazonPurchaseService under Robolectric with PurchasingService statically mocked but
 * calling real methods, so the listener the service registers can be captured. The store is
 * inactive until onResume, and a purchase request alone neither marks WERBUNG_WEG as bought nor
 * stops ads; only a successful response sent to the captured listener does both.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import android.app.Activity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.Manager.PlatformManager;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.Manager.Sku;
import com.torrevan.helper.interfaces.AdInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonPurchaseServiceTest {

    @Test
    public void theStoreAnswersUnpaidUntilTheTestPays() {
        // Sets the global state first: no OS methods, an Amazon device, a mocked ad interface and
        // ads on, so zeigeWerbung starts true whatever earlier tests left behind.
        PlatformManager.setOsMethodsInterface(null);
        XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Amazon);
        AdManager.setOSAdInterface(mock(AdInterface.class));
        AdManager.setZeigeWerbung(true);
        PurchaseManager purchases = PurchaseManager.INSTANCE;
        ArgumentCaptor<PurchasingListener> listener = ArgumentCaptor.forClass(PurchasingListener.class);

        // CALLS_REAL_METHODS keeps the real PurchasingService behaviour while recording calls; the
        // static mock ends with this block, but the captured listener is still used after it.
        try (MockedStatic<PurchasingService> service = mockStatic(PurchasingService.class, CALLS_REAL_METHODS)) {
            AmazonPurchaseService amazon = new AmazonPurchaseService(Robolectric.buildActivity(Activity.class).get(), purchases.getAllSkusByDeviceType());
            // Mockito's default count means the constructor must register the listener exactly
            // once.
            service.verify(() -> PurchasingService.registerListener(any(), listener.capture()));
            purchases.setInAppPurchaseInterface(amazon);
            assertFalse(purchases.isActive());
            amazon.onResume();
            assertTrue(purchases.isActive());

            purchases.purchase(Sku.WERBUNG_WEG);
            assertFalse(purchases.isPurchased(Sku.WERBUNG_WEG));
            assertTrue(AdManager.zeigeWerbung());
        }

        // The response is built by hand: a SUCCESSFUL status with an ENTITLED receipt for
        // WERBUNG_WEG, sent straight to the service's listener.
        listener.getValue().onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL,
                new Receipt("receipt", Sku.WERBUNG_WEG.getSkuId(), ProductType.ENTITLED, false)));

        assertTrue(purchases.isPurchased(Sku.WERBUNG_WEG));
        assertFalse(AdManager.zeigeWerbung());
    }
}
