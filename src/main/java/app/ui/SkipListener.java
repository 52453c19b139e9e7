/*
 * A table button that sends the skip command through TableRequest.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class SkipListener extends TableRequest {
	public SkipListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_SKIP);
	}
}
