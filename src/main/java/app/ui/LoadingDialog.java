/*
 * A progress dialog showing the loading text that the user cannot cancel; it keeps its activity
 * for callers.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class LoadingDialog extends ProgressDialog {
	public final Activity activity;

	public LoadingDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setMessage(activity.getString(R.string.loading));
		setCancelable(false);
	}
}
