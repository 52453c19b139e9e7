/*
 * Builds the friend list from the active Facebook session and keeps pendingList, the selected
 * friends that the adapter also reads. A tap toggles a friend in pendingList. showFriends adds the
 * friends the server lists as already invited. invite sends every pending friend's id through the
 * requests dialog. The static accessors expose the instance fields to code outside the class.
 * friendList is static, so it outlives each instance.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.ui.AppConfig;
import app.ui.FacebookInviteAdapter;
import app.ui.FriendInviteHandler;
import app.ui.FriendListView;
import app.ui.InPacket;
import app.ui.InviteDialogListener;
import app.ui.InviteShareCallback;
import app.ui.Toast;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The player's Facebook friends: a tap selects one, Invite sends the selected ones an invite; the
 * friends already invited come selected. Share posts the game's page.
 */
public class FaceBookInviteActivity extends SupportedNetworkHandlerActivity implements FriendListView {
	/**
	 * Static, so it still holds the last session's friends after the activity is gone. The click
	 * listener indexes it by row position.
	 */
	private static List<JSONObject> friendList = new ArrayList<JSONObject>();
	private final List<JSONObject> pendingList = new ArrayList<JSONObject>();
	private ArrayList<String> selectedIds;
	private HashMap<String, Integer> sentMap;
	private int sentCount;
	private FacebookInviteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_invite);
		// With no session there is nothing to list, so the screen closes at once; the return skips
		// the rest of setup.
		if (Session.getActiveSession() == null) {
			Toast.show(this, getString(R.string.msg_cannot_connect_to_facebook));
			finish();
			return;
		}
		friendList = Session.getActiveSession().getFriends();
		adapter = new FacebookInviteAdapter(this, friendList, pendingList);
		ListView friends = (ListView) findViewById(R.id.lv_friends);
		friends.setAdapter(adapter);
		friends.setOnItemClickListener((parent, view, position, id) -> {
			JSONObject friend = friendList.get(position);
			// remove returns false when the friend was not selected, so one tap adds a friend and
			// the next tap removes them.
			if (!pendingList.remove(friend)) {
				pendingList.add(friend);
			}
			adapter.notifyDataSetChanged();
		});
		findViewById(R.id.btn_invite).setOnClickListener(v -> invite());
		findViewById(R.id.btn_share).setOnClickListener(v -> new FacebookDialog.ShareDialogBuilder(this)
				.setLink("https://play.google.com/store/apps/details?id=" + getPackageName()).build().present(new InviteShareCallback(this)));
		handler = new FriendInviteHandler(this);
		// The spinner stays until showFriends receives the invited list.
		setLoading(this, true);
		send(AppConfig.CMD_INVITED, new InPacket());
	}

	private void invite() {
		ArrayList<String> ids = new ArrayList<String>();
		for (JSONObject friend : pendingList) {
			// The ids are joined with commas below; for example, two selected friends give
			// "id1,id2".
			ids.add(friend.optString("id"));
		}
		Bundle params = new Bundle();
		params.putString("message", getString(R.string.invite_message));
		params.putString("to", TextUtils.join(",", ids));
		new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params)
				.setOnCompleteListener(new InviteDialogListener(this)).build().show();
	}

	@Override
	public void showFriends(ArrayList<String> externalIds) {
		// Kept so getSelectedIds can return the server's list.
		selectedIds = externalIds;
		for (JSONObject friend : friendList) {
			// The contains check stops a friend the user already tapped from being added twice.
			if (externalIds.contains(friend.optString("id")) && !pendingList.contains(friend)) {
				pendingList.add(friend);
			}
		}
		setLoading(this, false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showInviteCount(int count) {
		((TextView) findViewById(R.id.tv_invite_count)).setText(getString(R.string.invite_count, count));
	}

	/** Tells how many new friends the invite reached. */
	public void finishInvite(int count) {
		Toast.show(this, getString(R.string.invite_sent, count));
	}

	public static List<JSONObject> getFriendList() {
		return friendList;
	}

	public static List<JSONObject> getPendingList(FaceBookInviteActivity activity) {
		return activity.pendingList;
	}

	public static ArrayList<String> getSelectedIds(FaceBookInviteActivity activity) {
		return activity.selectedIds;
	}

	public static GraphUser getUser(FaceBookInviteActivity activity) {
		// The activity argument is not read; the user comes from the active session.
		return Session.getActiveSession().getUser();
	}

	public static HashMap<String, Integer> getSentMap(FaceBookInviteActivity activity) {
		return activity.sentMap;
	}

	public static void setSentMap(FaceBookInviteActivity activity, HashMap<String, Integer> sentMap) {
		activity.sentMap = sentMap;
	}

	public static int getSentCount(FaceBookInviteActivity activity) {
		return activity.sentCount;
	}

	public static void setSentCount(FaceBookInviteActivity activity, int sentCount) {
		activity.sentCount = sentCount;
	}

	public static void setLoading(FaceBookInviteActivity activity, boolean loading) {
		// Shows or removes the pb_loading spinner; GONE also frees its layout space.
		activity.findViewById(R.id.pb_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public static FacebookInviteAdapter getAdapter(FaceBookInviteActivity activity) {
		return activity.adapter;
	}
}
