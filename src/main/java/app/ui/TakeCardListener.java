/*
 * A table button that sends the take command through TableRequest.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class TakeCardListener extends TableRequest {
	public TakeCardListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_TAKE);
	}
}
