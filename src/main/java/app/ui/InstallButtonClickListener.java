/*
 * On a tap, opens the link with a view intent, records the install under the link's id parameter
 * in private preferences, marks the suggestion as installed and has the adapter redraw.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's link, then keeps the app as installed and shows it so.
 */
public final class InstallButtonClickListener implements View.OnClickListener {
	private final AppSuggestionsAdapter adapter;
	private final AppSuggestion suggestion;
	private final String installLink;

	public InstallButtonClickListener(AppSuggestionsAdapter adapter, AppSuggestion suggestion, String installLink) {
		this.adapter = adapter;
		this.suggestion = suggestion;
		this.installLink = installLink;
	}

	@Override
	public void onClick(View view) {
		adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(installLink)));
		// The key is "install#" followed by the normalized id parameter; commit writes it
		// synchronously before the list refreshes.
		adapter.context.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE).edit()
				.putInt("install#" + StringUtil.normalize(Uri.parse(installLink).getQueryParameter("id")), 1).commit();
		suggestion.installed = true;
		adapter.notifyDataSetChanged();
	}
}
