/*
 * Handles the result of a web invite dialog. Any error other than a user cancel shows a connection
 * message and stops handling. A result that holds a request key is scanned for recipient ids under
 * keys containing "to[", and ids already in a non-empty selected set are skipped. If a user id is
 * present, the remaining ids go to GameStarter.sendInvite, or finishInvite(0) is called when none
 * remain. Afterwards every pending friend is recorded in the sent map, removed from the friend
 * list, and the adapter is refreshed.
 */
package app.ui;

import android.os.Bundle;

import talmelin.gamehd.FaceBookInviteActivity;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class InviteDialogListener implements WebDialog.OnCompleteListener{
	final FaceBookInviteActivity	activity;
	
	public InviteDialogListener(FaceBookInviteActivity facebookInviteActivity) {
		activity=facebookInviteActivity;
	}


	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (error != null) {
			// A cancel is not reported; handling goes on with whatever values came back.
			if (!(error instanceof FacebookOperationCanceledException)) {
				activity.runOnUiThread(new MessageRunnable(activity,activity.getResources().getString(R.string.msg_cannot_connect_to_facebook)));
				return;
			}
		}
		
		if (values != null && values.containsKey("request")) {
			final ArrayList<String> invitedIds = new ArrayList<String>();
			final Set<String> keys = values.keySet();
			
			
			if (keys != null) 
			{
				for (final String key : keys) 
				{
					if ( key.contains("to["))
					{
						// The sent count goes up for every recipient key, including keys whose id
						// is empty or is skipped below.
						FaceBookInviteActivity.setSentCount(activity, FaceBookInviteActivity.getSentCount(activity)+1);
						final String id = values.getString(key);
						if(!StringUtil.isEmpty(id))
						{
							// When a selection exists, only ids outside it are kept; with no
							// selection, every non-empty id is kept.
							if(FaceBookInviteActivity.getSelectedIds(activity) != null 
									&& FaceBookInviteActivity.getSelectedIds(activity).size() != 0)
							{
								if(FaceBookInviteActivity.getSelectedIds(activity) != null
										&& !FaceBookInviteActivity.getSelectedIds(activity).contains(id))
								{
									invitedIds.add(id);
								}
								continue;
							}
							invitedIds.add(id);
						}
						
					}
				}
				
				// Without a user id nothing is sent or finished, but the pending cleanup below
				// still runs.
				if(FaceBookInviteActivity.getUser(activity) != null && !StringUtil.isEmpty(FaceBookInviteActivity.getUser(activity).getId()))
				{
					if(invitedIds.size() == 0)
					{
						activity.finishInvite(0);
					}
					else
					{
						GameStarter.sendInvite(FaceBookInviteActivity.getUser(activity).getId(), invitedIds, AppSession.getInstance().strUserID);
					}
					
				}
				
				// The sent map is created on first use so the loop below has somewhere to record
				// entries.
				if(FaceBookInviteActivity.getSentMap(activity) == null)
				{
					FaceBookInviteActivity.setSentMap(activity, new HashMap<String, Integer>());
				}
				for (JSONObject obj : FaceBookInviteActivity.getPendingList(activity)) 
				{
					// Each pending friend is stored under its id with the value 0 and taken out of
					// the friend list, so the list no longer offers that friend.
					FaceBookInviteActivity.getSentMap(activity).put(obj.optString("id"), 0);
					FaceBookInviteActivity.getFriendList().remove(obj);
				}
				FaceBookInviteActivity.getPendingList(activity).clear();
				FaceBookInviteActivity.setLoading(activity, false);
				FaceBookInviteActivity.getAdapter(activity).notifyDataSetChanged();
			}
		}
		
	}

}
