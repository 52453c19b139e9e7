/*
 * Ties the table's activity to the pass command through TableRequest.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class DuoiListener extends TableRequest {
	public DuoiListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_PASS);
	}
}
