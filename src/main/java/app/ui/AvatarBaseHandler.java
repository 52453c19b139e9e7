/*
 * A ScreenHandler bound to an avatar screen, adding nothing.
 */
package app.ui;

public class AvatarBaseHandler extends ScreenHandler {
	public AvatarBaseHandler(AvatarScreen screen) {
		super(screen);
	}
}
