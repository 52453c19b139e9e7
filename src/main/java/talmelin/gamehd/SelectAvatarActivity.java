/*
 * Shows, in a plain ListView, the avatars the server lists and sends the code of the tapped entry.
 * Entries arrive through showEntries and are applied on the UI thread by AvatarAdapterUpdater.
 * refresh moves on to the room types screen.
 */
package talmelin.gamehd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.AvatarAdapterUpdater;
import app.ui.AvatarScreen;
import app.ui.AvatarSelectHandler;
import app.ui.CatalogEntry;
import app.ui.InPacket;

/**
 * New-player setup: the avatars the player owns; choosing one goes on to the room types.
 */
public class SelectAvatarActivity extends SupportedNetworkHandlerActivity implements AvatarScreen {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		handler = new AvatarSelectHandler(this);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			InPacket body = new InPacket();
			// The tapped item must be a CatalogEntry; only its code byte is sent.
			body.writeByte(((CatalogEntry) parent.getItemAtPosition(position)).code);
			send(AppConfig.CMD_SELECT_ITEM, body);
		});
		send(AppConfig.CMD_AVATARS, new InPacket());
	}

	public static ListView getListView(SelectAvatarActivity activity) {
		return activity.listView;
	}

	@Override
	public void refresh() {
		// finish drops this screen, so Back from the room types does not return to avatar setup.
		startActivity(new Intent(this, RoomTypesActivity.class));
		finish();
	}

	@Override
	public void showEntries(ArrayList<CatalogEntry> entries) {
		runOnUiThread(new AvatarAdapterUpdater(this, entries));
	}
}
