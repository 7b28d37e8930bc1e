/*
 * Before each test, startGame builds a headless libGDX application, mocked GL20 and Graphics, and
 * Mockito static mocks for TextureAssets' loaders, FontFactory, EncryptedMapLoader and
 * LevelSelectData. It then resets the game's statics and creates XeraGame with mocked dialogs. Map
 * text comes from the level and world fields, which a test may reassign before it loads a map.
 * load, flat and play build maps and run them frame by frame, and closeMocks releases the static
 * mocks so the next test can register them again.
 */
package com.torrevan;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.*;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.helper.Manager.*;
import com.torrevan.helper.interfaces.*;
import com.torrevan.objects.base.*;
import com.torrevan.objects.creatures.*;
import com.torrevan.objects.sam.*;
import com.torrevan.screens.*;
import com.torrevan.tools.*;
import de.tomgrill.gdxdialogs.core.*;
import de.tomgrill.gdxdialogs.core.dialogs.*;
import de.tomgrill.gdxdialogs.core.listener.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.junit.*;
import org.junit.rules.*;
import org.mockito.*;

import static org.mockito.Mockito.*;

/**
 * Starts the game headless behind its hidden data: placeholder art (one solid 16-px square) for
 * TextureAssets' loaders, a placeholder font, and map lines that the tests give.
 */
public abstract class GameTest {
	/**
	 * One frame at 60 Hz in seconds, which is also the delta time the mocked Graphics reports.
	 */
	protected static final float FRAME = 1 / 60f;
	protected static final int WIDTH = 400;
	protected static final String GROUND = "À".repeat(25);
	/**
	 * Shared by every test in the JVM; it is stubbed only on the first setup, together with art.
	 */
	private static final GL20 GL = mock(GL20.class);
	/**
	 * Created once and kept across tests; each mocked image loader returns it or a region covering
	 * all of it.
	 */
	private static Texture art;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected XeraGame game;
	/**
	 * RETURNS_SELF makes the builder-style setters return the mock, so the game's chained calls
	 * work and the tests can capture the listener later.
	 */
	protected GDXButtonDialog buttonDialog = mock(GDXButtonDialog.class, RETURNS_SELF);
	protected GDXTextPrompt textPrompt = mock(GDXTextPrompt.class, RETURNS_SELF);
	/** The lines of every level file the game opens; null: none can be opened. */
	protected List<String> level = Arrays.asList(
			"#checkpoint 12 6",
			"", "", "", "", "", "",
			"                          g",
			"À".repeat(30),
			"#behind", "  À",
			"#front", "À");
	/** The world map, with a level marker at tile 5n-1 for level n. */
	protected ArrayList<String> world = new ArrayList<>(Arrays.asList(
			"", "", "", "", "", "", "    g" + "    g".repeat(11), "À".repeat(70)));
	/**
	 * Mockito static mocks stay active until closed, so each one is kept here for closeMocks.
	 */
	private final List<MockedStatic<?>> mocks = new ArrayList<>();
	private SpriteBatch batch;
	private MapRenderer renderer;

	@Before
	public void startGame() throws Exception {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from calling render, so only the tests drive
		// frames.
		config.updatesPerSecond = -1;
		// Preferences go under this test's temporary folder, given relative to the home directory,
		// where headless preferences resolve their path.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(tmp.getRoot().toPath().resolve("prefs")).toString();
		// The constructor sets Gdx.app and the other globals, including its own graphics, so
		// setUpGraphics must run after it to put the mocks in place.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		setUpGraphics();

		BitmapFont font = mock(BitmapFont.class);
		mocks.add(mockStatic(FontFactory.class, inv -> font));
		// Only the three loader methods are answered; every other TextureAssets method runs for
		// real, so the asset fields still get built from what the loaders return.
		mocks.add(mockStatic(TextureAssets.class, inv -> {
			switch (inv.getMethod().getName()) {
				case "loadImage": return art;
				case "loadEinzelBild": return new TextureRegion(art);
				// The frame count is the product of the second and third arguments; for example, 4
				// and 2 give 8 regions.
				case "makeAnimationSheet": return frames(inv.<Integer>getArgument(1) * inv.<Integer>getArgument(2));
				default: return inv.callRealMethod();
			}
		}));
		// While level is non-null, DecryptAndDecompressMap returns a zip of the level lines under
		// the requested name. With level null, the real method runs instead.
		mocks.add(mockStatic(EncryptedMapLoader.class, inv -> level != null
				&& inv.getMethod().getName().equals("DecryptAndDecompressMap")
				? zip(inv.getArgument(1), level) : inv.callRealMethod()));
		// Every LevelSelectData call returns the world list, whatever it asks for.
		mocks.add(mockStatic(LevelSelectData.class, inv -> world));
		// MapRenderer's HUD font is red by a hidden colour literal: it gets the placeholder font too
		for (String name : new String[]{"font", "redFont"}) {
			// These are static fields, so set takes null as its target.
			Field field = MapRenderer.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, font);
		}

		// These statics outlive a test, so each one is put back here, before XeraGame is created,
		// so no test sees another's leftovers.
		ScreenManager.player = null;
		ScreenManager.gameScreen = null;
		ScreenManager.imOnMainMenuScreen();
		LevelScreen.pause = false;
		LevelSelectScreen.Levelauswahl = 0;
		LevelSelectScreen.firstTime = true;
		SamPlayer.Unbesiegbar = false;
		TouchController.controller = false;
		TouchController.remoteQuwer = false;
		Thunderball.thunderballsUebrig = 0;
		Thunderball.ThunderballsCounter = 0;
		AdManager.setOSAdInterface(null);
		AdManager.setZeigeWerbung(true);
		AdManager.showAdProzent = 10;
		FirebaseManager.setFireBaseInterface(null);
		PlatformManager.setOsMethodsInterface(null);
		PurchaseManager.INSTANCE.setInAppPurchaseInterface(mock(InAppPurchaseInterface.class));
		Creature.map = null;
		MapLoader.bigCreatures = false;
		GameStats.resetCoins();
		GameStats.resetScore();

		game = new XeraGame(XeraGame.DeviceType.Desktop);
		game.create();
		GDXDialogs dialogs = mock(GDXDialogs.class);
		// Every newDialog call returns the same two mocks, so tests can check whatever the game
		// configured last.
		when(dialogs.newDialog(GDXButtonDialog.class)).thenReturn(buttonDialog);
		when(dialogs.newDialog(GDXTextPrompt.class)).thenReturn(textPrompt);
		XeraGame.dm = dialogs;
	}

	@After
	public void closeMocks() {
		mocks.forEach(MockedStatic::close);
	}

	private static void setUpGraphics() {
		// The GL stubs are added once, because GL is static and keeps its answers.
		if (art == null) {
			when(GL.glCreateShader(anyInt())).thenReturn(1);
			when(GL.glCreateProgram()).thenReturn(1);
			// Any shader query writes 1 into the buffer, so compiling reads as successful.
			doAnswer(inv -> inv.<java.nio.IntBuffer>getArgument(2).put(0, 1))
					.when(GL).glGetShaderiv(anyInt(), anyInt(), any());
			// Program queries answer 1 only for GL_LINK_STATUS and 0 for all others, so linking
			// passes and other counts read as zero.
			doAnswer(inv -> inv.<java.nio.IntBuffer>getArgument(2).put(0, inv.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
					.when(GL).glGetProgramiv(anyInt(), anyInt(), any());
		}
		Gdx.gl = Gdx.gl20 = GL;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(240);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getGL20()).thenReturn(GL);
		Gdx.graphics = graphics;
		// The texture is made only after Gdx.gl is set, because its creation calls the mocked GL.
		if (art == null) {
			Pixmap pixmap = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.ORANGE);
			pixmap.fill();
			art = new Texture(pixmap);
		}
	}

	private static TextureRegion[] frames(int count) {
		TextureRegion[] frames = new TextureRegion[count];
		for (int i = 0; i < count; i++)
			frames[i] = new TextureRegion(art);
		return frames;
	}

	/**
	 * Writes one entry, with the lines joined by newlines, into an in-memory zip. It then reopens
	 * the zip and moves to that entry, so the caller reads the content directly.
	 */
	private static ZipInputStream zip(String name, List<String> lines) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry(name));
			out.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		in.getNextEntry();
		return in;
	}

	/** Sam, as the screens share him. */
	protected SamPlayer sam() {
		// Sam is created on first use and kept in ScreenManager.player, which startGame clears, so
		// each test gets a new one.
		if (ScreenManager.player == null)
			ScreenManager.player = new SamPlayer();
		return ScreenManager.player;
	}

	protected LevelMap load(String... rows) throws IOException {
		return MapLoader.loadMap(new ArrayList<>(Arrays.asList(rows)));
	}

	/** Seven rows, then the ground. */
	protected LevelMap flat(String... rows) throws IOException {
		// Rows past those given are empty, and rows past the seventh are dropped; row 7 is always
		// GROUND, giving 8 rows.
		String[] lines = new String[8];
		for (int i = 0; i < 7; i++)
			lines[i] = i < rows.length ? rows[i] : "";
		lines[7] = GROUND;
		return load(lines);
	}

	/** Frames as LevelScreen runs them: draw (which wakes the creatures on screen), then update. */
	protected void play(LevelMap map, int frames) {
		// The batch and renderer are built on first use and kept for the rest of the test.
		if (renderer == null) {
			batch = new SpriteBatch();
			renderer = new MapRenderer();
			renderer.setDrawHud(false);
		}
		renderer.setPlayer(sam());
		for (int i = 0; i < frames; i++) {
			batch.begin();
			// Drawn at WIDTH × 240, the size the mocked Graphics reports.
			renderer.draw(batch, map, null, null, WIDTH, 240);
			batch.end();
			map.updateAnimatedTiles();
			map.updatePlayerAndCreatures(sam(), FRAME);
		}
	}

	/** A store that only the tests hold, where everything is paid. */
	protected IosInAppPurchaseInterface paid() {
		IosInAppPurchaseInterface store = mock(IosInAppPurchaseInterface.class);
		when(store.isReady()).thenReturn(true);
		when(store.isPurchased(any())).thenReturn(true);
		PurchaseManager.INSTANCE.setInAppPurchaseInterface(store);
		return store;
	}

	/** The click listener of the button dialog shown last. */
	protected ButtonClickListener shownDialog() {
		// The captor records every listener that was set, and getValue returns the last one.
		ArgumentCaptor<ButtonClickListener> listener = ArgumentCaptor.forClass(ButtonClickListener.class);
		verify(buttonDialog, atLeastOnce()).show();
		verify(buttonDialog, atLeastOnce()).setClickListener(listener.capture());
		return listener.getValue();
	}
}
