package com.torrevan;

import com.badlogic.gdx.Input.Keys;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.screens.*;
import org.junit.*;

import static org.junit.Assert.*;

// G1
public class StartTest extends GameTest {

	@Test
	public void startShowsTheSplashOrOnIosTheMenu() {
		assertTrue(game.getScreen() instanceof SplashScreen);
		assertEquals(1, GameSettings.Levelstand);
		assertEquals(4, GameSettings.MaximalLeben);
		assertEquals(WIDTH, XeraGame.WIDTH);

		XeraGame ios = new XeraGame(XeraGame.DeviceType.iOS);
		ios.create();
		assertTrue(ios.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void tvPicksItsControllerBeforeTheMenu() {
		XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Google_Android_TV);
		ControllerSelectScreen select = new ControllerSelectScreen(game);
		game.setScreen(select);
		select.keyDown(Keys.DPAD_RIGHT);
		select.keyDown(Keys.ENTER);
		assertTrue(TouchController.remoteQuwer);
		assertFalse(TouchController.controller);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertTrue(MainMenuScreen.controllerMenu);
	}
}
