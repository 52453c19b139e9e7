/*
 * Android list adapter for leaderboard rows. Each row view is inflated once, and its child views
 * are kept in a ViewHolder stored as the view's tag for reuse. getView fills a rank badge, then
 * name, credits and avatar. The level and score fields depend on the board type. The avatar image
 * path comes from the shared item catalog, keyed by the entry's avatar id.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.LeaderBoardItemActivity;

import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class LeaderBoardAdapter extends BaseAdapter {

	private Context context;
	public List<LeaderEntry> items;
	private Drawable goldIcon;
	private Drawable silverIcon;
	private Drawable bronzeIcon;
	private LayoutInflater inflater;
	
	private BoardType boardType;

	/**
	 * Caches one row's child views, so a recycled row needs no more findViewById lookups.
	 */
	public static final class ViewHolder {
		ImageView playerImage;
		TextView nameText;
		ImageView positionImage;
		TextView positionTitleText;
		TextView creditsText;
		TextView levelText;
		TextView experienceText;
		ImageView experienceIcon;
	}

	public LeaderBoardAdapter(LeaderBoardItemActivity activity, BoardType boardType, List items,
			Drawable goldIcon, Drawable silverIcon, Drawable bronzeIcon) {
		context = activity;
		this.items = items;
		// The list is shared with the caller, not copied, so the caller's later changes show up on
		// the next refresh.
		notifyDataSetChanged();
		this.goldIcon = goldIcon;
		this.silverIcon = silverIcon;
		this.bronzeIcon = bronzeIcon;
		this.boardType = boardType;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row index serves as the id, so ids follow position rather than the player.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LeaderEntry entry = items.get(position);
		// This fresh holder is used only for a newly inflated row, and a recycled row swaps it for
		// the one stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.leaderboard_item_row_info,
					null);
			holder.playerImage = (ImageView) convertView
					.findViewById(R.id.playerImage);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.playerName);
			holder.positionImage = (ImageView) convertView
					.findViewById(R.id.playerPositionImage);
			holder.positionTitleText = (TextView) convertView
					.findViewById(R.id.playerPositionTitle);
			holder.creditsText = (TextView) convertView
					.findViewById(R.id.playerCredits);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.playerLevel);
			holder.experienceText = (TextView) convertView
					.findViewById(R.id.playerExperience);
			holder.experienceIcon = (ImageView) convertView
					.findViewById(R.id.playerExperienceIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first three ranks get the gold, silver and bronze icons; from the fourth row
		// on, the rank shows as text, such as "#4" at position 3.
		if (position == 0) {
			holder.positionImage.setVisibility(View.VISIBLE);
			holder.positionImage.setImageDrawable(goldIcon);
			holder.positionTitleText.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.positionImage.setVisibility(View.VISIBLE);
			holder.positionImage.setImageDrawable(silverIcon);
			holder.positionTitleText.setVisibility(View.GONE);
		} else if (position == 2) {
			holder.positionImage.setVisibility(View.VISIBLE);
			holder.positionImage.setImageDrawable(bronzeIcon);
			holder.positionTitleText.setVisibility(View.GONE);
		} else {
			holder.positionImage.setVisibility(View.GONE);
			holder.positionTitleText.setVisibility(View.VISIBLE);
			holder.positionTitleText.setText("#" + (position + 1));
		}
		// DAI_GIA rows show no level or score, NHIET_TINH rows show the score alone, and every
		// other board type shows "Level(n)" plus the score.
		if (this.boardType == BoardType.DAI_GIA) {
			holder.levelText.setVisibility(View.GONE);
			holder.experienceText.setVisibility(View.GONE);
			holder.experienceIcon.setVisibility(View.GONE);
		} else {
			// Each branch sets every field's visibility both ways, because a recycled row may have
			// been hidden by a row of another kind.
			holder.experienceText.setVisibility(View.VISIBLE);
			String expText;
			if (this.boardType == BoardType.NHIET_TINH) {
				String format = context.getResources().getString(
						R.string.leaderboard_nhiettinh_text);
				expText = String.format(format, entry.score);
				holder.levelText.setVisibility(View.GONE);
			} else {
				holder.levelText.setVisibility(View.VISIBLE);
				holder.levelText.setText("Level(" + entry.level + ")");
				expText = String.format(context.getResources().getString(
						R.string.leaderboard_cao_thu_text), entry.score);
			}
			holder.experienceText.setText(expText);
			holder.experienceText.setText(expText);
			holder.experienceIcon.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(entry.name);
		// Credits use locale grouping, so 1234567 shows as "1,234,567" under a comma-grouping
		// locale.
		holder.creditsText.setText(String.format("%,d", entry.credits));
		ItemCatalog catalog = ItemCatalog.getInstance();
		byte avatarId = entry.avatarId;
		// The byte avatar id is the key into the catalog's item map, and the image path found
		// there is handed to DrawableUtil to load.
		String imagePath = catalog.items.get(avatarId).imagePath;
		Drawable drawable = DrawableUtil.loadDrawable(
				convertView.getContext(), imagePath);
		// When no drawable loads, the image view is cleared of the row's earlier avatar.
		holder.playerImage.setImageDrawable(drawable);
		return convertView;
	}
}
