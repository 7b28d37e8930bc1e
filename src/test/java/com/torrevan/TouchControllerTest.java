/*
 * Feeds touch coordinates and key codes to the static TouchController and the button classes, and
 * checks through a mocked SamPlayer which keys are pressed or released. Touch down, drag and up
 * map screen points to Sam's keys; configTouchController rebuilds the layout from
 * GameSettings.controllerType; remoteQuwerUmwandler and onBackPress translate keys.
 */
package com.torrevan;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.objects.sam.*;
import org.junit.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

public class TouchControllerTest extends GameTest {
	/**
	 * A Mockito mock, so the tests see only the calls TouchController makes on it.
	 */
	private final SamPlayer player = mock(SamPlayer.class);

	@Test
	public void buttonsPressSamsKeys() {
		int[][] buttons = {{40, Keys.LEFT}, {100, Keys.RIGHT}, {280, Keys.SHIFT_RIGHT}, {330, Keys.SPACE}};
		// Each x at y 200 presses one key; verify expects exactly one call per key, which is why
		// RIGHT is expected twice after the drag.
		for (int[] button : buttons) {
			TouchController.TouchControllerTouchDown(player, button[0], 200);
			verify(player).keyPressed(button[1]);
		}
		// A drag to (100, 60) still presses RIGHT, so that button also answers at y 60.
		TouchController.TouchControllerTouchDragged(player, 100, 60);
		verify(player, times(2)).keyPressed(Keys.RIGHT);
		TouchController.TouchControllerTouchUp(player, 330, 200);
		verify(player).keyReleased(Keys.SPACE);
		// Releasing the LEFT area both releases LEFT and calls StopWalkRight.
		TouchController.TouchControllerTouchUp(player, 40, 200);
		verify(player).keyReleased(Keys.LEFT);
		verify(player).StopWalkRight();
	}

	@Test
	public void aReleaseCountsOnlyOnTheComponent() {
		// isTouchUp is true only for points inside the 10 by 10 component at the origin.
		TouchComponent button = new TouchComponent(0, 0, 10, 10);
		assertFalse(button.isTouchUp(50, 50));
		assertTrue(button.isTouchUp(5, 5));
	}

	@Test
	public void aHitboxReachesItsHeightAboveAndBelowY() {
		// Both constructors, the one with a null region and the one with a TextureRegion, give a
		// button at y 100 that takes y 105 and rejects y 150.
		HitboxButton button = new HitboxButton(0, 100, null, 48, 10, 48, 48);
		assertTrue(button.isTouchDown(5, 105));
		assertFalse(button.isTouchDown(5, 150));
		button = new HitboxButton(0, 100, new TextureRegion(), 10, 48, 48);
		assertTrue(button.isTouchDown(5, 105));
		assertFalse(button.isTouchDown(5, 150));
	}

	@Test
	public void theLayoutMovesTheButtonsInwards() {
		// configTouchController is called after the type is set, so the rebuilt layout uses it;
		// LEFT then sits at x 60 and no longer answers at x 40.
		GameSettings.controllerType = 2;
		TouchController.configTouchController();
		TouchController.TouchControllerTouchDown(player, 40, 200);
		verify(player, never()).keyPressed(anyInt());
		TouchController.TouchControllerTouchDown(player, 60, 200);
		verify(player).keyPressed(Keys.LEFT);
	}

	@Test
	public void remoteAndBackKeys() {
		// The remote turns the d-pad a quarter turn (up to RIGHT, down to LEFT, left to UP, right
		// to DOWN) and passes BUTTON_A through unchanged.
		int[][] remote = {{Keys.DPAD_UP, Keys.RIGHT}, {Keys.DPAD_DOWN, Keys.LEFT}, {Keys.DPAD_LEFT, Keys.UP},
				{Keys.DPAD_RIGHT, Keys.DOWN}, {Keys.BUTTON_A, Keys.BUTTON_A}};
		for (int[] key : remote)
			assertEquals(key[1], TouchController.remoteQuwerUmwandler(key[0]));

		// BACK, DEL and BUTTON_Y count as back and ENTER does not. With controller set, BACK stops
		// counting while BUTTON_Y still does; controller is cleared before the iOS case so that
		// BACK is tested on its own there.
		assertTrue(TouchController.onBackPress(Keys.BACK));
		assertTrue(TouchController.onBackPress(Keys.DEL));
		assertTrue(TouchController.onBackPress(Keys.BUTTON_Y));
		assertFalse(TouchController.onBackPress(Keys.ENTER));
		TouchController.controller = true;
		assertFalse(TouchController.onBackPress(Keys.BACK));
		assertTrue(TouchController.onBackPress(Keys.BUTTON_Y));
		TouchController.controller = false;
		XeraGame.Companion.setDeviceType(XeraGame.DeviceType.iOS);
		assertFalse(TouchController.onBackPress(Keys.BACK));
	}
}
