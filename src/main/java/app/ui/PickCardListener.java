/*
 * A table request for the pick command that uses TableRequest's body as it stands.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class PickCardListener extends TableRequest {
	public PickCardListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_PICK);
	}
}
