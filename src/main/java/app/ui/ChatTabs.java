package app.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The table's chat panel: two tabs over a strip of quick words (its tab selected at first); the
 * chat tab swaps the strip for the chat's content.
 */
public final class ChatTabs extends LinearLayout {
	public final TextView activeTab, inactiveTab, contentView;

	public ChatTabs(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout tabs = new LinearLayout(context);
		tabs.addView(activeTab = text(R.string.chat));
		tabs.addView(inactiveTab = text(R.string.chat_quick_tab));
		inactiveTab.setBackgroundResource(R.drawable.border_iconchat_selected);
		addView(tabs);
		HorizontalScrollView strip = new HorizontalScrollView(context);
		strip.addView(text(R.string.chat_quick));
		addView(strip);
		addView(contentView = text(R.string.chat_empty));
		contentView.setVisibility(GONE);
		activeTab.setOnClickListener(new ChatTabClickListener(this, strip));
	}

	private TextView text(int id) {
		TextView view = new TextView(getContext());
		view.setText(id);
		return view;
	}
}
