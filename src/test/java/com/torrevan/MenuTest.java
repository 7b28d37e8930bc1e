/*
 * Drives the main menu, the cheat prompt and the world map through touch and key events, then
 * checks which screen is current, the GameSettings flags and the calls on mocked platform
 * services. Each helper builds a fresh screen and makes it the game's current screen, so a test
 * can tell that the screen has switched by comparing game.getScreen() with it. Tests that enter a
 * level advance frames with renderWhileOn until the map hands over.
 */
package com.torrevan;

import com.badlogic.gdx.Input.Keys;
import com.torrevan.core.*;
import com.torrevan.helper.Manager.*;
import com.torrevan.helper.interfaces.*;
import com.torrevan.screens.*;
import org.junit.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

// the main menu, the cheat prompt, the world map
public class MenuTest extends GameTest {

	private MainMenuScreen menu() {
		MainMenuScreen menu = new MainMenuScreen(game);
		game.setScreen(menu);
		return menu;
	}

	private LevelSelectScreen worldMap() {
		LevelSelectScreen select = new LevelSelectScreen(game);
		game.setScreen(select);
		return select;
	}

	/**
	 * Renders at most 120 frames and stops as soon as the given map is no longer current, so a map
	 * that never hands over still ends the loop; the caller then checks which screen is current.
	 */
	private void renderWhileOn(LevelSelectScreen select) {
		for (int i = 0; i < 120 && game.getScreen() == select; i++)
			select.render(FRAME);
	}

	@Test
	public void mainMenuButtons() {
		MainMenuScreen menu = menu();
		// Expected (Music, SFX) after each of three taps on the same point: music off with sound
		// on, then both off, then both on.
		int[][] music = {{0, 1}, {0, 0}, {1, 1}};
		for (int[] state : music) {
			menu.touchDown(345, 205, 0, 0);
			assertEquals(state[0] == 1, GameSettings.Music);
			assertEquals(state[1] == 1, GameSettings.SFX);
		}

		NativeServices os = mock(NativeServices.class);
		PlatformManager.setOsMethodsInterface(os);
		menu.touchDown(70, 205, 0, 0);
		verify(os).shareText(anyString(), anyString());
		// The loop makes nine corner taps and none may open the rating dialog; the single tap
		// after it is the tenth and must call showRatingDialog(true).
		for (int tap = 1; tap < 10; tap++)
			menu.touchDown(10, 10, 0, 0);
		verify(os, never()).showRatingDialog(any());
		menu.touchDown(10, 10, 0, 0);
		verify(os).showRatingDialog(true);

		IosInAppPurchaseInterface store = paid();
		menu.touchDown(267, 205, 0, 0);
		verify(store).purchase(Sku.WERBUNG_WEG.getSkuId());
		// On this device type the tap at (90, 205) must not show the button dialog; in
		// PurchaseTest the same tap on iOS shows one.
		menu.touchDown(90, 205, 0, 0);
		verify(buttonDialog, never()).show();

		// BACK shows the dialog once, and a tap at (200, 120) while it is open must switch to the
		// world map.
		menu.keyDown(Keys.BACK);
		verify(buttonDialog).show();
		menu.touchDown(200, 120, 0, 0);
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void fourTapsOnTheCornerThenInstagramOpenTheCheatPrompt() {
		MainMenuScreen menu = menu();
		// Four corner taps followed by a tap at (28, 205) must show the text prompt.
		for (int tap = 0; tap < 4; tap++)
			menu.touchDown(10, 10, 0, 0);
		menu.touchDown(28, 205, 0, 0);
		verify(textPrompt).show();
	}

	@Test
	public void samWalksToALevelMarkerAndEntersTheLevel() {
		sam();
		LevelSelectScreen select = worldMap();
		// One RIGHT press is enough: the frames rendered afterwards walk Sam to the marker, and
		// the map enters level 1 through ScreenManager.gameScreen.
		select.keyDown(Keys.RIGHT);
		renderWhileOn(select);
		assertTrue(game.getScreen() instanceof LevelScreen);
		assertSame(ScreenManager.gameScreen, game.getScreen());
		assertEquals(1, LevelSelectScreen.Levelauswahl);
	}

	@Test
	public void worldMapCyclesTheControllerLayoutAndGoesBack() {
		LevelSelectScreen select = worldMap();
		// Each tap at (200, 225) moves controllerType on, and the expected values 2, 0, 1 show
		// that it cycles through three values and wraps from 2 back to 0.
		for (int type : new int[]{2, 0, 1}) {
			select.touchDown(200, 225, 0, 0);
			assertEquals(type, GameSettings.controllerType);
		}
		select.keyDown(Keys.BACK);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void afterTheLastLevelTheWorldMapOffersOwnLevels() {
		// With Levelstand at 70 the map shows a dialog as soon as it opens, and the dialog's first
		// button must set MakeOwnLevels.
		GameSettings.Levelstand = 70;
		worldMap();
		shownDialog().click(0);
		assertTrue(GameSettings.MakeOwnLevels);
	}

	@Test
	public void onTvLevelsFromElevenOnAreBought() {
		// On an Amazon TV, level 11 must not be entered: the map stays current and shows a dialog
		// whose second button buys TV_LEVELS.
		XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Amazon_TV);
		IosInAppPurchaseInterface store = paid();
		sam();
		LevelSelectScreen.Levelauswahl = 11;
		LevelSelectScreen select = worldMap();
		renderWhileOn(select);
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
		shownDialog().click(1);
		verify(store).purchase(Sku.TV_LEVELS.getSkuId());
	}
}
