/*
 * Installs a new AvatarAdapter over the given avatar list on the activity's list view. When the
 * session marks a repeat registration on the same device, it also shows a notice if the player
 * holds zero chips, then clears the flag.
 */
package app.ui;

import talmelin.gamehd.SelectAvatarActivity;

import java.util.ArrayList;
import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class AvatarAdapterUpdater implements Runnable{

	final SelectAvatarActivity activity;
	private final List avatars;
	
	public AvatarAdapterUpdater(SelectAvatarActivity activity,
			ArrayList avatars) {
		this.activity=activity;
		this.avatars=avatars;
	}

	

	@Override
	public final void run() {
		// setAdapter changes a view, which Android allows only from the UI thread, so this
		// Runnable has to be run there.
		SelectAvatarActivity.getListView(activity).setAdapter(new AvatarAdapter(activity, avatars));
		
		if(AppSession.getInstance().sameDeviceRegister)
		{
			if(AppSession.getInstance().getPlayer().getChips() == 0)
			{
				activity.runOnUiThread(new MessageRunnable(activity,activity.getResources().getString(R.string.register_second_time_on_same_device)));
			}
			// The flag is cleared whether or not the notice appeared, so a player who has chips
			// also uses up the flag.
			AppSession.getInstance().sameDeviceRegister = false;
			
		}
	}
}
