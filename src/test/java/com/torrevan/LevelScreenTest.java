/*
 * Drives LevelScreen through XeraGame as a running game would. start picks a level and sets the
 * screen, tests send keys and touches, and renderUntil renders frames until a condition holds.
 * Level text comes from GameTest's level field, so a test that reassigns it before start plays
 * that map.
 */
package com.torrevan;

import com.badlogic.gdx.*;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.*;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.objects.base.*;
import com.torrevan.screens.*;
import com.torrevan.screens.EndOfLevelScreen.ScreenState;
import java.util.*;
import java.util.function.*;
import org.junit.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

// as LevelScreen runs them
public class LevelScreenTest extends GameTest {
	private LevelScreen screen;

	/**
	 * sam() runs first, so ScreenManager.player exists before the screen is built.
	 */
	private void start(int level) {
		sam();
		LevelSelectScreen.Levelauswahl = level;
		screen = new LevelScreen(game);
		ScreenManager.gameScreen = screen;
		game.setScreen(screen);
	}

	private void renderUntil(BooleanSupplier done) {
		// Renders through game.getScreen(), so it follows screen changes. It stops after 4000
		// frames, about 67 s at 60 Hz, and fails if the condition still does not hold.
		for (int i = 0; i < 4000 && !done.getAsBoolean(); i++)
			game.getScreen().render(FRAME);
		assertTrue(done.getAsBoolean());
	}

	private void fadeIn() {
		for (int i = 0; i < 70; i++)
			screen.render(FRAME);
	}

	private EndOfLevelScreen endScreen(ScreenState state) {
		renderUntil(() -> game.getScreen() instanceof EndOfLevelScreen);
		EndOfLevelScreen end = (EndOfLevelScreen) game.getScreen();
		assertTrue(end.isScreenMode(state));
		return end;
	}

	@Test
	public void samWalksThroughTheLevelAndStops() {
		Gdx.audio = spy(Gdx.audio);
		start(1);
		// a level with no music line loads no music file
		verify(Gdx.audio, never()).newMusic(any());
		float x = sam().getX();
		screen.keyDown(Keys.RIGHT);
		renderUntil(() -> sam().getX() > x + 80);
		screen.keyUp(Keys.RIGHT);
		renderUntil(() -> sam().getdX() == 0);
		assertTrue(sam().isAlive());
	}

	@Test
	public void timeRunningOutKillsSam() {
		start(1);
		assertTrue(GameStats.getTime() > 0);
		renderUntil(() -> !sam().isAlive());
		assertTrue(GameStats.getTime() <= 0);
		EndOfLevelScreen retry = endScreen(ScreenState.RetryScreen);
		// Dropping the earlier GL calls leaves only what dispose deletes, which must be two
		// programs.
		clearInvocations(Gdx.gl);
		retry.dispose();
		verify(Gdx.gl, times(2)).glDeleteProgram(anyInt());
	}

	@Test
	public void deathRetriesFromTheCheckpointUntilTheLivesRunOut() {
		// Checkpoint at tile 8, creatures at tiles 4 and 20 of row 3, and a gap at tiles 12 and 13
		// of the bottom row.
		level = Arrays.asList("#checkpoint 8 6", "", "", "    c               c", "", "", "",
				"ÀÀÀÀÀÀÀÀÀÀÀÀ  ÀÀÀÀÀÀÀÀ");
		start(1);
		screen.keyDown(Keys.RIGHT);
		EndOfLevelScreen retry = endScreen(ScreenState.RetryScreen);
		assertEquals(3, sam().getHealth());
		retry.touchDown(200, 120, 0, 0);
		assertSame(screen, game.getScreen());
		// 128 is 16 × 8, the checkpoint's x.
		assertEquals(128, sam().getX(), 0);
		assertTrue(sam().isSmall());
		assertEquals(1, Creature.map.creatures().size());
		// Only the creature at tile 20 (320 = 16 × 20) comes back; the one at tile 4 lies before
		// the checkpoint.
		assertEquals(320, Creature.map.creatures().get(0).getX(), 0);

		sam().setHealth(1);
		screen.keyDown(Keys.RIGHT);
		// With health 1, the next death ends on the game-over screen, whose touch starts a new
		// LevelScreen with the full number of lives.
		endScreen(ScreenState.GameOverScreen).touchDown(200, 120, 0, 0);
		assertNotSame(screen, game.getScreen());
		assertTrue(game.getScreen() instanceof LevelScreen);
		assertEquals(GameSettings.MaximalLeben, sam().getHealth());
	}

	@Test
	public void theGoalTurnsRestTimeToPointsAndOpensTheNextLevel() {
		level = Arrays.asList("", "", "", "", "", "", "     g", GROUND);
		GameSettings.Levelstand = 4;
		start(4);
		screen.keyDown(Keys.RIGHT);
		renderUntil(() -> sam().isLevelClear);
		int time = GameStats.getTime();
		EndOfLevelScreen cleared = endScreen(ScreenState.LevelClearedScreen);
		// time is read once Sam has cleared the level; the score must reach 20 per unit of it,
		// minus two units.
		assertTrue(GameStats.getScore() >= 20 * (time - 2));
		cleared.touchDown(200, 120, 0, 0);
		assertEquals(5, GameSettings.Levelstand);
		assertEquals(5, LevelSelectScreen.Levelauswahl);
		assertSame(screen, game.getScreen());
		assertEquals(0, GameStats.getScore());
		verify(buttonDialog).show();
	}

	@Test
	public void pauseResumesRestartsForALifeAndExits() {
		start(1);
		fadeIn();
		screen.keyDown(Keys.BACK);
		PauseScreen pause = (PauseScreen) game.getScreen();
		assertTrue(LevelScreen.pause);
		pause.keyDown(Keys.BACK);
		assertSame(screen, game.getScreen());
		assertFalse(LevelScreen.pause);

		screen.keyDown(Keys.BACK);
		((PauseScreen) game.getScreen()).touchUp(224, 220, 0, 0);
		assertSame(screen, game.getScreen());
		assertEquals(3, sam().getHealth());

		fadeIn();
		screen.keyDown(Keys.BACK);
		((PauseScreen) game.getScreen()).touchUp(276, 220, 0, 0);
		// Clicking button 1 confirms. The LevelSelectScreen appears only after executeRunnables
		// runs what was posted to the application.
		shownDialog().click(1);
		((HeadlessApplication) Gdx.app).executeRunnables();
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
	}
}
