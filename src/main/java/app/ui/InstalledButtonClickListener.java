/*
 * Shows a toast with the title of the app at this row, followed by the installed message; it
 * changes no state.
 */
package app.ui;

import android.view.View;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * An installed app's button: says that the app is installed.
 */
public final class InstalledButtonClickListener implements View.OnClickListener {
	private final AppSuggestionsAdapter adapter;
	private final int position;

	public InstalledButtonClickListener(AppSuggestionsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position is read at tap time, so it indexes whatever the adapter's list holds at
		// that moment.
		Toast.show(adapter.context, adapter.items.get(position).title + ": " + adapter.context.getString(R.string.appSuggessions_HasInstall));
	}
}
