/*
 * Fills the dlg_badge layout when the base dialog calls initViews after setting it: the badge's
 * picture from DrawableUtil, its name, its description, and an OK button that dismisses.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * A badge with its name; its description shows only where badges are shown in full.
 */
public final class BadgeDialog extends BaseDialog {
	private final Badge badge;
	private final boolean showBadges;

	public BadgeDialog(Context context, DialogType type, Badge badge, boolean showBadges) {
		super(context, R.layout.dlg_badge);
		this.badge = badge;
		this.showBadges = showBadges;
	}

	@Override
	protected void initViews() {
		((ImageView) findViewById(R.id.img_badge)).setImageDrawable(DrawableUtil.badgeImage(getContext(), badge));
		((TextView) findViewById(R.id.tv_badge_name)).setText(badge.name);
		TextView description = (TextView) findViewById(R.id.tv_badge_desc);
		description.setText(badge.description);
		// GONE also frees the description's space, so the dialog shrinks when showBadges is false.
		description.setVisibility(showBadges ? View.VISIBLE : View.GONE);
		findViewById(R.id.btnOK).setOnClickListener(v -> dismiss());
	}
}
