/*
 * Copies profile figures gathered at construction into the dialog's text fields, avatar and badge
 * images, then attaches the dialog to its parent group once everything is filled.
 */
package app.ui;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class ProfileFillTask implements Runnable {

    private final int level;

    private final int wins;

    private final int rank;

    private final int coins;

    private final int losses;

    private final byte avatar;

    private final List badges;

    public ProfileFillTask(PlayerProfileDialog dialog, int level, int wins, int rank, int coins, int losses, byte avatar,
            ArrayList badges) {
        this.dialog = dialog;
        this.level = level;
        this.wins = wins;
        this.rank = rank;
        this.coins = coins;
        this.losses = losses;
        this.avatar = avatar;
        this.badges = badges;
    }

    final PlayerProfileDialog dialog;

    @Override
    public final void run() {
        dialog.nameText.setText(dialog.playerName);
        dialog.winText.setText(String.valueOf(wins));
        dialog.loseText.setText(String.valueOf(losses));
        // Integer.MAX_VALUE marks an unranked player; other ranks are zero-based, so rank 0 is
        // shown as 1.
        if (rank == Integer.MAX_VALUE) {
            dialog.rankText.setText(dialog.activity.getResources().getString(
                    R.string.unrank_shorttext));
        } else {
            dialog.rankText.setText(String.valueOf(rank + 1));
        }
        // Shows the grouped amount with a trailing dollar sign, e.g. 1234567 shows as 1,234,567$
        // where the locale uses commas.
        dialog.moneyText.setText(new StringBuilder(String.valueOf(String.format(
                "%,d", coins))).append("$").toString());
        dialog.levelText.setText(String.valueOf(level));
        // The avatar byte is the key into the item catalog.
        dialog.avatarImage.setImageDrawable(DrawableUtil.loadDrawable(
                dialog.activity, ItemCatalog.getInstance().items.get(avatar).icon));
        if (badges != null) {
            // Badges fill the container's children in list order, so the list must hold no more
            // badges than the container has image children.
            int index = 0;
            Iterator i = badges.iterator();
            while (i.hasNext()) {
                Badge badge = (Badge) i.next();
                ImageView badgeImage = (ImageView) dialog.badgeContainer
                        .getChildAt(index++);
                PlayerProfileDialog.showBadge(dialog, badgeImage, badge);
            }
        }
        dialog.attachTo(dialog.parentGroup);
    }
}
