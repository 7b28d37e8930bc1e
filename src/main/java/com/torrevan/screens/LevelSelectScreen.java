/*
 * Runs a level-select map that the player walks across to pick a level. The constructor sets up a
 * y-down camera and loads three map layers in loadGame, then places the player. Each frame, render
 * calls update, which moves the creatures and the player. When the player's level-clear flag is
 * set, update matches the player's x against worldLocations to set the static Levelauswahl and
 * opens a LevelScreen. show registers this screen for input and decides on the ad banner and the
 * dialogs. The static firstTime and Levelauswahl outlive each instance, so they affect later start
 * positions and hint text.
 */
package com.torrevan.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.GameSettings;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.MapLoader;
import com.torrevan.core.AppConfig;
import com.torrevan.core.MapRenderer;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.ImageButton;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.Manager.Sku;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.ScreenScaler;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.creatures.Fireball;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;
import com.torrevan.tools.LevelSelectData;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

import java.io.IOException;
import java.util.Calendar;

/**
 * Extends InputAdapter so the screen takes key and touch events itself once show makes it the
 * input processor.
 */
public class LevelSelectScreen extends InputAdapter implements Screen {

	private final XeraGame game;
	/**
	 * Stays true until goBack runs or a level slot is matched in update; while true it enables the
	 * hint text, the banner rules and the invincible start-position override.
	 */
	public static boolean firstTime = true;

	private final SpriteBatch batcher;
	private final ShapeRenderer shapeRenderer;
	private final SamPlayer player;
	private MapRenderer renderer;
	private LevelMap map;
	private LevelMap backgroundMap;
	private LevelMap foregroundMap;

	/**
	 * Centered horizontally; because the camera is y-down, the y of 235 minus the region height
	 * puts the button's bottom edge at 235.
	 */
	public ImageButton changeTouchControllBtn = new ImageButton(XeraGame.WIDTH / 2 - TextureAssets.controllerSettings.getRegionWidth() / 2, 235 - TextureAssets.controllerSettings.getRegionHeight(), TextureAssets.controllerSettings);
	/**
	 * Frame counter shared by both hint blocks in render: it runs from 0 to 250, and the text is
	 * drawn only once it reaches 100.
	 */
	private int blink = 0;

	public LevelSelectScreen(XeraGame game) {
		this.game = game;
		batcher = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);


		OrthographicCamera camera = new OrthographicCamera();
		// Passing true flips the y axis so y grows downward, which is why the player's y of 96 and
		// the HUD rows count from the top.
		camera.setToOrtho(true, XeraGame.WIDTH, XeraGame.HEIGHT);
		batcher.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);

		ScreenManager.imOnLevelSelectScreen();
		
		//TV Device
		if (XeraGame.TVDevice()) {
			changeTouchControllBtn.active = false;
		}
		
		player = new SamPlayer();
		player.MAXIMAL_WALKING_DX = 0.2f;
		GameStats.resetCoins();
		// Runs after the player exists, because loadGame hands the player to the renderer and sets
		// its position.
		loadGame();
	}

	/**
	 * Alpha of the black overlay; starting at 1 makes the screen fade in from black.
	 */
	private float darkSwitch = 1.f;

	/**
	 * Alpha drops by delta each frame, so the fade lasts about one second; once it reaches zero or
	 * below, nothing is drawn.
	 */
	private void drawDarkness(float delta) {

		if (darkSwitch > 0) {
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			// Blending is enabled so the overlay's alpha takes effect instead of painting solid
			// black.
			Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
			shapeRenderer.setColor(0.f, 0.f, 0.f, darkSwitch);
			shapeRenderer.rect(0, 0, XeraGame.WIDTH, XeraGame.HEIGHT);
			darkSwitch -= delta;
			shapeRenderer.end();
		}
	}

	private void loadGame() {

		try {
			renderer = new MapRenderer();
			
			renderer.setDrawHud(false);

			// All three layers come from the same level-select data for the current Levelstand.
			map = MapLoader.loadMap(LevelSelectData.getLevelAuswahlArray(GameSettings.Levelstand));
			backgroundMap = MapLoader.loadOtherMaps(LevelSelectData.getLevelAuswahlArray(GameSettings.Levelstand), true);
			foregroundMap = MapLoader.loadOtherMaps(LevelSelectData.getLevelAuswahlArray(GameSettings.Levelstand), false);
			renderer.setPlayer(player);
			renderer.setBackground(getBGNummer());

			float X;
			// Level slots sit 80 units apart with a -16 offset, so Levelstand 5 starts at 5*80-16
			// = 384; the first and last level start at 48.
			if (GameSettings.Levelstand == 1 || GameSettings.Levelstand == AppConfig.MaximaleLevelAnzahl)
				X = 48;
			else
				X = GameSettings.Levelstand * 80 - 16;

			// A previously chosen slot overrides that; for example, Levelauswahl 3 gives 224.
			if (Levelauswahl != 0)
				X = Levelauswahl * 80 - 16;

			// On a first visit with SamPlayer.Unbesiegbar set, the Levelstand position wins over
			// both earlier choices.
			if(SamPlayer.Unbesiegbar && firstTime == true)
				X = GameSettings.Levelstand * 80 - 16;

			player.setX(X);
			player.setY(96f);
			
			// Stores each creature's x, truncated to int, in creature order; update matches the
			// player's x against these values, and render anchors the level labels at index 0.
			worldLocations = new int[map.creatures().size()];
			for (int i = 0; i < map.creatures().size(); i++)
				worldLocations[i] = (int) map.creatures().get(i).getX();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Button 0 only saves the setting through schreibeMakeOwnLevels. Button 1 also opens the store
	 * link. Button 2 sets MakeOwnLevels in memory without saving it.
	 */
	private void showMakeYourOwnLevels() {
		GDXButtonDialog dialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        dialog.setMessage(StringCryptor.Entschluessel(""));
        dialog.setCancelable(true);
         
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
            	
                if (button == 0) {
                	GameSettings.schreibeMakeOwnLevels();
                }
                
                if (button == 1) {
                	GameUtils.openURL(AppConfig.levelMakerLinks.getStoreLink());
                	GameSettings.schreibeMakeOwnLevels();
                }
                
                if (button == 2) {
                	GameSettings.MakeOwnLevels = true;
                }
            }
        });
        
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.build().show();
	}
	
	/**
	 * Picks 1 for hours 8 to 15, 13 for hours 16 to 19 and 12 otherwise; at 17:00 the result is
	 * 13.
	 */
	public int getBGNummer() {
		int Stunde = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int BG_Nummer = 12;
        
        if(Stunde >= 8 && Stunde < 16)
        	BG_Nummer = 1;
        else if(Stunde >= 16 && Stunde < 20)
        	BG_Nummer = 13;
        else
        	BG_Nummer = 12;
        
        return BG_Nummer;
	}

	public void goBack() {
		// firstTime is cleared even when the method then returns early during system-driven
		// movement or a level clear.
		firstTime = false;
		if (player.isSystemDriven() || player.isLevelClear)
			return;
		SoundManager.playSwitchSound();
		game.setScreen(new MainMenuScreen(game));
	}
	
	/**
	 * Replaced in loadGame by an array sized to the map's creature count.
	 */
	private int[] worldLocations = new int[70];
	
	@Override
	public void hide() {
		// Detaching input stops events from reaching the player after the screen is left.
		Gdx.input.setInputProcessor(null);
		AdManager.showBanner(false);
	}

	@Override
	public boolean keyDown(int keycode) {
		player.keyPressed(keycode);
		
		// The key goes to the player before the back check; returning false leaves the event
		// unconsumed.
		if (TouchController.onBackPress(keycode))
			goBack();
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		player.keyReleased(keycode);
		return false;
	}

	@Override
	public void pause() {
		SoundManager.pauseMusic();
		// Both walk directions are stopped so the player is not still walking when the game
		// resumes.
		player.StopWalkLeft();
		player.StopWalkRight();
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Runs before drawing; it may switch screens, after which this frame is still drawn.
		update();

		batcher.begin();
		renderer.draw(batcher, map, backgroundMap, foregroundMap, XeraGame.WIDTH, XeraGame.HEIGHT);
		changeTouchControllBtn.draw(batcher);
		
		// Draws one label per unlocked level; for example, level 3's label (i = 2) sits at
		// worldLocations[0] + 164, at y 80.
		for(int i = 0; i < GameSettings.Levelstand; i++)
			MapRenderer.drawStringDropShadowAsEntity(batcher, StringCryptor.Entschluessel("") + (i+1), worldLocations[0] + 4 + i*80, 80, 0, 0);

		// With the reset at 250, the text stays hidden for frames 0 to 99 and shows for frames 100
		// to 249.
		if(firstTime && GameSettings.Levelstand == AppConfig.MaximaleLevelAnzahl){
			blink++;
			if(blink >= 100){
				MapRenderer.drawHudString(batcher, StringCryptor.Entschluessel(""), (XeraGame.WIDTH/2) -40, 7, 0, 0);
				MapRenderer.drawHudString(batcher, StringCryptor.Entschluessel(""), (XeraGame.WIDTH/2) -40, 23, 0, 0);
				MapRenderer.drawHudString(batcher, StringCryptor.Entschluessel(""), (XeraGame.WIDTH/2) -40, 39, 0, 0);
			}
			
			if(blink == 250)
				blink = 0;
		}
		
		if(GameSettings.Levelstand == 1 && firstTime){
			blink++;
			if(blink >= 100){
				MapRenderer.drawHudString(batcher, StringCryptor.Entschluessel(""), (XeraGame.WIDTH/2) -39, 25, 0, 0);
			}
			if(blink == 250)
				blink = 0;
		}
		
		
		
		batcher.end();
		// Drawn after the batch ends, so the overlay covers everything else in the frame.
		drawDarkness(delta);
	}

	@Override
	public void resume() {
		// Music resumes only when the player is not under system control.
		if (!player.isSystemDriven)
			SoundManager.playMusic();
	}

	@Override
	public void show() {
		ScreenManager.imOnLevelSelectScreen();
		Gdx.input.setInputProcessor(this);
		boolean showBanner = true;
		
		// On a first visit at the first or last level, the banner is hidden; otherwise it is shown
		// unless the chance(4) check below hides it.
		if(firstTime && (GameSettings.Levelstand == 1 || GameSettings.Levelstand == AppConfig.MaximaleLevelAnzahl))
			showBanner = false;
		
		AdManager.showBanner(showBanner);
		
		if (firstTime) {
			if (GameUtils.chance(4))
				AdManager.showBanner(false);
		}
		
		//TV Device
		if (!XeraGame.TVDevice() && GameSettings.MakeOwnLevels == false && (GameSettings.Levelstand == AppConfig.MaximaleLevelAnzahl || (GameUtils.chance(15) && GameSettings.Levelstand > 1)))
			showMakeYourOwnLevels();
	}
	
	public void showBuyLevels(){
		GDXButtonDialog dialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        // The message includes 71 minus Levelstand; for example, Levelstand 11 gives 60.
        dialog.setMessage(StringCryptor.Entschluessel("") + (71 - GameSettings.Levelstand) + StringCryptor.Entschluessel(""));
        dialog.setCancelable(true);
         
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // Only the second button starts the purchase; any other choice just closes the
                // dialog.
                if (button == 1) {
                	PurchaseManager.INSTANCE.purchase(Sku.TV_LEVELS);
                }
            }
        });
        
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.build().show();
	}
	
	/**
	 * One-based index of the chosen slot, where 0 means none has been chosen yet; loadGame reads
	 * it to choose the start position.
	 */
	public static int Levelauswahl = 0;

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		// A cancelled touch is handled as a release so the touch controller lets go of the player.
		return touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Raw screen coordinates are scaled to game coordinates before the controller and button
		// hit tests.
		final Point point = ScreenScaler.scale(x, y);
		x = point.x;
		y = point.y;
		TouchController.TouchControllerTouchDown(player, x, y);
		
		// cycles the controller type 0 -> 1 -> 2 -> 0
		if (changeTouchControllBtn.isTouchDown(x, y)) {
			if (GameSettings.controllerType == 0)
				GameSettings.setControllerType(1);
			else if (GameSettings.controllerType == 1)
				GameSettings.setControllerType(2);
			else if (GameSettings.controllerType == 2)
				GameSettings.setControllerType(0);
			// Rebuilds the touch controller so the new layout applies right away.
			TouchController.configTouchController();
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		final Point point = ScreenScaler.scale(x, y);
		x = point.x;
		y = point.y;
		TouchController.TouchControllerTouchDragged(player, x, y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		final Point point = ScreenScaler.scale(x, y);
		x = point.x;
		y = point.y;
		TouchController.TouchControllerTouchUp(player, x, y);
		return false;
	}

	public void update() {
		// Delta time is truncated to whole milliseconds; 0.0167 s becomes 16.
		int milliseconds = (int) (Gdx.graphics.getDeltaTime() * 1000);
		
		// Walking off the left edge returns to the main menu.
		if(player.getX() < 0)
			goBack();
		
		// The last creature in the list sets the right-hand limit for the player.
		if(player.getX() > map.creatures().get(map.creatures().size()-1).getX()){
			player.setX(map.creatures().get(map.creatures().size()-1).getX());
		}
		
		if (player.isLevelClear) {
			

			// The match needs exact equality with a slot's x; a player at worldLocations[2] gives
			// Levelauswahl 3.
			for(int i = 0; i < worldLocations.length; i++){
				if(player.getX() == worldLocations[i]){
					Levelauswahl = i+1;
					//TV Device
					if (XeraGame.TVDevice() && !GameSettings.TV_LevelsPurchased && Levelauswahl == 11) {
						showBuyLevels();
						player.setX(player.getX() - 50);
						player.StopWalking();
						player.Reset();
						game.setScreen(new LevelSelectScreen(game));
						return;
					}
					firstTime = false;
					break;
				}
			}
			
			// When no slot matches, Levelauswahl keeps its earlier value and a LevelScreen still
			// opens; the flag is then cleared.
			ScreenManager.gameScreen = new LevelScreen(game);
			game.setScreen(ScreenManager.gameScreen);
			player.isLevelClear = false;
			return;
		}

		map.updateAnimatedTiles();
		backgroundMap.updateAnimatedTiles();
		foregroundMap.updateAnimatedTiles();

		for (int i = 0; i < map.relevantCreatures().size(); i++) {
			Creature cr = map.relevantCreatures().get(i);
			// Fireballs update and hit the player but skip collisions with other creatures.
			if (!(cr instanceof Fireball)) {
				cr.updateCreature(map, milliseconds);
				player.collideWith(map, cr);
				for (Creature other : map.relevantCreatures())
					cr.creatureCollide(other);
			} else {
				cr.updateCreature(map, milliseconds);
				player.collideWith(map, cr);
			}
		}

		// Creatures queued during this update are added after the loop, and the queue is cleared
		// so each one is added only once.
		for (Creature cr : map.creaturesToAdd()) {
			map.creatures().add(cr);
		}
		
		map.creaturesToAdd().clear();

		player.update(map, milliseconds);

		// Both lists are emptied after each update, so the next update starts with them empty.
		map.relevantCreatures().clear();
		map.platforms().clear();
	}

	@Override
	public void dispose() {
		// Frees the batch and shape renderer this screen created.
		batcher.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

}
