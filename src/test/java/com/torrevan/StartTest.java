/*
 * Checks what creating XeraGame does for each device type: the starting values and splash screen
 * by default, the menu after rendering the splash, the menu at once on iOS, and
 * ControllerSelectScreen before the menu on a TV.
 */
package com.torrevan;

import com.badlogic.gdx.Input.Keys;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.screens.*;
import org.junit.*;

import static org.junit.Assert.*;

public class StartTest extends GameTest {

	@Test
	public void startShowsTheSplashThenTheMenuOrOnIosTheMenuAtOnce() {
		assertTrue(game.getScreen() instanceof SplashScreen);
		assertEquals(1, GameSettings.Levelstand);
		assertEquals(4, GameSettings.MaximalLeben);
		assertEquals(WIDTH, XeraGame.WIDTH);
		// The argument to render is the frame time, and 3 seconds is enough for the splash to hand
		// over to the menu.
		game.getScreen().render(3f);
		assertTrue(game.getScreen() instanceof MainMenuScreen);

		XeraGame ios = new XeraGame(XeraGame.DeviceType.iOS);
		ios.create();
		assertTrue(ios.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void tvPicksItsControllerBeforeTheMenu() {
		XeraGame tv = new XeraGame(XeraGame.DeviceType.Google_Android_TV);
		tv.create();
		tv.getScreen().render(3f);
		ControllerSelectScreen select = (ControllerSelectScreen) tv.getScreen();
		// DPAD_RIGHT then ENTER picks the remote layout: remoteQuwer on, controller off, and a
		// menu with controllerMenu set.
		select.keyDown(Keys.DPAD_RIGHT);
		select.keyDown(Keys.ENTER);
		assertTrue(TouchController.remoteQuwer);
		assertFalse(TouchController.controller);
		assertTrue(tv.getScreen() instanceof MainMenuScreen);
		assertTrue(MainMenuScreen.controllerMenu);
	}
}
