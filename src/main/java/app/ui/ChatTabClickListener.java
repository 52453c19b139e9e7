/*
 * Click handler that switches a ChatTabs host over to its content view. It gives activeTab the
 * selected border, strips inactiveTab's background and hides the given scroll panel.
 */
package app.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

final class ChatTabClickListener implements View.OnClickListener{
	final ChatTabs host;
	private final HorizontalScrollView panel;
	
	ChatTabClickListener(ChatTabs tabs, HorizontalScrollView panel){
		this.host = tabs;
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		host.activeTab.setBackgroundResource(R.drawable.border_iconchat_selected);
		// A null drawable removes the background entirely rather than swapping in an unselected
		// image.
		host.inactiveTab.setBackgroundDrawable(null);
		panel.setVisibility(View.GONE);
		host.contentView.setVisibility(View.VISIBLE);
	}
}
