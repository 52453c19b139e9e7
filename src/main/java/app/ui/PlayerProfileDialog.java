/*
 * Shows a player's profile in an overlay panel at a game table, binding name, avatar, money,
 * level, win, loss, rank and badge views from its layout. The add-friend button is revealed only
 * for other players, and the kick button only when the caller allows kicking. Badge icons are
 * shown through showBadge, whose click listener pops a toast with the badge name and level.
 * ProfileListener is a public hook that takes an action id.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class PlayerProfileDialog extends OverlayPanel {

	public Activity activity;

	String playerName;

	TextView nameText;

	ImageView avatarImage;

	TextView levelText;

	TextView moneyText;

	TextView winText;

	TextView loseText;

	TextView rankText;

	LinearLayout badgeContainer;

	ViewGroup parentGroup;

	private boolean isSelf;

	private Button addFriendButton;

	private Button kickButton;

	public ProfileListener listener;

	private boolean canKick;

	/**
	 * bindViews reads isSelf and canKick, so both are stored before init() is called.
	 */
	public PlayerProfileDialog(final GameTableActivity activity, final String name, final boolean self,
			final ViewGroup parent, final boolean kick) {
		super(activity, R.layout.dlg_player_profile);
		playerName = name;
		this.activity = activity;
		isSelf = self;
		parentGroup = parent;
		canKick = kick;
		init();
	}

	static void showBadgeInfo(final PlayerProfileDialog dialog, final Badge badge) {
		final Activity activity = dialog.activity;
		// The toast text has two lines: the badge name line, which ends in a newline, and then the
		// level line.
		final String nameLine = "Huân chương vinh danh: " + badge.getName() + "\n";
		final String levelLine = "Cấp độ: " + badge.level.toString();
		DialogUtil.showToast(activity, nameLine + levelLine);
	}

	static void showBadge(final PlayerProfileDialog dialog, final ImageView view, final Badge badge) {
		view.setVisibility(View.VISIBLE);
		view.setImageDrawable(DrawableUtil.getBadgeDrawable(dialog.activity, badge));
		// The inner listener is created with dialog.new, so it is bound to this dialog instance
		// and reaches it when clicked.
		view.setOnClickListener(dialog.new AvatarClickListener(badge));
	}

	@Override
	protected final void bindViews() {
		// Basic info
		nameText = (TextView) contentView.findViewById(R.id.tv_username);
		avatarImage = (ImageView) contentView.findViewById(R.id.img_avatar);
		moneyText = (TextView) contentView.findViewById(R.id.tv_money);
		levelText = (TextView) contentView.findViewById(R.id.tv_level);
		winText = (TextView) contentView.findViewById(R.id.tv_numwin);
		loseText = (TextView) contentView.findViewById(R.id.tv_numlose);
		rankText = (TextView) contentView.findViewById(R.id.tv_rank);
		// Badge
		badgeContainer = (LinearLayout) contentView.findViewById(R.id.ll_badge_container);

		addFriendButton = (Button) contentView.findViewById(R.id.btn_addfriend);
		kickButton = (Button) contentView.findViewById(R.id.btn_kick);
		// Only other players can be added as friends
		if (!isSelf) {
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setOnClickListener(new AddFriendClickListener(this));
		}

		if (canKick) {
			kickButton.setVisibility(View.VISIBLE);
			kickButton.setOnClickListener(new KickClickListener(this));
		}
	}

	/**
	 * Show badge details when the user clicks a badge icon.
	 */
	final class AvatarClickListener implements View.OnClickListener {

		private Badge badge;

		public AvatarClickListener(final Badge badge) {
			this.badge = badge;
		}

		@Override
		public final void onClick(final View v) {
			PlayerProfileDialog.showBadgeInfo(PlayerProfileDialog.this, badge);
		}
	}

	public interface ProfileListener {

		void onAction(int actionId);
	}
}
