package app.ui;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Copies a snapshot of profile values into the dialog's widgets, then attaches the dialog.
 */
public final class RoomRefreshTask implements Runnable {

    private final int level;

    private final int wins;

    private final int rank;

    private final int coins;

    private final int losses;

    private final byte avatar;

    private final List badges;

    public RoomRefreshTask(PlayerProfileDialog room, int level, int wins, int rank, int coins, int losses, byte avatar,
            ArrayList badges) {
        this.room = room;
        this.level = level;
        this.wins = wins;
        this.rank = rank;
        this.coins = coins;
        this.losses = losses;
        this.avatar = avatar;
        this.badges = badges;
    }

    final PlayerProfileDialog room;

    @Override
    public final void run() {
        room.nameText.setText(room.playerName);
        room.winText.setText(String.valueOf(wins));
        room.loseText.setText(String.valueOf(losses));
        // Integer.MAX_VALUE marks an unranked player. Otherwise rank is zero-based, so 0 is shown
        // as 1.
        if (rank == Integer.MAX_VALUE) {
            room.rankText.setText(room.activity.getResources().getString(
                    R.string.unrank_shorttext));
        } else {
            room.rankText.setText(String.valueOf(rank + 1));
        }
        room.moneyText.setText(new StringBuilder(String.valueOf(String.format(
                "%,d", coins))).append("$").toString());
        room.levelText.setText(String.valueOf(level));
        room.avatarImage.setImageDrawable(DrawableUtil.loadDrawable(
                room.activity, ItemCatalog.getInstance().items.get(avatar).icon));
        // A null list leaves the badges as they are. Otherwise badges fill the container's
        // children in order, so it needs one child per badge.
        if (badges != null) {
            int index = 0;
            Iterator i = badges.iterator();
            while (i.hasNext()) {
                Badge badge = (Badge) i.next();
                ImageView badgeImage = (ImageView) room.badgeContainer
                        .getChildAt(index++);
                PlayerProfileDialog.showBadge(room, badgeImage, badge);
            }
        }
        // Attached last so the dialog appears already filled in.
        room.attachTo(room.parentGroup);
    }
}
