/*
 * Tests the Play Store purchase handler through PurchaseManager: setup installs a mock ad
 * interface and turns ads on, and handler() builds the handler from the manager's non-consumable
 * and consumable SKU lists and registers it. One test uses the billing helper as it is, which
 * answers as an unpaid user, and checks that a failed purchase changes neither lives nor ads. The
 * other replaces each constructed helper with a mock and feeds a purchase acknowledgement to the
 * listener the handler registered.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_SELF;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.funsol.iap.billing.BillingEventListener;
import com.funsol.iap.billing.FunSolBillingHelper;
import com.torrevan.core.GameSettings;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.Manager.PlatformManager;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.Manager.Sku;
import com.torrevan.helper.Manager.SkuType;
import com.torrevan.helper.interfaces.AdInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreInAppPurchaseHandlerTest {
    private final PurchaseManager purchases = PurchaseManager.INSTANCE;
    private Activity activity;

    @Before
    public void setUp() {
        PlatformManager.setOsMethodsInterface(null);
        XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Google_Android);
        activity = Robolectric.buildActivity(Activity.class).get();
        AdManager.setOSAdInterface(mock(AdInterface.class));
        // Ads start on so a test can see whether a purchase turns them off.
        AdManager.setZeigeWerbung(true);
    }

    private PlayStoreInAppPurchaseHandler handler() {
        PlayStoreInAppPurchaseHandler handler = new PlayStoreInAppPurchaseHandler(activity,
                purchases.getAllSkusByType(SkuType.NON_CONSUMABLE), purchases.getAllSkusByType(SkuType.CONSUMABLE));
        purchases.setInAppPurchaseInterface(handler);
        return handler;
    }

    @Test
    public void theStoreAnswersUnpaid() {
        // The lives limit is recorded first so the failed MORE_LIFE purchase can be shown to leave
        // it unchanged.
        int lives = GameSettings.MaximalLeben;
        handler();

        assertTrue(purchases.isActive());
        assertFalse(purchases.isPurchased(Sku.WERBUNG_WEG));
        purchases.purchase(Sku.MORE_LIFE);
        // buyInApp logs only after enableLogging and adds an unknown-key note for keys not passed
        // to setInAppKeys, so this exact line shows the handler enabled logging and registered
        // more_life.
        assertTrue(ShadowLog.getLogsForTag("FunSolBillingHelper").stream().anyMatch(log -> log.msg.equals("purchase of more_life failed")));
        assertEquals(lives, GameSettings.MaximalLeben);
        assertTrue(AdManager.zeigeWerbung());
    }

    @Test
    public void aPaidPurchaseReachesThePurchaseManager() throws Exception {
        // Each FunSolBillingHelper built inside the block becomes a mock; RETURNS_SELF lets
        // chained setter calls keep returning the mock, and the initializer makes it report a
        // ready client that owns every in-app key.
        try (MockedConstruction<FunSolBillingHelper> billing = mockConstruction(FunSolBillingHelper.class,
                withSettings().defaultAnswer(RETURNS_SELF), (helper, context) -> {
                    when(helper.isClientReady()).thenReturn(true);
                    when(helper.isInAppPremiumUserByInAppKey(anyString())).thenReturn(true);
                })) {
            handler();
            ArgumentCaptor<BillingEventListener> listener = ArgumentCaptor.forClass(BillingEventListener.class);
            // Captures the listener the handler set on the first helper it built, so the test can
            // call it directly.
            verify(billing.constructed().get(0)).setBillingEventListener(listener.capture());

            // The JSON carries only productIds, the one field this Purchase class reads.
            listener.getValue().onPurchaseAcknowledged(new Purchase("{\"productIds\":[\"werbung_weg\"]}", ""));
        }

        // Checked after the block closes: acknowledging werbung_weg turned ads off and set
        // TV_LevelsPurchased.
        assertFalse(AdManager.zeigeWerbung());
        assertTrue(GameSettings.TV_LevelsPurchased);
    }
}
