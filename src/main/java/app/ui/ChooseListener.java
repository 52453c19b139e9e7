/*
 * A table request for command CMD_CHIU, sent with TableRequest's default body.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class ChooseListener extends TableRequest {
	public ChooseListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_CHIU);
	}
}
