/*
 * Drives PurchaseManager.INSTANCE with mocked store interfaces and checks what each SKU does once
 * onProductPurchase reports it: level progress, lives, ad state and the current screen. Before
 * each test a paid store mock is set, the player is created and Levelauswahl is set to 1, because
 * the skip-level and lives results are read against those starting values. A purchase request
 * reaches only the store interface currently set.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.helper.Manager.*;
import com.torrevan.helper.interfaces.*;
import com.torrevan.screens.*;
import java.util.*;
import org.junit.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class PurchaseTest extends GameTest {
	/**
	 * The shared singleton; the setup and some tests swap its store interface.
	 */
	private final PurchaseManager purchases = PurchaseManager.INSTANCE;
	private IosInAppPurchaseInterface store;

	@Before
	public void pay() {
		store = paid();
		sam();
		LevelSelectScreen.Levelauswahl = 1;
	}

	@Test
	public void purchasesGoToAReadyStore() {
		purchases.purchase(Sku.MORE_LIFE);
		verify(store).purchase(Sku.MORE_LIFE.getSkuId());
		// After a plain InAppPurchaseInterface mock is swapped in, the SKIP_LEVEL request must not
		// reach the old store, and the reported purchase leaves Levelstand at 1, unlike in
		// skippingALevelStartsTheNext.
		purchases.setInAppPurchaseInterface(mock(InAppPurchaseInterface.class));
		purchases.purchase(Sku.SKIP_LEVEL);
		purchases.onProductPurchase(Sku.SKIP_LEVEL.getSkuId());
		verify(store, never()).purchase(Sku.SKIP_LEVEL.getSkuId());
		assertEquals(1, GameSettings.Levelstand);
		// The comparisons depend on order: WERBUNG_WEG before TV_LEVELS, and SKIP_LEVEL before
		// MORE_LIFE.
		assertEquals(Arrays.asList(Sku.WERBUNG_WEG.getSkuId(), Sku.TV_LEVELS.getSkuId()),
				purchases.getAllSkusByType(SkuType.NON_CONSUMABLE));
		assertEquals(Arrays.asList(Sku.SKIP_LEVEL.getSkuId(), Sku.MORE_LIFE.getSkuId()),
				purchases.getAllSkusByType(SkuType.CONSUMABLE));
	}

	@Test
	public void tvLevelsAndNoAdsAreKeptApart() {
		AdInterface ads = mock(AdInterface.class);
		AdManager.setOSAdInterface(ads);
		// While the store reports WERBUNG_WEG as unpaid, buying TV_LEVELS sets the TV flag but
		// leaves ads on and the map current; ads go off only for a WERBUNG_WEG purchase that the
		// store reports as paid.
		when(store.isPurchased(Sku.WERBUNG_WEG.getSkuId())).thenReturn(false);
		ScreenManager.imOnLevelSelectScreen();
		purchases.onProductPurchase(Sku.TV_LEVELS.getSkuId());
		assertTrue(GameSettings.TV_LevelsPurchased);
		assertTrue(AdManager.zeigeWerbung());
		assertTrue(game.getScreen() instanceof LevelSelectScreen);

		when(store.isPurchased(Sku.WERBUNG_WEG.getSkuId())).thenReturn(true);
		// Clears earlier calls so the showBanner(false) check counts only calls from the second
		// purchase.
		clearInvocations(ads);
		purchases.onProductPurchase(Sku.WERBUNG_WEG.getSkuId());
		verify(ads).showBanner(false);
		assertFalse(AdManager.zeigeWerbung());
	}

	@Test
	public void skippingALevelStartsTheNext() {
		// Starting from Levelauswahl 1, a skip raises Levelstand and Levelauswahl to 2 and starts
		// a LevelScreen, which becomes ScreenManager.gameScreen.
		purchases.onProductPurchase(Sku.SKIP_LEVEL.getSkuId());
		assertEquals(2, GameSettings.Levelstand);
		assertEquals(2, LevelSelectScreen.Levelauswahl);
		assertTrue(game.getScreen() instanceof LevelScreen);
		assertSame(ScreenManager.gameScreen, game.getScreen());
	}

	@Test
	public void moreLifeRaisesTheLivesAndPlaysOn() {
		// Trace: the first MORE_LIFE on the retry screen raises MaximalLeben from the start value
		// of 4 to 5, sets health to 5 and returns to the stored level; the second raises health to
		// 6 and leaves a different screen current.
		LevelScreen level = new LevelScreen(game);
		ScreenManager.gameScreen = level;
		ScreenManager.imOnRetryScreen();
		purchases.onProductPurchase(Sku.MORE_LIFE.getSkuId());
		assertEquals(5, GameSettings.MaximalLeben);
		assertEquals(5, sam().getHealth());
		assertSame(level, game.getScreen());
		purchases.onProductPurchase(Sku.MORE_LIFE.getSkuId());
		assertEquals(6, sam().getHealth());
		assertNotSame(level, game.getScreen());
	}

	@Test
	public void iosRestoresPurchasesFromTheMenu() {
		// On iOS the tap at (90, 205) opens a dialog whose second button asks the store to restore
		// purchases.
		XeraGame.Companion.setDeviceType(XeraGame.DeviceType.iOS);
		MainMenuScreen menu = new MainMenuScreen(game);
		menu.touchDown(90, 205, 0, 0);
		shownDialog().click(1);
		verify(store).restorePurchasedProducts();
	}
}
