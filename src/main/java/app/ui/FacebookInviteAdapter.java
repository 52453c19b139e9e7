/*
 * ArrayAdapter that shows friend JSON objects as invite rows with a picture, a first name and a
 * check mark. Pictures are loaded into the row's image view by an ImageLoader built on the
 * application context. The selected list is shared with the caller, so adding or removing a friend
 * there changes the check mark on the next redraw.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.FaceBookInviteActivity;

import java.util.List;

import org.json.JSONObject;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class FacebookInviteAdapter extends ArrayAdapter<JSONObject> {

	public List<JSONObject> friends;
	public ImageLoader imageLoader; 
	private final Context context;
    private final List<JSONObject> selected;
	/**
	 * Caches the row's views as the view's tag, so recycled rows skip findViewById.
	 */
	final class ViewHolder {
		ImageView profileImage;
        TextView nameText;
        ImageView checkIcon;
	}
	public FacebookInviteAdapter(FaceBookInviteActivity context, List friends, List selected) {
		super(context, R.layout.facebook_invite_item, friends);
		this.context = context;
		this.friends = friends;
		imageLoader=new ImageLoader(context.getApplicationContext());
		this.selected = selected;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
		ViewHolder h;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.facebook_invite_item, null);
            h = new ViewHolder();
            h.profileImage = (ImageView)rowView.findViewById(R.id.img_ItemProfile);
            h.nameText = (TextView)rowView.findViewById(R.id.tv_Name);
            h.checkIcon = (ImageView)rowView.findViewById(R.id.chk_check);
            rowView.setTag(h);
        } else {
            h = (ViewHolder)rowView.getTag();
        }
        final JSONObject friend = friends.get(position);
        // optJSONObject returns null for a missing key, so each friend must carry a picture object
        // that holds a data object, or this chained call throws NullPointerException.
        JSONObject picture = friend.optJSONObject("picture").optJSONObject("data");
        // optString returns an empty string when url or first_name is missing, rather than
        // throwing.
        final String url = picture.optString("url");
        imageLoader.load(url, h.profileImage);
        final String name = friend.optString("first_name");
        h.nameText.setText(name);
        // contains uses equals, which JSONObject does not override, so only the same instances
        // taken from friends count as selected.
        if (selected.contains(friend)) {
            h.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, so names stay aligned.
            h.checkIcon.setVisibility(View.INVISIBLE);
        }
        return rowView;
	}
}
