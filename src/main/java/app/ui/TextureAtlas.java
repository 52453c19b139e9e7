package app.ui;

/** The fruit table's name for the globals, with its textures and its betting phase. */
public class TextureAtlas extends GameContext {
	/** 1 while bets can be placed, 2 once they are sent. */
	public static int phase;
	public static final Texture texture = new Texture(0xFFFFB300), buttonTexture = buttonTexture(),
			chipTexture = chipTexture();
}
