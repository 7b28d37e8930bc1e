/*
 * Loads the game's images into public static TextureRegion fields and arrays that other code reads
 * directly. Each image path goes through StringCryptor.Entschluessel. The file is read via
 * EncryptedMapLoader.decryptFile, and its bytes are decoded into a libGDX Texture with nearest
 * filtering. Sheets are cut into equal frames by makeAnimationSheet, while single images are
 * wrapped whole by loadEinzelBild, and every region made here is flipped vertically. Every field
 * stays null until loadResources has run, and loadResources calls loadRegionList first.
 */
package com.torrevan.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.EncryptedMapLoader;

import java.util.ArrayList;

public class TextureAssets
{
	public static TextureRegion hand;
	
	public static TextureRegion instagram;
	public static TextureRegion sari;
	public static TextureRegion removeAds;
	public static TextureRegion restore;
	public static TextureRegion videoAdButton;
	public static TextureRegion skipLevel;
	public static TextureRegion moreLife;
	public static TextureRegion musicNormal;
	public static TextureRegion musicMute;
	public static TextureRegion musicSoundMute;
	public static TextureRegion playButton;
	public static TextureRegion pauseButton;
	
	/**
	 * Filled by loadRegionList with the 102 tiles of one sheet of 6 columns by 17 rows, in
	 * row-major order, so the tile at row r and column c sits at index r * 6 + c.
	 */
	public static ArrayList<TextureRegion> RegionList;
	
	public static TextureRegion instagramChat;
	public static TextureRegion sariChat;
	public static TextureRegion removeAdsChat;
	public static TextureRegion share;
	public static TextureRegion shareChat;
	public static TextureRegion watchVideoAdChat;
	
	
	public static TextureRegion HudRegion;
	public static TextureRegion Time;

	/**
	 * Each frame array holds one animation's frames from left to right as cut by
	 * makeAnimationSheet; its length is the column count given in loadResources, for example 4 for
	 * CoinFrames.
	 */
	public static TextureRegion[] CoinFrames;

	public static TextureRegion[] WalkerRight;

	public static TextureRegion[] WalkerSmashRight;

	public static TextureRegion WalkerFlip;

	public static TextureRegion[] FlyWalker;

	public static TextureRegion[] ItemFrames;

	public static TextureRegion[] Item_Block;

	public static TextureRegion[] Rotating_Block;

	public static TextureRegion[] HopFrames;

	public static TextureRegion[] LevelLock;
	public static TextureRegion MarkerRegion;

	public static TextureRegion[] FlyTurtleBlack;

	public static TextureRegion[] TurtleBlue;
	public static TextureRegion[] TurtleRed;
	public static TextureRegion[] TurtleBlack;

	public static TextureRegion[] Shell_Blue;
	public static TextureRegion[] Shell_Red;
	public static TextureRegion[] Shell_Black;

	public static TextureRegion[] HitFrames;

	public static TextureRegion SpringRegion;
	public static TextureRegion[] BounceFrames;

	public static TextureRegion[] LifeUp;

	public static TextureRegion[] Bubble;
	public static TextureRegion[] SmokeSmallFrames;

	public static TextureRegion[] ShootFrames;
	public static TextureRegion[] ChaseFrames;

	public static TextureRegion[] DeathFrames;
	public static TextureRegion[] SwimFrames;
	public static TextureRegion[] SleepFrames;

	public static TextureRegion Piece1;
	public static TextureRegion Piece2;
	public static TextureRegion Piece3;
	public static TextureRegion Piece4;

	public static TextureRegion Zaun;

	public static TextureRegion Water_Rock;

	public static TextureRegion SlopeRegion;

	public static TextureRegion[] SmokeFrames;

	public static TextureRegion[] SparkleFrames;

	public static TextureRegion[] Thunderball;
	public static TextureRegion[] Thunderball_Explode;

	/**
	 * A 1 by 1 pixel region taken from the last pixel row of its image; loadResources sets it
	 * right after WaterWave because it needs WaterWave's height.
	 */
	public static TextureRegion WaterTeil;
	public static TextureRegion WaterWave;

	public static TextureRegion[] ShooterRight;
	public static TextureRegion[] ShooterFire;

	/**
	 * A 32 by 16 region cut from the same texture as the RegionList tiles, but not itself added to
	 * the list.
	 */
	public static TextureRegion SmallRegion;
	public static TextureRegion CoinIcon;
	
	public static TextureRegion Score200;
	public static TextureRegion Score100;
	public static TextureRegion Score1000;
	public static TextureRegion OneUp;
	public static TextureRegion Flash1;
	public static TextureRegion Flash2;
	public static TextureRegion Glow1;
	public static TextureRegion Glow2;
	
	public static TextureRegion[] SpinFrames;
	public static TextureRegion ThrowRight;
	public static TextureRegion[] ThrowEffect;
	public static TextureRegion[] ChargeFrames;
	public static TextureRegion[] ChargeFireFrames;

	public static TextureRegion LevelCleared;
	public static TextureRegion PauseRegion;
	public static TextureRegion GameOver;
	public static TextureRegion Retry;
	
	public static TextureRegion Btn_Jump;
	public static TextureRegion Btn_Right;
	public static TextureRegion Btn_Thunder;
	
	public static TextureRegion chooseController;
	public static TextureRegion controllerSettings;

	
	/**
	 * Builds the path as a decrypted prefix, the index in decimal, then a decrypted suffix, so
	 * getBackground(3) places "3" between the two; each call loads a new texture, and nothing is
	 * cached.
	 */
	public static TextureRegion getBackground(int i)
	{
		return loadEinzelBild(StringCryptor.Entschluessel("") + (i + "") + StringCryptor.Entschluessel(""));
	}
	
	public static TextureRegion loadEinzelBild(String path)
	{
		// The region covers the whole texture, from 0,0 to its full width and height, and is
		// flipped like every other region from this class.
		Texture t = loadImage(path);
		return makeTextureRegionFromTexture(t, 0, 0, t.getWidth(), t.getHeight());
	}
	
	public static Texture loadImage(String path)
	{
		Texture t = null;

		try
		{
			// loadImage appends a decrypted suffix to every path before decrypting the file, so a
			// getBackground path carries its own suffix plus this one; the bytes are then decoded
			// by libGDX's native image decoder.
			byte[] bytes = EncryptedMapLoader.getBytes(EncryptedMapLoader.decryptFile(path + StringCryptor.Entschluessel("")));
			Gdx2DPixmap g2d = new Gdx2DPixmap(bytes, 0, bytes.length, 0);
			Pixmap p = new Pixmap(g2d);
			t = new Texture(p);
			// The pixels were uploaded when the Texture was created, so the CPU-side pixmap can be
			// freed at once.
			p.dispose();
			// Nearest filtering keeps pixel art sharp when scaled and stops neighbouring frames on
			// a sheet from blending into each other at their edges.
			t.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e)
		{
			// Any failure, from decryption through decoding, is only printed here; t is still null
			// at that point and is returned to the caller as is.
			e.printStackTrace();
		}

		return t;
	}

	public static void loadResources()
	{
		// Runs before the single images and builds RegionList and SmallRegion from the tile sheet.
		loadRegionList();
		
		CoinIcon = loadEinzelBild(StringCryptor.Entschluessel(""));

		// Each sheet line loads a new texture and cuts it into the given number of columns and one
		// row; for a 128 pixel wide coin sheet the 4 frames would each be 32 pixels wide.
		CoinFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);

		WalkerRight = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		WalkerSmashRight = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 9, 1);
		WalkerFlip = loadEinzelBild(StringCryptor.Entschluessel(""));
		FlyWalker = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		
		BounceFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 8, 1);
		
		LifeUp = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 8, 1);

		SpinFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);

		Item_Block = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 5, 1);
		Rotating_Block = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 14, 1);

		Piece1 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Piece2 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Piece3 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Piece4 = loadEinzelBild(StringCryptor.Entschluessel(""));

		HopFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);

		LevelLock = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 5, 1);
		MarkerRegion = loadEinzelBild(StringCryptor.Entschluessel(""));

		FlyTurtleBlack = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);

		TurtleBlue = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 2, 1);
		TurtleRed = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 2, 1);
		TurtleBlack = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 2, 1);

		Shell_Blue = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);
		Shell_Red = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);
		Shell_Black = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);

		HitFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);

		SpringRegion = loadEinzelBild(StringCryptor.Entschluessel(""));

		ChargeFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		ChargeFireFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 2, 1);
		ShooterRight = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 8, 1);
		ShooterFire = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		
		ThrowRight = loadEinzelBild(StringCryptor.Entschluessel(""));
		ThrowEffect = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 5, 1);
		
		ShootFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		ChaseFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		DeathFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);
		SwimFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		SleepFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 2, 1);

		Zaun = loadEinzelBild(StringCryptor.Entschluessel(""));

		 Water_Rock = loadEinzelBild(StringCryptor.Entschluessel(""));
		
		Score100 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Score200 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Score1000 = loadEinzelBild(StringCryptor.Entschluessel(""));
		OneUp = loadEinzelBild(StringCryptor.Entschluessel(""));

		Flash1 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Flash2 = loadEinzelBild(StringCryptor.Entschluessel(""));

		Glow1 = loadEinzelBild(StringCryptor.Entschluessel(""));
		Glow2 = loadEinzelBild(StringCryptor.Entschluessel(""));

		ItemFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);
		SlopeRegion = loadEinzelBild(StringCryptor.Entschluessel(""));
		// A grid of 1 by 1 gives a one-element array holding the whole image, still flipped, so
		// these images can be handled like any other frame array.
		Bubble = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 1, 1);
		SmokeSmallFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 1, 1);
		SmokeFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 8, 1);
		SparkleFrames = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 8, 1);

		Thunderball = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 4, 1);
		Thunderball_Explode = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 3, 1);

		WaterWave = loadEinzelBild(StringCryptor.Entschluessel(""));
		// This line must follow WaterWave, whose height picks the row: for a 16 pixel tall
		// WaterWave the region is the single pixel at x 0, y 15 of the texture that this call
		// loads by itself.
		WaterTeil = loadTextureRegionFromTexture(StringCryptor.Entschluessel(""), 0, WaterWave.getRegionHeight() - 1, 1, 1);

		HudRegion = loadEinzelBild(StringCryptor.Entschluessel(""));
		Time = loadEinzelBild(StringCryptor.Entschluessel(""));

		GameOver = loadEinzelBild(StringCryptor.Entschluessel(""));
		Retry = loadEinzelBild(StringCryptor.Entschluessel(""));
		LevelCleared = loadEinzelBild(StringCryptor.Entschluessel(""));

		Btn_Right = loadEinzelBild(StringCryptor.Entschluessel(""));
		Btn_Jump = loadEinzelBild(StringCryptor.Entschluessel(""));
		Btn_Thunder = loadEinzelBild(StringCryptor.Entschluessel(""));

		PauseRegion = loadEinzelBild(StringCryptor.Entschluessel(""));

		chooseController = loadEinzelBild(StringCryptor.Entschluessel(""));
		controllerSettings = loadEinzelBild(StringCryptor.Entschluessel(""));

		playButton = loadEinzelBild(StringCryptor.Entschluessel(""));
		pauseButton = loadEinzelBild(StringCryptor.Entschluessel(""));
		videoAdButton = loadEinzelBild(StringCryptor.Entschluessel(""));
		
		instagram = loadEinzelBild(StringCryptor.Entschluessel(""));
		sari = loadEinzelBild(StringCryptor.Entschluessel(""));
		removeAds = loadEinzelBild(StringCryptor.Entschluessel(""));
		restore = loadEinzelBild(StringCryptor.Entschluessel(""));
		skipLevel = loadEinzelBild(StringCryptor.Entschluessel(""));
		moreLife = loadEinzelBild(StringCryptor.Entschluessel(""));
		
		musicNormal = loadEinzelBild(StringCryptor.Entschluessel(""));
		musicMute = loadEinzelBild(StringCryptor.Entschluessel(""));
		musicSoundMute  = loadEinzelBild(StringCryptor.Entschluessel(""));
		
		instagramChat = loadEinzelBild(StringCryptor.Entschluessel(""));
		sariChat = loadEinzelBild(StringCryptor.Entschluessel(""));
		removeAdsChat = loadEinzelBild(StringCryptor.Entschluessel(""));
		share = loadEinzelBild(StringCryptor.Entschluessel(""));
		shareChat = loadEinzelBild(StringCryptor.Entschluessel(""));
		watchVideoAdChat = loadEinzelBild(StringCryptor.Entschluessel(""));
		
		hand = loadEinzelBild(StringCryptor.Entschluessel(""));
	}

	/**
	 * Loads the whole texture but keeps only the given rectangle, flipped; the full texture stays
	 * allocated behind the region.
	 */
	private static TextureRegion loadTextureRegionFromTexture(String path, int x, int y, int width, int height)
	{
		return makeTextureRegionFromTexture(loadImage(path), x, y, width, height);
	}
	
	private static void loadRegionList()
	{
		RegionList = new ArrayList<TextureRegion>();
		// Six columns by 17 rows gives 102 tiles; for example, a 192 by 544 sheet yields 32 by 32
		// pixel tiles.
		TextureRegion[] arr = makeAnimationSheet(loadImage(StringCryptor.Entschluessel("")), 6, 17);
		
		// The row-major order from makeAnimationSheet carries over into the list unchanged.
		for(TextureRegion t : arr)
		{
			RegionList.add(t);
		}
		
		// Reuses the sheet's texture instead of loading it again; x 0, y 128 and the 32 by 16 size
		// are in texture pixels and do not depend on the tile grid.
		SmallRegion = makeTextureRegionFromTexture(arr[0].getTexture(), 0, 128, 32, 16);
	}

	// Splits the sheet into w columns and h rows, collected row by row, each frame flipped vertically
	public static TextureRegion[] makeAnimationSheet(Texture tex, int w, int h)
	{
		// Integer division sets the frame size, so leftover pixels on the right or bottom are
		// dropped: a 100 pixel wide sheet with w of 3 gives 33 pixel frames. split returns its
		// regions indexed as [row][column].
		TextureRegion[][] temp = TextureRegion.split(tex, tex.getWidth() / w, tex.getHeight() / h);
		TextureRegion[] frames = new TextureRegion[w * h];

		int index = 0;
		for (int i = 0; i < h; i++)
		{
			for (int j = 0; j < w; j++)
			{
				// flip toggles the region's orientation, so these frames are flipped exactly once
				// here; flipping a returned frame again would undo it.
				temp[i][j].flip(false, true);
				frames[index++] = temp[i][j];
			}
		}
		return frames;
	}

	public static TextureRegion makeTextureRegionFromTexture(Texture tex, int x, int y, int w, int h)
	{
		TextureRegion t = new TextureRegion(tex, x, y, w, h);
		// Applies the same vertical flip as makeAnimationSheet, so single images and sheet frames
		// share one orientation.
		t.flip(false, true);
		return t;
	}

	public static void dispose()
	{
	}
}
