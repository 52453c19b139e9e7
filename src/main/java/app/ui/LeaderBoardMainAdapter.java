/*
 * List adapter with one row per label. Each row shows the icon at the same index of the typed
 * array, the label as the game name, and a champion badge and name when championNames has an entry
 * for that row. championNames starts as null and is public, so the owner fills it in and then
 * calls notifyDataSetChanged to show champions. Recycled rows are reused through a ViewHolder kept
 * as the view's tag.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.LeaderBoardMainActivity;

import java.util.HashMap;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class LeaderBoardMainAdapter extends BaseAdapter {
	private Context context;
	private String[] labels;
	private TypedArray icons;
	private Drawable badge;

	public HashMap<Integer, String> championNames;

	public LeaderBoardMainAdapter(LeaderBoardMainActivity activity, String[] labels,
			TypedArray icons, Drawable badge) {
		this.context = activity;
		this.labels = labels;
		this.icons = icons;
		this.badge = badge;
		championNames = null;
		notifyDataSetChanged();
	}
	

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int index) {
		return labels[index];
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int row, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder;
		// A null view means no recycled row is available, so a new row is inflated and its child
		// views are cached in a ViewHolder. A reused row reads the holder back instead of calling
		// findViewById again.
		if (view == null) {
			view = inflater.inflate(R.layout.leaderboard_main_row_info, null);
			viewHolder = new ViewHolder();
			viewHolder.gameImage = (ImageView) view.findViewById(R.id.game_image);
			viewHolder.gameName= (TextView) view.findViewById(R.id.game_name);
			viewHolder.championBadge = (ImageView) view.findViewById(R.id.champion_badge);
			viewHolder.championName = (TextView) view.findViewById(R.id.champion_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// getResourceId returns the fallback of -1 when that index holds no resource.
		viewHolder.gameImage.setImageResource(icons.getResourceId(row, -1));
		
		// A recycled row may still show an earlier row's champion, so the badge and name are
		// cleared whenever this row has no entry.
		if (championNames != null && championNames.containsKey(row)) {
			viewHolder.championBadge.setImageDrawable(badge);
			viewHolder.championName.setText(DrawableUtil.format(championNames.get(row)));
		} else {
			viewHolder.championBadge.setImageDrawable(null);
			viewHolder.championName.setText("");
		}
		
		viewHolder.gameName.setText(labels[row]);
		

		return view;
	}


	/**
	 * Holds a row's child views so getView can rebind them without searching the view tree.
	 */
	public static final class ViewHolder{
		ImageView gameImage;
		TextView gameName;
		ImageView championBadge;
		TextView championName;
	}
}
