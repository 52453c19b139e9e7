/*
 * Expandable list adapter in which each GameGroup is a header with a title and an arrow, and its
 * games list supplies the GameResult rows. A child row shows the game's icon chosen by type code,
 * up to three clickable badges, and the level, rank, win, loss and best-hand figures from the
 * result's detail. Badge taps open a BadgeDialog that uses the showBadges flag.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class GameResultAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<GameGroup> groups;
    /**
     * The field is static, so the value from the most recently built adapter applies to badge
     * dialogs of every instance.
     */
    private static boolean showBadges;

	public GameResultAdapter(FragmentActivity context, List groups, boolean showBadges) {
		super();
		this.context = context;
		this.groups = groups;
        this.showBadges = showBadges;

	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Children come from the group's games list, so getChild and getChildrenCount must agree
		// on that same list.
		return groups.get(groupPosition).games.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).games.get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Ids are the positions themselves, both for groups and for children within a group.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GameGroup group = (GameGroup) getGroup(groupPosition);
		// Rows are inflated only when no recycled view is given, and their views are looked up
		// again on every bind because no holder is cached.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.groupgame_item, null);
		}

		TextView titleView = (TextView) convertView
				.findViewById(R.id.tvGroup);
		titleView.setText(group.title);

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.img_arrow);
		// The arrow points up while the group is expanded and down while it is collapsed.
		iconView.setImageResource(isExpanded ? R.drawable.spin_up
				: R.drawable.spin_down);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final GameResult result = (GameResult) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.game_result_detail_item, null);
		}
		GameResultDetail detail = result.detail;

		ImageView gameIconView = (ImageView) convertView.findViewById(R.id.img_game);

		int imgId;
		// Case order does not matter. Any code not listed, such as 8 or 16, gets the same icon as
		// code 4.
		switch(detail.gameType){
			// GAME_PHOM
			case 0: imgId = R.drawable.icon_game_phom; break;
			// GAME_3CAY
			case 1: imgId = R.drawable.icon_game_3cay; break;
			// GAME_XITO
			case 2: imgId = R.drawable.icon_game_xito; break;
			// GAME_TIENLEN
			case 4: imgId = R.drawable.icon_game_tlmn; break;
			// GAME_XAM
			case 5: imgId = R.drawable.icon_game_xam; break;
			// GAME_LIENG
			case 6: imgId = R.drawable.icon_game_lieng; break;
			// GAME_XENG
			case 7: imgId = R.drawable.icon_game_xeng; break;
			// GAME_POKER
			case 3: imgId = R.drawable.icon_game_poker; break;
			// GAME_XIDZACH
			case 14: imgId = R.drawable.icon_game_xidzach; break;
			// GAME_MAU_BINH
			case 15: imgId = R.drawable.icon_game_maubinh; break;
			case 17: imgId = R.drawable.icon_game_chan; break;
            case 19: imgId = R.drawable.icon_game_cotuong; break;
            case 20: imgId = R.drawable.icon_game_coup; break;
			default: imgId = R.drawable.icon_game_tlmn;
		}
		gameIconView.setImageResource(imgId);

		ImageView img1 = (ImageView) convertView.findViewById(R.id.img_badge_type1);
		ImageView img2 = (ImageView) convertView.findViewById(R.id.img_badge_type2);
		ImageView img3 = (ImageView) convertView.findViewById(R.id.img_badge_type3);

		List<Badge> badges = detail.badges;
		// A non-null list must hold at least three badges, and only the first three are shown. A
		// null list clears the recycled row's badge images and listeners.
		if (badges != null) {
			img1.setImageDrawable(DrawableUtil.badgeImage(context, badges.get(0)));
            // A new listener replaces the recycled row's old one, so each image opens the badge it
            // now shows.
            img1.setOnClickListener(new BadgeClickListener(context, badges.get(0)));

			img2.setImageDrawable(DrawableUtil.badgeImage(context, badges.get(1)));
            img2.setOnClickListener(new BadgeClickListener(context, badges.get(1)));

			img3.setImageDrawable(DrawableUtil.badgeImage(context, badges.get(2)));
            img3.setOnClickListener(new BadgeClickListener(context, badges.get(2)));
		} else {
			for (ImageView img : new ImageView[] { img1, img2, img3 }) {
				img.setImageDrawable(null);
				img.setOnClickListener(null);
			}
		}

		((TextView) convertView.findViewById(R.id.tv_level)).setText(String.format("%d + %d%%", detail.level, detail.levelBonus));
		((TextView) convertView.findViewById(R.id.tv_rank_detail)).setText(DrawableUtil.rankName(context, detail.rank));
		((TextView) convertView.findViewById(R.id.tv_numWin)).setText(String.valueOf(detail.winCount));
		((TextView) convertView.findViewById(R.id.tv_numLose)).setText(String.valueOf(detail.totalCount-detail.winCount));
		((TextView) convertView.findViewById(R.id.tv_besthand)).setText(String.format("%,d", detail.bestHand)+"$");
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows themselves cannot be selected, so taps only act through the badge image listeners.
		return false;
	}

    /**
     * Holds one badge and, on each tap, builds a new Information dialog for it, reading showBadges
     * at tap time.
     */
    final class BadgeClickListener implements View.OnClickListener {
        private Context context;
        private Badge badge;

        public BadgeClickListener(Context context, Badge badge) {
            this.context = context;
            this.badge = badge;
        }

        @Override
        public final void onClick(View v) {
            BadgeDialog d = new BadgeDialog(context, BaseDialog.DialogType.Information, badge, showBadges);
            d.show();
        }
    }
}
