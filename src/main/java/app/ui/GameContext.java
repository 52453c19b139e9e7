/*
 * Holds process-wide static state for the table screens and hands out solid-colour textures and
 * grids. showScreen should run before the size or activity fields are read, since it sets both
 * from the mode; until then the sizes keep their 800 by 480 defaults and both activity fields stay
 * null. Each texture getter builds a new object on every call, so two calls never return the same
 * instance. The font fields, by contrast, all point at one shared Texture.
 */
package app.ui;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Timer;

/** The table's globals: its activity, scene size, engine, timer, font and placeholder textures. */
public class GameContext {
	/**
	 * The one instance, created when the class loads; getInstance always returns it.
	 */
	private static final GameContext instance = new GameContext();

	/**
	 * The defaults match the landscape table, and showScreen overwrites both sizes on every call.
	 */
	public static int screenWidth = 800, screenHeight = 480, level;
	public static Activity activity, context;
	public static GameEngine engine;
	/**
	 * One shared timer thread named "sprites"; as a daemon it does not keep the process alive on
	 * its own.
	 */
	public static final Timer timer = new Timer("sprites", true);
	/**
	 * All seven names refer to the same colour-0 Texture object, so any change to that object
	 * shows through every alias.
	 */
	public static final Texture font = new Texture(0), digitFont = font, timerFont = font, smallFont = font, labelStyle = font,
			countFont = font, cardImage = font;

	public static GameContext getInstance() {
		return instance;
	}

	/**
	 * Delegates to the session; the context itself keeps no connection state.
	 */
	public void reconnect() {
		AppSession.getInstance().reconnect();
	}

	/** The activity that shows the table; mode 2 is the landscape table (800 by 480), others stand 480 by 800. */
	public static void showScreen(Activity shown, int mode, boolean fullScreen) {
		// Example: mode 2 gives 800 by 480, while mode 1 or 3 gives 480 by 800.
		screenWidth = mode == 2 ? 800 : 480;
		screenHeight = mode == 2 ? 480 : 800;
		activity = context = shown;
		// The flag is only ever added, so passing false leaves in place any fullscreen flag
		// already set on this window.
		if (fullScreen)
			shown.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setLevel(int value) {
		level = value;
	}

	public static Texture getBackground() {
		return new Texture(0xFF1B4D2E);
	}

	public static Texture backgroundTexture() {
		return new Texture(0xFF2E7D4F);
	}

	public static Texture cardTexture() {
		return new Texture(0xFFFFF5D0);
	}

	public static Texture ballTexture() {
		return new Texture(0xFFFFD54F);
	}

	public static Texture chipTexture() {
		return new Texture(0xFFFF8A3D);
	}

	public static Texture diceTexture() {
		return new Texture(0xFF8D6E63);
	}

	public static Texture panelTexture() {
		return new Texture(0xFFF3E5C0);
	}

	public static Texture buttonTexture() {
		return new Texture(0xFF43A047);
	}

	public static Texture infoTexture() {
		return new Texture(0xFF26A69A);
	}

	public static Texture seatTexture() {
		return new Texture(0xFF37474F);
	}

	public static Grid getSlotTexture0() {
		return new Grid(0xFF1565C0);
	}

	public static Grid getSlotTexture1() {
		return new Grid(0xFF1976D2);
	}

	public static Grid getSlotTexture2() {
		return new Grid(0xFF1E88E5);
	}

	public static Grid getSlotTexture3() {
		return new Grid(0xFF2196F3);
	}

	public static Grid getExtraSlotTexture() {
		return new Grid(0xFFC62828);
	}

	public static Texture cardBackTexture() {
		return new Texture(0xFF5C6BC0);
	}

	public static Grid helpTexture() {
		return new Grid(0xFF00838F);
	}

	public static Grid skipTexture() {
		return new Grid(0xFF8E24AA);
	}

	public static Grid readyTexture() {
		return new Grid(0xFF2E7D32);
	}

	public static Grid leaveTexture() {
		return new Grid(0xFF6D4C41);
	}

	/** Chips: fifteen values, five to a row. */
	public static Grid getPanelGrid() {
		// Sets frameCount to 15 and columns to 5; this constructor leaves rows and the cell sizes
		// at zero.
		return new Grid(0xFFE53935, 15, 5);
	}

	public static Grid getSignGrid() {
		return new Grid(0);
	}

	public static Grid getPointerGrid() {
		return new Grid(0);
	}

	public static Grid getAmountGrid() {
		return new Grid(0xFF263238);
	}

	/**
	 * The argument is ignored; the width comes from the last showScreen call, or the 800 default.
	 */
	public static float getScreenWidth(Activity shown) {
		return screenWidth;
	}

	public static Texture sceneBackground() {
		return new Texture(0xFF455A64);
	}

	public static Texture widgetBackground() {
		// Builds a fresh texture in the scene colour on each call rather than sharing one.
		return sceneBackground();
	}

	public static Texture getCardBack() {
		return cardBackTexture();
	}

	/** The player's figure: six frames, and 5 by 5 for variant 1. */
	public static Grid getPlayerImageA() {
		// Cut 6 by 1: with integer division, 180/6 = 30 and 40/1 = 40, so each cell is 30 by 40.
		return new Grid(new Texture(0xFF5D9CEC), 0, 0, 180, 40, 6, 1);
	}

	public static Grid getPlayerImageB() {
		return new Grid(new Texture(0xFF5D9CEC), 0, 0, 150, 200, 5, 5);
	}

	public static Grid getArrowImage() {
		// Cut 13 by 2: 130/13 = 10 and 20/2 = 10, giving 26 cells of 10 by 10.
		return new Grid(new Texture(0xFFFFEE58), 0, 0, 130, 20, 13, 2);
	}

	public static Grid getShadowImage() {
		// Cut 5 by 1: 150/5 = 30, so each cell is 30 by 10.
		return new Grid(new Texture(0x66000000), 0, 0, 150, 10, 5, 1);
	}

	public static Texture getScreenBackground() {
		return new Texture(0xFF3E2723);
	}

	public static Texture getBoardImage() {
		return new Texture(0xFFD7B56D);
	}

	public static Texture getSelectionImage() {
		return new Texture(0xFF00E5FF);
	}

	public static Texture getMarkerImage() {
		return new Texture(0xFF76FF03);
	}

	public static Texture getDotImage() {
		return new Texture(0xFFFFEB3B);
	}

	public static Texture getTurnImage() {
		return new Texture(0x66FFFFFF);
	}

	public static Texture getCheckImage() {
		return new Texture(0xFFD50000);
	}

	public static Texture getHighlightFrame() {
		return new Texture(0xFF5D4037);
	}

	public static Texture getOverlayImage() {
		return new Texture(0xFF000000);
	}

	public static Texture getBannerImage() {
		return new Texture(0xFFFFC107);
	}

	public static Grid getLabelFont() {
		return new Grid(0xFF6D4C41);
	}

	public static Grid getResignImage() {
		return new Grid(0xFFB71C1C);
	}

	public static Grid getDrawImage() {
		return new Grid(0xFF1565C0);
	}

	public static Grid getAvatarGrid() {
		return new Grid(0xFF90A4AE);
	}

	public static Grid getIndicatorGrid() {
		return new Grid(0xFFFFD54F);
	}

	public static Grid getBadgeGrid() {
		return new Grid(0xFFAB47BC);
	}

	public static Grid getTimerGrid() {
		return new Grid(0xFF66BB6A);
	}
}
