package app.ui;

public class AvatarBaseHandler extends RoomScreenBase {
	public AvatarBaseHandler(AvatarScreen screen) {
		super(screen);
	}
}
