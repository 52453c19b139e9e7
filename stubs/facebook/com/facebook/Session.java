/* Stand-in for the Facebook SDK 3.x Session: the signed-in Facebook user and their friends as the
 * Graph API gives them (id, first_name, picture.data.url). Runs and tests set it; no Facebook SDK
 * is served here. */
package com.facebook;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Session {
	private static Session active;
	private final GraphUser user;
	private final List<JSONObject> friends;

	public Session(GraphUser user, List<JSONObject> friends) {
		this.user = user;
		this.friends = friends;
	}

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	public GraphUser getUser() {
		return user;
	}

	/** A fresh list of the friends, as each Graph request gives one. */
	public List<JSONObject> getFriends() {
		return new ArrayList<JSONObject>(friends);
	}
}
