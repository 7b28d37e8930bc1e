/*
 * Models the player character Sam: it loads sprite sheets for a small, a big and a thunder form,
 * turns key presses into held-input flags, and advances speed, gravity, water drag and tile and
 * platform collisions once per update. The input methods (keyPressed, keyReleased, the
 * Do/Stop/Walk methods) only set flags and animations, and update reads those flags each frame to
 * change dx, dy and position. collideWith handles contact with other creatures, awarding points
 * through awardPoints and stepping Sam down a form through getDamage until killPlayer. makeSmall,
 * makeBig and makeThunder rebuild every animation through loadAnimations. Sam shares static state
 * with other classes, such as Unbesiegbar, the Thunderball counters, Creature.map and
 * LevelScreen.pause.
 */
package com.torrevan.objects.sam;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.GameSettings;
import com.torrevan.core.SoundManager;
import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.MapRenderer;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.AndroidKlassen.IntBounds;
import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.GameObject;
import com.torrevan.objects.base.Direction;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.Tile;
import com.torrevan.objects.base.CollidableObject;
import com.torrevan.objects.creatures.Bouncer;
import com.torrevan.objects.creatures.Platform;
import com.torrevan.objects.creatures.WingedEnemy;
import com.torrevan.objects.creatures.Bubble;
import com.torrevan.objects.creatures.PowerUp;
import com.torrevan.objects.creatures.Thunderball;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Fireball;
import com.torrevan.objects.creatures.TriggerPlatform;
import com.torrevan.objects.creatures.platy.KickableShell;
import com.torrevan.objects.creatures.platy.ColoredShellEnemy;
import com.torrevan.objects.creatures.platy.ShellTypes;
import com.torrevan.objects.creatures.Bomb;
import com.torrevan.objects.creatures.ThrowingPlant;
import com.torrevan.objects.creatures.SpinningItem;
import com.torrevan.objects.creatures.WalkingEnemy;
import com.torrevan.objects.creatures.BigMushroom;
import com.torrevan.objects.creatures.ShellEnemy;
import com.torrevan.objects.creatures.SpikedEnemy;
import com.torrevan.objects.particles.StompDust;
import com.torrevan.objects.particles.CoinBurst;
import com.torrevan.objects.tiles.QuestionBlock;
import com.torrevan.objects.tiles.RotatingBlock;
import com.torrevan.objects.tiles.CyclingTile;
import com.torrevan.objects.tiles.BreakableBlock;
import com.torrevan.screens.LevelSelectScreen;
import com.torrevan.screens.LevelScreen;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SamPlayer extends CollidableObject {
	public static final int STARTING_X_TILE = 2;
	public static final int STARTING_Y_TILE = 6;
	/**
	 * Static, so it covers every player instance; while set, killPlayer only plays a sound and
	 * returns, which also covers damage taken in small form and falling below the map.
	 */
	public static boolean Unbesiegbar;

	/**
	 * Negative because upward motion is negative dY: gravity adds to dY each update, and the stomp
	 * checks treat getdY() > 0 as falling.
	 */
	public final float INITIAL_JUMP_HEIGHT;
	private final float GRAVITY;
	/**
	 * Deceleration applied per unit of elapsedTime while Sam slides to a stop with no direction
	 * held.
	 */
	private final float Slide;
	private final float STARTING_DY;

	/**
	 * The run animation starts only once |dx| passes START_RUN_ANIM_AT (0.16), just under this
	 * 0.17 cap.
	 */
	private final float MAXIMAL_RUNNING_DX;
	private final float START_RUN_ANIM_AT;
	/**
	 * RUNNING_DX_INC and WALKING_DX_INC are added once per update and not scaled by elapsedTime,
	 * unlike GRAVITY and Slide.
	 */
	private final float RUNNING_DX_INC;
	private final float WALKING_DX_INC;
	/**
	 * Gravity stops being added once dY reaches this; in water the cap is multiplied by 0.6,
	 * giving 0.132.
	 */
	private final float MAXIMAL_FALL_DY;
	private final float ANIM_TIME;		// How long each animation frame is displayed.

	private final TextureRegion[] smallFrames;	// Frame animations.
	private final TextureRegion[] smallSwimFrames;
	private final TextureRegion[] flipFrames;
	private final TextureRegion[] bigFrames;
	private final TextureRegion[] bigSwimFrames;
	private final TextureRegion[] bigRunFrames;
	private final TextureRegion[] bigCrouchFrames;
	private final TextureRegion[] thunderFrames;
	private final TextureRegion[] thunderSwimFrames;
	private final TextureRegion[] thunderAnimationFrames;
	private final TextureRegion[] thunderRunFrames;
	private final TextureRegion[] thunderCrouchFrames;

	/**
	 * Built only when loadAnimations runs for form 2, and kept unchanged by later switches to the
	 * small or big form.
	 */
	private OneShotAnimation ThunderRightAnim, ThunderLeftAnim;

	/**
	 * Used twice: it scales the water jump impulse, and it scales how much horizontal speed
	 * deepens a jump. At full run speed 0.17, jumpHeight = -0.34 - 0.17 * 0.46 = -0.4182.
	 */
	public float JUMP_MULTIPLIER;
	/**
	 * Public and mutable; update uses it both as the walking speed cap and as the point where
	 * running acceleration switches from the walking step to the running step.
	 */
	public float MAXIMAL_WALKING_DX;

	private TextureAnimation stillRight, stillLeft, walkRight, walkLeft, runRight, runLeft,
			crouchRight, crouchLeft, jumpRight, jumpLeft, changeRight, changeLeft, swimRight, swimLeft, swimFallingRight,
			swimFallingLeft, flip;

	/**
	 * Written by setMovingAnimation, and also by every setAnimation call for the side Sam faces.
	 * So each holds the last animation shown for that facing, such as a jump frame, and not only
	 * still, walk or run.
	 */
	private TextureAnimation currLeftAnim;
	private TextureAnimation currRightAnim;

	/**
	 * Set during each update only while getPlatformCollisionY reports Sam above a platform. That
	 * platform's dX is then added to Sam's new x, so he rides along with it.
	 */
	private Platform platform;  // The platform Sam currently stands on.

	public boolean left;
	public boolean isSystemDriven;
	public boolean isLevelClear;

	/**
	 * SlideLock is set while Sam slides with no direction held. It blocks all walking and running
	 * acceleration until |dx| drops under 0.05 and snaps to zero, or until a sideways tile hit
	 * clears it.
	 */
	private boolean isAlive, inWater, small, hasThunder, isJumping, isAbovePlatform, isBelowPlatform, SlideLock;
	private boolean isLeftHeld, isRightHeld, isRunHeld, isDownHeld, isJumpHeld, onGround;

	private boolean isLeftOfPlatform, isRightOfPlatform, isInvisible;

	/**
	 * tglMovement is 1 for walk, 2 for run and 3 for still, as mapped in setMovingAnimation;
	 * loadAnimations reuses it to point the current animations at the new form's set. killY and
	 * winY are tile rows stored at death and on touching a SpinningItem.
	 */
	private int health, killY, winY, tglMovement;
	private float jumpHeight;

	/**
	 * Counts down by one each update. getDamage ignores hits while it is nonzero and sets it to
	 * 120; power-ups set it to 40. Sam is hidden whenever samBlink % 8 is 4 to 7, so he is hidden
	 * four updates out of every eight.
	 */
	public int samBlink; // Damaged player gets Invincible for a little while.

	public SamPlayer() {
		super(32, 96);

		INITIAL_JUMP_HEIGHT = -0.34f;
		GRAVITY = 0.0007f;
		Slide = 0.0004f;
		STARTING_DY = 0.03f;

		MAXIMAL_RUNNING_DX = 0.17f;
		START_RUN_ANIM_AT = 0.16f;
		RUNNING_DX_INC = 0.001f;
		WALKING_DX_INC = 0.01f;
		MAXIMAL_FALL_DY = 0.22f;
		ANIM_TIME = 0.16f;

		// Load sprites here.
		// Small form...
		smallFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 7, 1
		);
		smallSwimFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		flipFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 4, 1
		);

		// Big form...
		bigFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		bigSwimFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		bigRunFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 4, 1
		);
		bigCrouchFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 2, 1
		);

		// Thunder form...
		thunderFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		thunderSwimFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		thunderAnimationFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 5, 1
		);
		thunderRunFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 4, 1
		);
		thunderCrouchFrames = TextureAssets.makeAnimationSheet(
				TextureAssets.loadImage(StringCryptor.Entschluessel("")), 2, 1
		);


		JUMP_MULTIPLIER = 0.46f;
		MAXIMAL_WALKING_DX = 0.11f;

		left = false;
		isSystemDriven = false;
		isLevelClear = false;
		isAlive = true;
		inWater = false;
		small = false;
		hasThunder = false;
		tglMovement = 3;
		setIsJumping(true);
		jumpHeight = INITIAL_JUMP_HEIGHT;
		setdY(STARTING_DY);
		// Reset overwrites the dY set just above with 0.06 and clears every input flag. It leaves
		// isJumping true, so the first update treats Sam as airborne until he touches ground.
		Reset();

		// Health starts full, and makeBig builds the big-form animations, so every new player
		// begins big and without thunder.
		setHealth(GameSettings.MaximalLeben);
		makeBig();
		setPosition(STARTING_X_TILE, STARTING_Y_TILE);
	}

	/**
	 * form 0 is small, 1 is big and 2 is thunder, matching makeSmall, makeBig and makeThunder.
	 * Each branch builds right-facing animations first and then mirrored copies through
	 * GameUtils.flip. Any other value rebuilds only the shared flip animation. The final
	 * setAnimation call shifts y by the height difference between the old and new frames, so
	 * growing or shrinking keeps Sam's feet in place.
	 */
	private void loadAnimations(int form) {
		// Flip animation is shared among all forms...
		flip = new TextureAnimation(0.1f, flipFrames[0], flipFrames[1], flipFrames[2], flipFrames[3]);

		if (form == 0) {
			// Orient rightward first, then flip for leftward...
			stillRight = new TextureAnimation(0f, smallFrames[2]);
			walkRight = new TextureAnimation(ANIM_TIME, smallFrames[0], smallFrames[1], smallFrames[2], smallFrames[3], smallFrames[4]);
			runRight = new TextureAnimation(-299.84f, smallFrames[0], smallFrames[1], smallFrames[2], smallFrames[3], smallFrames[4]);
			crouchRight = new TextureAnimation(ANIM_TIME, smallFrames[2]);
			jumpRight = new TextureAnimation(ANIM_TIME, smallFrames[6]);
			changeRight = new TextureAnimation(0.79999995f, smallFrames[5]);
			stillLeft = new TextureAnimation(0f, GameUtils.flip(smallFrames[2]));
			walkLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(smallFrames[0]), GameUtils.flip(smallFrames[1]), GameUtils.flip(smallFrames[2]), GameUtils.flip(smallFrames[3]), GameUtils.flip(smallFrames[4]), GameUtils.flip(smallFrames[0]));
			runLeft = new TextureAnimation(-299.84f, GameUtils.flip(smallFrames[0]), GameUtils.flip(smallFrames[1]), GameUtils.flip(smallFrames[2]), GameUtils.flip(smallFrames[3]), GameUtils.flip(smallFrames[4]), GameUtils.flip(smallFrames[0]));
			crouchLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(smallFrames[2]));
			jumpLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(smallFrames[6]));
			changeLeft = new TextureAnimation(0.79999995f, GameUtils.flip(smallFrames[5]));
			swimRight = new TextureAnimation(ANIM_TIME, smallSwimFrames[0], smallSwimFrames[1], smallSwimFrames[2], smallSwimFrames[3], smallSwimFrames[4]);
			// Two frames at 2 * ANIM_TIME = 0.32 each, a slower paddle than swimRight while
			// sinking.
			swimFallingRight = new TextureAnimation(2 * ANIM_TIME, smallSwimFrames[0], smallSwimFrames[1]);
			swimLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(smallSwimFrames[0]), GameUtils.flip(smallSwimFrames[1]), GameUtils.flip(smallSwimFrames[2]), GameUtils.flip(smallSwimFrames[3]));
			swimFallingLeft = new TextureAnimation(2 * ANIM_TIME, GameUtils.flip(smallSwimFrames[0]), GameUtils.flip(smallSwimFrames[1]));
		}

		if (form == 1) {
			// Orient rightward first, then flip for leftward...
			stillRight = new TextureAnimation(0f, bigFrames[0]);
			walkRight = new TextureAnimation(ANIM_TIME, bigFrames[1], bigFrames[0], bigFrames[2], bigFrames[0]);
			runRight = new TextureAnimation(-1.84f, bigRunFrames[1], bigRunFrames[2]);
			crouchRight = new TextureAnimation(ANIM_TIME, bigCrouchFrames[1]);
			jumpRight = new TextureAnimation(ANIM_TIME, bigFrames[4]);
			changeRight = new TextureAnimation(0.79999995f, bigFrames[3]);
			stillLeft = new TextureAnimation(0f, GameUtils.flip(bigFrames[0]));
			walkLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(bigFrames[1]), GameUtils.flip(bigFrames[0]), GameUtils.flip(bigFrames[2]), GameUtils.flip(bigFrames[0]));
			runLeft = new TextureAnimation(-1.84f, GameUtils.flip(bigRunFrames[1]), GameUtils.flip(bigRunFrames[2]));
			crouchLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(bigCrouchFrames[1]));
			jumpLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(bigFrames[4]));
			changeLeft = new TextureAnimation(0.79999995f, GameUtils.flip(bigFrames[3]));
			swimRight = new TextureAnimation(ANIM_TIME, bigSwimFrames[0], bigSwimFrames[1], bigSwimFrames[2], bigSwimFrames[3], bigSwimFrames[4], bigSwimFrames[3], bigSwimFrames[2]);
			swimFallingRight = new TextureAnimation(2 * ANIM_TIME, bigSwimFrames[0], bigSwimFrames[1]);
			swimLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(bigSwimFrames[0]), GameUtils.flip(bigSwimFrames[1]), GameUtils.flip(bigSwimFrames[2]), GameUtils.flip(bigSwimFrames[3]), GameUtils.flip(bigSwimFrames[4]), GameUtils.flip(bigSwimFrames[3]), GameUtils.flip(bigSwimFrames[2]));
			swimFallingLeft = new TextureAnimation(2 * ANIM_TIME, GameUtils.flip(bigSwimFrames[0]), GameUtils.flip(bigSwimFrames[1]));
		} else if ((form == 2)) {
			// Orient rightward first, then flip for leftward...
			stillRight = new TextureAnimation(0f, thunderFrames[0]);
			walkRight = new TextureAnimation(ANIM_TIME, thunderFrames[1], thunderFrames[0], thunderFrames[2], thunderFrames[0]);
			runRight = new TextureAnimation(-1.84f, thunderRunFrames[1], thunderRunFrames[2]);
			crouchRight = new TextureAnimation(ANIM_TIME, thunderCrouchFrames[1]);
			jumpRight = new TextureAnimation(ANIM_TIME, thunderFrames[4]);
			changeRight = new TextureAnimation(0.79999995f, thunderFrames[3]);
			stillLeft = new TextureAnimation(0f, GameUtils.flip(thunderFrames[0]));
			walkLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(thunderFrames[1]), GameUtils.flip(thunderFrames[0]), GameUtils.flip(thunderFrames[2]), GameUtils.flip(thunderFrames[0]));
			runLeft = new TextureAnimation(-1.84f, GameUtils.flip(thunderRunFrames[1]), GameUtils.flip(thunderRunFrames[2]));
			crouchLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(thunderCrouchFrames[1]));
			jumpLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(thunderFrames[4]));
			changeLeft = new TextureAnimation(0.79999995f, GameUtils.flip(thunderFrames[3]));
			swimRight = new TextureAnimation(ANIM_TIME, thunderSwimFrames[0], thunderSwimFrames[1], thunderSwimFrames[2], thunderSwimFrames[3], thunderSwimFrames[4], thunderSwimFrames[3], thunderSwimFrames[2]);
			swimFallingRight = new TextureAnimation(2 * ANIM_TIME, thunderSwimFrames[0], thunderSwimFrames[1]);
			swimLeft = new TextureAnimation(ANIM_TIME, GameUtils.flip(thunderSwimFrames[0]), GameUtils.flip(thunderSwimFrames[1]), GameUtils.flip(thunderSwimFrames[2]), GameUtils.flip(thunderSwimFrames[3]), GameUtils.flip(thunderSwimFrames[4]), GameUtils.flip(thunderSwimFrames[3]), GameUtils.flip(thunderSwimFrames[2]));
			swimFallingLeft = new TextureAnimation(2 * ANIM_TIME, GameUtils.flip(thunderSwimFrames[0]), GameUtils.flip(thunderSwimFrames[1]));
			// Frames last ANIM_TIME / 2 = 0.08 each; update switches back to the still animation
			// once either one-shot animation ends.
			ThunderRightAnim = new OneShotAnimation(ANIM_TIME / 2, thunderAnimationFrames);
			ThunderLeftAnim = new OneShotAnimation(ANIM_TIME / 2, GameUtils.flip(thunderAnimationFrames));
		}
		// Points currLeftAnim and currRightAnim at the new form's still, walk or run set before
		// showing the animation for the current facing.
		setMovingAnimation(tglMovement);
		setAnimation((left) ? currLeftAnim : currRightAnim);
	}

	/**
	 * Stage ist geschafft.
	 */
	private void StageClear() {
		isLevelClear = true;
	}

	/**
	 * Accelerates fall.
	 */
	private void accelerateFall() {
		// Dividing by -4 reverses and quarters the vertical speed: a rise at -0.34 becomes a fall
		// at 0.085 after a head bump.
		setdY(getdY() / -4F);
	}

	/**
	 * Finds a solid platform hit sideways on the way from oldX to newX.
	 */
	private Platform getPlatformCollisionX(LevelMap map, float oldX, float oldY, float newX, float newY) {
		for (Platform pl : map.platforms()) {
			float width = getWidth();
			float height = getHeight();
			float plX = pl.getX();
			float plY = pl.getY();
			float plOldX = pl.getOldX();
			float plWidth = pl.getWidth();
			float plHeight = pl.getHeight();
			if (oldX + width <= plOldX && !pl.canJumpThrough()) {
				float right = width + newX;
				if (right >= plX && right <= plX + plWidth && plY + plHeight > oldY && plY < oldY + height) {
					isLeftOfPlatform = true;
					isRightOfPlatform = false;
					return pl;
				}
			}
			// Mirror case: Sam started right of the platform's old right edge and his new left
			// edge lands inside its current span.
			if (oldX >= plOldX + plWidth && !pl.canJumpThrough() && newX <= plWidth + plX && newX >= plX && plHeight + plY > oldY && plY < height + oldY) {
				isRightOfPlatform = true;
				isLeftOfPlatform = false;
				return pl;
			}
		}
		isRightOfPlatform = false;
		isLeftOfPlatform = false;
		return null;
	}

	/**
	 * Finds a platform landed on from above or hit from below on the way from oldY to newY.
	 */
	private Platform getPlatformCollisionY(LevelMap map, float oldX, float oldY, float newX, float newY) {
		for (Platform pl : map.platforms()) {
			float width = getWidth();
			float height = getHeight();
			float plX = pl.getX();
			float plY = pl.getY();
			float plOldY = pl.getOldY();
			float plWidth = pl.getWidth();
			float plHeight = pl.getHeight();
			if (newY + height >= plY && oldX + width >= plX && oldX <= plX + plWidth && height + oldY <= plOldY) {
				isAbovePlatform = true;
				isBelowPlatform = false;
				return pl;
			}
			if (!pl.canJumpThrough() && oldY >= plOldY + plHeight && newY <= plHeight + plY && newY >= plY && width + oldX >= plX && oldX <= plX + plWidth) {
				isBelowPlatform = true;
				isAbovePlatform = false;
				return pl;
			}
		}
		isBelowPlatform = false;
		isAbovePlatform = false;
		return null;
	}

	/**
	 * Integer divisor on dx: 20 at the map edges and 2 on sideways platform hits.
	 */
	private void slowSpeed(int n) {
		setdX(getdX() / n);
	}

	/**
	 * Handles collisions with bad guys, tripping them up and awarding
	 * points.
	 */
	private void handleBadCollide(Tile t, LevelMap map) {
		List<Creature> toRemove = new LinkedList<Creature>();
		for (Creature c : t.collidingCreatures()) {
			if (c instanceof WalkingEnemy || c instanceof ShellEnemy || c instanceof ColoredShellEnemy || c instanceof WingedEnemy || c instanceof KickableShell || c instanceof SpikedEnemy || c instanceof Bouncer) {
				c.flip();
				awardPoints(map, c, 200);
				toRemove.add(c);
			}
		}

		for (Creature c : toRemove) {
			t.collidingCreatures().remove(c);
		}
	}

	/**
	 * isDownHeld is read only by WalkLeft and WalkRight, which keep the crouch frame while still
	 * setting the direction flags; update does not read it, so crouching does not stop horizontal
	 * motion.
	 */
	public void DoCrouch() {
		isDownHeld = true;
		if (left) {
			setAnimation(crouchLeft);
		} else {
			setAnimation(crouchRight);
		}
	}

	/**
	 * isJumpHeld blocks repeated jumps while the key stays down. In water Sam may jump again in
	 * mid-air after each release, with the weaker impulse jumpHeight * 0.46 (about -0.156 at
	 * rest). On land he can jump only when not already jumping.
	 */
	public void DoJump() {
		if (inWater && !isJumpHeld) {
			isJumpHeld = true;
			dy = jumpHeight * JUMP_MULTIPLIER;
			isJumping = true;
			SoundManager.playJump();
		} else if (!isJumping && !isJumpHeld) {
			isJumpHeld = true;
			SoundManager.playJump();
			isJumping = true;
			dy = jumpHeight;
		}

	}

	public void DoRun() {
		isRunHeld = true;
	}

	/**
	 * Clears input and motion flags and the Thunderball counter, but leaves health, form and
	 * position alone.
	 */
	public void Reset() {
		setdY(0.06f);
		setdX(0f);
		left = false;
		isDownHeld = false;
		isRightHeld = false;
		isLeftHeld = false;
		isRunHeld = false;
		isJumpHeld = false;
		isAlive = true;
		isLevelClear = false;
		isSystemDriven = false;
		isJumping = true;
		SlideLock = false;
		inWater = false;
		samBlink = 0;
		isInvisible = false;
		Thunderball.ThunderballsCounter = 0;
		setAnimation(stillRight);

	}

	public void StopDoCrouch() {
		isDownHeld = false;
		if (left) {
			setAnimation(stillLeft);
			left = true;
		} else {
			setAnimation(stillRight);
			left = false;
		}
	}

	/**
	 * Releasing jump divides dy by 2.5, which cuts a rise short (-0.34 becomes -0.136); a fall is
	 * slowed the same way (0.2 becomes 0.08).
	 */
	public void StopDoJump() {
		isJumpHeld = false;
		dy = getdY() / 2.5f;
	}

	public void StopDoRun() {
		isRunHeld = false;
	}

	/**
	 * Shows the still frame only on the ground with the other direction not held; dx is not zeroed
	 * here, because update's slide branch brings Sam to a stop.
	 */
	public void StopWalkLeft() {
		isLeftHeld = false;
		if (!isJumping && !isRightHeld) {
			setAnimation(stillLeft);
			left = true;
		}
	}

	public void StopWalkRight() {
		isRightHeld = false;
		if (!isJumping && !isLeftHeld) {
			setAnimation(stillRight);
			left = false;
		}
	}

	public void StopWalking() {        // Slows to a stop.
		if (left) {
			StopWalkLeft();
		} else {
			StopWalkRight();
		}
	}

	/**
	 * The spawn point is 6 pixels inside Sam's leading edge, at 14% of his height plus 12 pixels,
	 * with speed -2 or 2 for his facing. thunderballsUebrig is checked after the throw, and when
	 * it reads 0 Sam drops back to the big form.
	 */
	public void ThrowThunderball() {
		if ((hasThunder) && Thunderball.isReady() && !isSystemDriven) {
			Creature.map.creaturesToAdd().add(new Thunderball(
					(int) (((left) ? x : x + getWidth()) - 6f), (int) (y + getHeight() * 0.14f + 12f),
					((left) ? -2f : 2f), inWater
			));
			if (left) {
				setAnimation(ThunderLeftAnim);
			} else {
				setAnimation(ThunderRightAnim);
			}
			SoundManager.playThunderball();
			if (Thunderball.thunderballsUebrig == 0) {
				SoundManager.playHealthDown();
				makeBig();
			}
		}
	}

	public void WalkLeft() {
		isLeftHeld = true;
		isRightHeld = false;
		if (!isDownHeld) {
			setAnimation(currLeftAnim);
			left = true;
		}
	}

	public void WalkRight() {
		isRightHeld = true;
		isLeftHeld = false;
		if (!isDownHeld) {
			setAnimation(currRightAnim);
			left = false;
		}
	}


	/**
	 * Lifts Sam 5 pixels and bounces him: half of jumpHeight (-0.17 at rest), or jumpHeight / 1.4
	 * (about -0.243) while run is held.
	 */
	public void creatureHop() {
		isJumping = true;
		SoundManager.playStomp();
		setY(y - 5F);
		if (!isRunHeld) {
			setdY(jumpHeight / 2.0f);
		} else {
			setdY(jumpHeight / 1.4f);
		}
	}

	/**
	 * True once Sam's tile row is more than 8 rows below winY (with winY 10, beyond row 18), or
	 * once his y passes the map's pixel height.
	 */
	public boolean durchRohr(LevelMap map) {
		return (
				(getY() / MapRenderer.TILE_SIZE > getWinY() + 8) ||
						(getY() > MapRenderer.tilesToPixels(map.getHeight()))
		);
	}

	/**
	 * Awards points to the player, and creates an onscreen indicator.
	 */
	public void awardPoints(LevelMap map, Creature c, int points) {
		int type = 0;
		if (points == 1000) {
			type = 2;
		} else if (points == 200) {
			type = 3;
		}

		GameStats.addScore(points);

		map.creaturesToAdd().add(new FloatingScore(
				Math.round(c.getX()), Math.round(c.getY() + 13), type
		));
	}

	/**
	 * No effect while samBlink is nonzero. Otherwise small Sam dies, thunder Sam becomes big, and
	 * big Sam becomes small, followed by 120 updates of blinking protection.
	 */
	public void getDamage() {
		if (samBlink == 0) {
			if (small) {
				killPlayer();
				return;
			}
			if (hasThunder) {
				makeBig();
			} else {
				makeSmall();
			}

			SoundManager.playHurt();
			SoundManager.playHealthDown();
			samBlink = 120;
		}
	}

	public int getHealth() {
		return this.health;
	}

	public int getKillY() {
		return killY;
	}

	public int getWinY() {
		return this.winY;
	}

	public boolean isAbovePlatform() {
		return isAbovePlatform;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public boolean isBig() {
		return !small;
	}

	public boolean isInWater() {
		return inWater;
	}

	public boolean isInvisible() {
		return isInvisible;
	}

	public boolean isJumping() {
		return isJumping;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean isSmall() {
		return small;
	}

	public boolean isSystemDriven() {
		return isSystemDriven;
	}

	public boolean isThunderMan() {
		return hasThunder;
	}

	/**
	 * Ignored while Sam is dead, driven by the game, or the level is paused. With
	 * TouchController.remoteQuwer set, codes are translated first; DOWN then no longer crouches,
	 * and UP and DOWN throw a thunderball instead.
	 */
	public void keyPressed(int keyCode) {
		if (isAlive() && !isSystemDriven() && !LevelScreen.pause) {
			if (TouchController.remoteQuwer) {
				keyCode = TouchController.remoteQuwerUmwandler(keyCode);
			}
			if (keyCode == Keys.LEFT) {
				WalkLeft();
			} else if (keyCode == Keys.RIGHT) {
				WalkRight();
			} else if (keyCode == Keys.DOWN && !TouchController.remoteQuwer) {
				DoCrouch();
			}

			if (keyCode == Keys.SHIFT_LEFT) {
				DoRun();
			}

			if (keyCode == Keys.SPACE || keyCode == Keys.CENTER || keyCode == Keys.BUTTON_A) {
				DoJump();
			}

			if ((keyCode == Keys.SHIFT_RIGHT || keyCode == Keys.BUTTON_B || keyCode == Keys.BUTTON_R1 || keyCode == Keys.BUTTON_R2 || keyCode == Keys.BUTTON_L1 || keyCode == Keys.BUTTON_L2) && isThunderMan()) {
				ThrowThunderball();
			}

			if (TouchController.remoteQuwer) {
				if (keyCode == Keys.UP || keyCode == Keys.DOWN) {
					ThrowThunderball();
				}
			}

		}
	}

	/**
	 * Releasing DOWN always calls StopDoCrouch, even in remoteQuwer mode where pressing it did not
	 * crouch.
	 */
	public void keyReleased(int keyCode) {
		if (isAlive() && !isSystemDriven() && !LevelScreen.pause) {
			if (TouchController.remoteQuwer) {
				keyCode = TouchController.remoteQuwerUmwandler(keyCode);
			}
			if (keyCode == Keys.LEFT) {
				StopWalkLeft();
			} else if (keyCode == Keys.RIGHT) {
				StopWalkRight();
			}

			if (keyCode == Keys.SHIFT_LEFT) {
				StopDoRun();
			}

			if (keyCode == Keys.SPACE || keyCode == Keys.CENTER || keyCode == Keys.BUTTON_A) {
				StopDoJump();
			}

			if (keyCode == Keys.DOWN) {
				StopDoCrouch();
			}
		}
	}

	/**
	 * Kills Sam and lets him drop off the screen, unless invincibility is on.
	 */
	public void killPlayer() {

		if (Unbesiegbar) {
			SoundManager.playHealthDown();
			return;

		}
		isInvisible = false;
		SoundManager.stopMusic();
		killY = (int) (getY() / MapRenderer.TILE_SIZE);
		health--;
		isJumping = false;
		setAnimation(flip);
		isAlive = false;
		setIsCollidable(false);
		dy = -0.25f;
		dx = 0f;
		SoundManager.playDie();
		FirebaseManager.logLevelDeath(LevelSelectScreen.Levelauswahl);
	}

	/**
	 * makeBig, makeSmall and makeThunder each set both form flags before rebuilding, so thunder
	 * and small are never both true; makeThunder also refills thunderballsUebrig.
	 */
	public void makeBig() {
		small = false;
		hasThunder = false;
		loadAnimations(1);
	}

	public void makeSmall() {
		small = true;
		hasThunder = false;
		loadAnimations(0);
	}

	public void makeThunder() {
		small = false;
		hasThunder = true;
		loadAnimations(2);
		Thunderball.thunderballsUebrig = Thunderball.startThunderballs;
	}

	/**
	 * At full health this gives 1000 points instead of a life. The label is placed at
	 * ScreenManager.player rather than at this instance.
	 */
	public void addExtraLife() {
		if (getHealth() < GameSettings.MaximalLeben) {
			setHealth(getHealth() + 1);
			Creature.map.creaturesToAdd().add(new FloatingScore(
					Math.round(ScreenManager.player.getX()), Math.round(ScreenManager.player.getY() + 13), 1
			));
		} else {
			GameStats.addScore(1000);
			Creature.map.creaturesToAdd().add(new FloatingScore(
					Math.round(ScreenManager.player.getX()), Math.round(ScreenManager.player.getY() + 13), 2
			));
		}

		SoundManager.playBonusLife();
	}

	/**
	 * Handles collisions with nasty stuff.
	 */
	public void collideWith(LevelMap map, Creature c) {
		if (isAlive && !isSystemDriven && c.isCollidable() && !c.isPlatform() && !(c instanceof Thunderball) && GameObject.isColliding(this, c)) {
			if (c instanceof SpinningItem) {
				// Ending the level: winY is recorded and isSystemDriven is set, so the next update
				// calls StageClear. Sam stops horizontally and sinks at 0.075.
				winY = (int) (getY() / MapRenderer.TILE_SIZE);
				samBlink = 0;
				isInvisible = false;
				isSystemDriven = true;
				if (ScreenManager.onLevelSelectScreen()) setX(c.getX());
				setdX(0f);
				setdY(0.075f);
				SoundManager.playYahoo();
				SoundManager.stopMusic();
				if (!ScreenManager.onLevelSelectScreen())SoundManager.playStageClear();


			} else if (c instanceof Fireball) {
				// A 2 by 2 grid of CoinBurst particles 8 pixels apart, each jittered by 0 to 7
				// pixels, plus one coin and 100 points.
				c.kill();
				SoundManager.playCoin();
				GameStats.addCoins(1);

				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < 2; j++) {
						map.creaturesToAdd().add(new CoinBurst(
								Math.round(c.getX()) + ((int) (Math.random() * 8)) + 8 * i,
								Math.round(c.getY()) + ((int) (Math.random() * 8)) + 8 * j,
								0f, 0f, 5
						));
					}
				}

				awardPoints(map, c, 100);

			} else if (c instanceof PowerUp && ((PowerUp) c).Anfassbar) {
				// Requires Anfassbar. A 1UP adds a life below the maximum, and at the maximum
				// shows only a type-2 label. Any other power-up grows only a small Sam. Every
				// branch adds 1000 points through GameStats directly, with no awardPoints label.
				samBlink = 40;
				c.kill();
				if (((PowerUp) c).is1UP()) {
					if (health < GameSettings.MaximalLeben) {
						SoundManager.playBonusLife();
						health++;
						map.creaturesToAdd().add(new FloatingScore(
								Math.round(c.getX()), Math.round(c.getY() + 13), 1
						));
					} else {
						SoundManager.playBonusLife();
						map.creaturesToAdd().add(new FloatingScore(
								Math.round(c.getX()), Math.round(c.getY() + 13), 2
						));

					}

				} else {
					if (small) {
						makeBig();
						SoundManager.playHealthUp();
						map.creaturesToAdd().add(new FloatingScore(
								Math.round(c.getX()), Math.round(c.getY() + 13), 2
						));
					}

				}
				GameStats.addScore(1000);

			} else if ((c instanceof BigMushroom) && ((BigMushroom) c).Anfassbar) {
				samBlink = 40;
				c.kill();
				SoundManager.playYahoo();
				makeThunder();
				SoundManager.playPowerUp();

				awardPoints(map, c, 1000);
			} else if ((c instanceof WalkingEnemy) && (isJumping() && getdY() > 0)) {
				c.jumpedOn();
				creatureHop();
				// Eight StompDust particles within 8 pixels around Sam's feet, with small random
				// drift.
				for (int i = 0; i < 8; i++) {
					map.creaturesToAdd().add(new StompDust(
							((int) (x + Math.random() * 16 - 8)) + 4,
							((int) (y + getHeight() - Math.random() * 8)) + 4,

							((float) (Math.random() * 2 - 1)) / 20,
							((float) (Math.random() * -1)) / 20, 10
					));
				}
				awardPoints(map, c, 200);
			} else if (c instanceof WingedEnemy && (isJumping() && getdY() > 0)) {
				creatureHop();
				// A grounded winged enemy dies and leaves a black KickableShell for 200 points; a
				// flying one is only knocked down for 100.
				if (!((WingedEnemy) c).canFly) {
					c.kill();
					map.creaturesToAdd().add(new KickableShell(Math.round(c.getX()), Math.round(c.getY()), true, ShellTypes.ShellColor.BLACK));
					awardPoints(map, c, 200);
				} else {
					c.jumpedOn();
					awardPoints(map, c, 100);
				}

			} else if ((c instanceof ShellEnemy) && (isJumping() && getdY() > 0)) {
				creatureHop();
				if (((ShellEnemy) c).canFly) {
					c.jumpedOn();
					awardPoints(map, c, 100);
				} else {
					c.jumpedOn();
					awardPoints(map, c, 200);
				}

			} else if ((c instanceof ColoredShellEnemy) && (isJumping() && getdY() > 0)) {
				c.jumpedOn();
				creatureHop();
				map.creaturesToAdd().add(new KickableShell(Math.round(c.getX()), Math.round(c.getY()), true, ((ColoredShellEnemy) c).getShellColor()));
			} else if ((c instanceof SpikedEnemy) && (isJumping() && getdY() > 0)) {
				c.jumpedOn();
				getDamage();


			} else if (c instanceof KickableShell) {
				// Falling onto a shell kicks it toward the sign of dX. With Sam standing still,
				// the facing decides: facing right, the kick goes right when his right edge is
				// left of the shell's center (shell at 100, width 16, center 108; Sam at 70, width
				// 32, edge 102 goes right). On the ground a resting shell is kicked and Sam moves
				// 3 pixels back; a moving shell hurts him. While Sam rises, no branch matches and
				// nothing happens.
				if (isJumping() && getdY() > 0) {
					boolean dir;
					if (getdX() == 0) {
						if (left) {
							dir = x < c.getX() + c.getWidth() / 2;
						} else {
							dir = x + getWidth() < c.getX() + c.getWidth() / 2;
						}
					} else {
						dir = getdX() > 0;
					}

					((KickableShell) c).jumpedOn(dir, getdX());
					creatureHop();
				} else if ((!isJumping()) && !((KickableShell) c).isMoving()) {

					((KickableShell) c).jumpedOn(getdX() > 0, getdX());
					SoundManager.playKick();
					if (getdX() > 0) {
						setX(getX() - 3f);
					} else {
						setX(getX() + 3f);
					}

				} else if (!isJumping()) {
					getDamage();
				}

			} else if ((c instanceof Bouncer) && (isJumping() && getdY() > 0)) {
				c.jumpedOn();
				creatureHop();
				awardPoints(map, c, 200);
			} else if ((c instanceof ThrowingPlant) && (isJumping() && getdY() > 0) && (y < c.getY() - 13)) {
				c.jumpedOn();
				creatureHop();
				awardPoints(map, c, 1000);
			} else if ((c instanceof Bomb)) {
				getDamage();
				c.tileXCollide(null);

			} else {
				if (!c.isItem()) {
					getDamage();
				}

			}
		}
	}

	public void setAlive(boolean alive) {
		this.isAlive = alive;
	}

	@Override
	public void setAnimation(TextureAnimation anim) {
		// Ignored while Sam is dead, which freezes the death flip animation.
		if (!isAlive) {
			return;
		}

		if (left) {
			currLeftAnim = anim;
		} else {
			currRightAnim = anim;
		}

		// Reorient player when the animation changes its size to make feet stay on the ground.
		if (currentAnimation() != null) {
			// Keeps the bottom edge fixed: moving from a 16-pixel-high frame to a 32-pixel-high
			// one moves y up by 16, and moving back moves it down again.
			int oldHeight = getImage().getRegionHeight();
			int newHeight = anim.getKeyFrames()[0].getRegionHeight();

			if (newHeight > oldHeight) {
				setY(getY() - (newHeight - oldHeight));
			} else if (oldHeight > newHeight) {
				setY(getY() + oldHeight - newHeight);
			}
		}
		super.setAnimation(anim);
	}

	public void setHealth(int i) {
		this.health = i;
	}

	public void setIsInvisible(boolean isInvisible) {
		this.isInvisible = isInvisible;
	}

	public void setIsJumping(boolean isJumping) {
		this.isJumping = isJumping;
	}

	/**
	 * In water the swim frames are picked by direction of travel (dy < 0 rises). Right-facing Sam
	 * is shifted so his right edge stays where the current frame had it.
	 */
	public void setJumpingAnimation() {
		if (left) {
			if (inWater) {
				if (dy < 0) {
					setAnimation(swimLeft);
				} else {
					setAnimation(swimFallingLeft);
				}
				return;
			} else {
				setAnimation(jumpLeft);
			}

		} else {
			if (inWater) {
				setX(
						getX() + getWidth() - getImage().getRegionWidth()
				);
				if (dy < 0) {
					setAnimation(swimRight);
				} else {
					setAnimation(swimFallingRight);
				}
				return;
			} else {
				setAnimation(jumpRight);
			}
		}
		if (dy > 0 && currentAnimation() == swimRight) {
			setAnimation(swimFallingRight);
		}
		if (dy < 0 && currentAnimation() == swimFallingRight) {
			setAnimation(swimRight);
		}

		if (dy > 0 && currentAnimation() == swimLeft) {
			setAnimation(swimFallingLeft);
		}
		if (dy < 0 && currentAnimation() == swimFallingLeft) {
			setAnimation(swimLeft);

		}

	}

	/**
	 * Only stores the two current animations and does not show them; they appear on the next
	 * WalkLeft, WalkRight or loadAnimations. Values other than 1 to 3 are stored with no other
	 * effect.
	 */
	public void setMovingAnimation(int tglMovement) {
		this.tglMovement = tglMovement;
		if (tglMovement == 1) {
			currLeftAnim = walkLeft;
			currRightAnim = walkRight;

		}
		if (tglMovement == 2) {
			currLeftAnim = runLeft;
			currRightAnim = runRight;

		}
		if (tglMovement == 3) {
			currLeftAnim = stillLeft;
			currRightAnim = stillRight;

		}

	}

	/**
	 * Converts tile coordinates to pixels, so Sam's bottom edge ends 14 pixels below the top of
	 * tile row yIn.
	 */
	public void setPosition(int xIn, int yIn) {
		setX(xIn * MapRenderer.TILE_SIZE);

		// Tile coordinates to pixels; Y is offset by the sprite height.
		setY(yIn * MapRenderer.TILE_SIZE - getHeight() + 14);
	}

	/**
	 * Called on landing and on entering or leaving water. With no direction held, Sam takes the
	 * still frame for his facing, keeping the right edge in place when facing right. With a
	 * direction held he walks, unless SlideLock is set, in which case the turn-around frame for
	 * the opposite facing shows.
	 */
	public void stopJumpingAnimation() {
		if (!isRightHeld && !isLeftHeld) {
			if (currentAnimation() == jumpLeft || currentAnimation() == swimFallingLeft || currentAnimation() == swimLeft) {
				setAnimation(stillLeft);
			}
			if (currentAnimation() == jumpRight || currentAnimation() == swimFallingRight || currentAnimation() == swimRight) {
				setX(getX() + getWidth() - stillRight.getKeyFrames()[0].getRegionWidth());
				setAnimation(stillRight);
			}
		} else {
			if (!SlideLock) {
				if (isRightHeld) {
					setX(getX() + getWidth() - walkRight.getKeyFrames()[0].getRegionWidth());
					setAnimation(walkRight);
				} else if (isLeftHeld) {
					setAnimation(walkLeft);
				}
			} else {
				if (isRightHeld) {
					setAnimation(changeLeft);
				} else if (isLeftHeld) {
					setAnimation(changeRight);
				}
			}
		}
	}

	public void update(LevelMap map, float elapsedTime) {
		// Pause returns before the animation advances, so sprites freeze too.
		if (LevelScreen.pause) return;
		super.updateAnimation();

		if (isLevelClear) {
			return;
		}

		if (animationEnd(ThunderLeftAnim) || (animationEnd(ThunderRightAnim))) {
			setAnimation((left) ? stillLeft : stillRight);
		}

		// Once Sam has touched the goal, the stage is clear.
		if (isSystemDriven) {
			StageClear();
			return;
		}
		if (!isAlive) {
			// Drops up past the screen before vanishing offscreen.
			if (getdY() < MAXIMAL_FALL_DY) {
				// A dead Sam gets 70% gravity and no collisions, so starting from -0.25 he rises,
				// then falls under the cap.
				setdY(getdY() + GRAVITY * 0.70F * elapsedTime);
			}
			setY(getY() + getdY() * elapsedTime);
			return;
		}

		boolean nowInWater = false;
		for (int i = 0; i < map.waterZones().size(); i++) {
			// Water zones are compared with Sam's center in tile units, and each zone's top is
			// extended by one tile; the loop stops at the first zone that holds the center.
			IntBounds bounds = new IntBounds(
					Math.round(map.waterZones().get(i).getX()), Math.round(map.waterZones().get(i).getY() - 1F),
					Math.round(map.waterZones().get(i).getX() + map.waterZones().get(i).getWidth()), Math.round(map.waterZones().get(i).getY() + map.waterZones().get(i).getHeight())
			);
			if (bounds.contains((int) (this.x + getWidth() / 2) / MapRenderer.TILE_SIZE, (int) (this.y + getHeight() / 2) / MapRenderer.TILE_SIZE)) {
				nowInWater = true;
				break;
			}
		}

		if (nowInWater != this.inWater) {
			this.inWater = nowInWater;
			// Entering or leaving water swaps between the swim and jump or still frames at once.
			stopJumpingAnimation();
		}
		if (inWater) {
			// Roughly 3% of updates release a bubble at the side Sam faces.
			if (Math.random() > 0.97) {
				if (left) {
					map.creaturesToAdd().add(new Bubble((int) getX(), (int) getY() + 14));
				} else {
					map.creaturesToAdd().add(new Bubble((int) getX() + getWidth(), (int) getY() + 14));
				}
			}
		}
		// Recomputed every update from the current |dx|, so a jump started at full speed goes
		// higher.
		jumpHeight = INITIAL_JUMP_HEIGHT - Math.abs(dx) * JUMP_MULTIPLIER;

		/*
		 * Accelerates towards walking or running speed while a direction is held,
		 * otherwise slides to a stop.
		 */
		if (!SlideLock && isLeftHeld && !isRunHeld) {
			// Walking steps dx by 0.01 toward ±0.11 and can overshoot by up to one step. It also
			// brings a faster speed back down after run is released.
			if (dx < -MAXIMAL_WALKING_DX) {
				dx += WALKING_DX_INC;
			} else if (dx > -MAXIMAL_WALKING_DX) {
				dx -= WALKING_DX_INC;
			}
		} else if (!SlideLock && isRightHeld && !isRunHeld) {
			if (this.dx > MAXIMAL_WALKING_DX) {
				dx -= WALKING_DX_INC;
			} else if (this.dx < MAXIMAL_WALKING_DX) {
				dx += WALKING_DX_INC;
			}
		} else if (isLeftHeld && isRunHeld && !SlideLock) {
			// Running uses the walking step up to 0.11, then 0.001 per update up to 0.17, which
			// takes 60 updates; the run animation starts past 0.16. On the right both steps apply
			// in one update while dx is under 0.11.
			if (this.dx > -MAXIMAL_WALKING_DX) {
				dx -= WALKING_DX_INC;
			} else if (this.dx > -MAXIMAL_RUNNING_DX) {
				if (this.dx < -START_RUN_ANIM_AT) {
					setMovingAnimation(2);
				}
				dx -= RUNNING_DX_INC;
			}
		} else if (isRightHeld && isRunHeld && !SlideLock) {
			if (this.dx < MAXIMAL_WALKING_DX) {
				dx += WALKING_DX_INC;
			}
			if (this.dx < MAXIMAL_RUNNING_DX) {
				if (this.dx > START_RUN_ANIM_AT) {
					setMovingAnimation(2);
				}
				dx += RUNNING_DX_INC;
			}
		} else {
			// With elapsedTime 16 the slide removes 0.0064 per update, so dx 0.17 falls under 0.05
			// in 19 updates and then snaps to 0, which clears SlideLock.
			setMovingAnimation(3);
			if (this.dx != 0) {
				SlideLock = true;
				if (this.dx > -0.05f && this.dx < 0.05f) {
					dx = 0;
					SlideLock = false;
				} else if (this.dx > 0.005f) {
					dx -= elapsedTime * Slide;
				} else if (this.dx < -0.005f) {
					dx += elapsedTime * Slide;
				}
			}
		}

		if (samBlink % 8 == 7 || samBlink % 8 == 6 || samBlink % 8 == 5 || samBlink % 8 == 4) {
			isInvisible = true;
		} else {
			isInvisible = false;
		}

		if (samBlink != 0) {
			samBlink--;
		}

		// Gravity. Bones are light underwater.
		float ySpeedFactor = 1.0f;
		float factorGravity = 1.0f;
		if (inWater) {
			ySpeedFactor = 0.6f;
			factorGravity = 0.3f;
		}

		// In water the cap is 0.132 and gravity is 0.3 times as strong.
		if (getdY() < (MAXIMAL_FALL_DY) * ySpeedFactor) {
			setdY(getdY() + (GRAVITY) * factorGravity * elapsedTime);
		}

		if (getOffsetX() != 0) {
			setOffsetX(getOffsetX() - 1);
		}

		// Pinpoint the rectangle this guy's going into.
		float oldX = getX(), oldY = getY();
		// The horizontal and vertical paths are probed separately: x with the old y, y with the
		// old x.
		float newX = getX() + getdX() * elapsedTime;
		if (platform != null) {
			newX = newX + platform.getdX() * elapsedTime;
		}
		float newY = getY() + getdY() * elapsedTime;

		ArrayList<Point> p;                           // tiles in possible x-flight paths
		ArrayList<Point> p2;                          // tiles in possible y-flight paths
		p = MapRenderer.getCollidableTiles(map, this, getX(), getY(), newX, getY());
		p2 = MapRenderer.getCollidableTiles(map, this, getX(), getY(), getX(), newY);
		int sp = p.size();                           // List sizes, as well as
		int sp2 = p2.size();                         // whether or not we want
		boolean landedProgrammatically = false;      // to stomp Platforms
		Platform pl, pl2;                            // Probable platforms

		pl = getPlatformCollisionX(map, oldX, oldY, newX, newY);
		pl2 = getPlatformCollisionY(map, oldX, oldY, newX, newY);

		// platform is kept only when Sam is above a platform, so its dX carries him only while he
		// stands on it.
		if (isAbovePlatform) {
			platform = pl2;
		} else {
			platform = null;
		}

		// Move left or right.
		if (oldX < 0) {      // Snaps to the left edge of the map.
			setX(MapRenderer.tilesToPixels(0));
			slowSpeed(20);
		} else if (oldX > (MapRenderer.tilesToPixels(map.getWidth()) - 21)) {

			setX((MapRenderer.tilesToPixels(map.getWidth()) - 21)); // Snaps to the right edge of the map.

			slowSpeed(20);

		} else {

			// Only the first tile found is resolved: an EAST hit puts Sam's right edge at the
			// tile's left edge, and a WEST hit puts his left edge at the next tile. dx is kept
			// while he is above a platform.
			if (sp == 0) {
				setX(newX);
			} else if (sp >= 1) {
				Tile t = map.getTile(p.get(0).x, p.get(0).y);
				Direction d = Creature.tileDirectionX(t, this);

				setMovingAnimation(1);
				SlideLock = false;
				if (d == Direction.EAST) {
					setX(MapRenderer.tilesToPixels(p.get(0).x) - getWidth());
				} else if (d == Direction.WEST) {
					setX(MapRenderer.tilesToPixels(p.get(0).x + 1));
				}

				if (!isAbovePlatform) {
					setdX(0f);
				}
			}

			// Push back from platforms hit sideways.
			if (pl != null) {
				// Leaves a 1-pixel gap on the side Sam came from and halves his speed.
				slowSpeed(2);
				if (isLeftOfPlatform) {
					setX(pl.getX() - getWidth() - 1f);
				} else if (isRightOfPlatform) {
					setX(pl.getX() + pl.getWidth() + 1f);
				}
			}

		}

		// Move up or down.
		if (oldY > MapRenderer.tilesToPixels(map.getHeight()) - getHeight() + 30) {
			if (!isSystemDriven && !isLevelClear) {
				killPlayer();
			}
		} else {
			// A Sam standing on a moving platform has no tile below, so he is marked jumping here
			// every update, and the platform block below then grounds him again.
			if (sp2 == 0) {
				setY(newY);
				setIsJumping(true);
				setJumpingAnimation();
			} else if (sp2 >= 1) {
				Tile t = map.getTile(p2.get(0).x, p2.get(0).y);
				Direction d = Creature.tileDirectionY(t, this);

				stopJumpingAnimation();
				// Landing: Sam's bottom goes to the tile's top, and landedProgrammatically skips
				// the platform block. If any touched tile is a CyclingTile that Sam's right edge
				// passes by more than 8 pixels, he dies with a 0.1-second vibration, and update
				// returns at once.
				if (d == Direction.NORTH) {
					setIsJumping(false);
					setY(MapRenderer.tilesToPixels(p2.get(0).y) - getHeight());
					landedProgrammatically = true;
					for (Point p3 : p2) {
						if ((map.getTile(p3.x, p3.y) instanceof CyclingTile) && (getX() + getWidth() > p3.x * MapRenderer.TILE_SIZE + 8)) {
							killPlayer();
							GameUtils.VibrateInSeconds(0.1d);
							return;
						}
					}

				} else if (d == Direction.SOUTH) {
					// Head bump: enemies on breakable, question and rotating blocks are flipped
					// for points, every non-null tile runs doAction, and Sam is placed under the
					// row and sent back down.
					for (Point p3 : p2) {
						Tile t2 = map.getTile(p3.x, p3.y);
						if (t2 != null) {
							if ((t2 instanceof BreakableBlock) || (t2 instanceof QuestionBlock) || (t2 instanceof RotatingBlock)) {
								handleBadCollide(t2, map);
							}

							t2.doAction();
						}
					}


					setY(MapRenderer.tilesToPixels(p2.get(0).y + 1));
					SoundManager.playBump();
					accelerateFall();
				}
			}

			// Stomp on floating platforms.
			if (pl2 != null && !landedProgrammatically) {
				stopJumpingAnimation();
				if (isAbovePlatform) {
					// Sam takes a falling platform's dY and starts its fall if it is not already
					// falling.
					if (pl2.mayFall()) {
						setdY(pl2.getdY());
						setY(pl2.getY() - getHeight());
						setIsJumping(false);
						if (!pl2.isFalling()) {
							pl2.accelerateFall();
						}
					} else {
						setIsJumping(false);
						if (pl2 instanceof TriggerPlatform) {
							// platform equals pl2 here, because isAbovePlatform made update store
							// pl2 in platform earlier.
							platform.jumpedOn();
						}
						setY(pl2.getY() - getHeight());
					}
				} else if (isBelowPlatform) {
					// Hitting a platform from below places Sam 1 pixel under it and reverses his
					// rise.
					SoundManager.playBump();
					setY(pl2.getY() + pl2.getHeight() + 1f);
					accelerateFall();
				}
			}
		}
	}
}
