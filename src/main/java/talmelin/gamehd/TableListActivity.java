package talmelin.gamehd;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.AppSession;

public class TableListActivity extends SupportedNetworkHandlerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(String.valueOf(AppSession.getInstance().roomType));
		setContentView(title);
	}
}
