/*
 * Requests the event list when created. The EventListHandler, given this screen as its
 * EventListView, receives the reply, and showEvents sets a fresh adapter each time it is called.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.EventHtmlListAdapter;
import app.ui.EventItem;
import app.ui.EventListHandler;
import app.ui.EventListView;
import app.ui.InPacket;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The events with their dates and read marks.
 */
public class EventHtmlListActivity extends SupportedNetworkHandlerActivity implements EventListView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		handler = new EventListHandler(this);
		send(AppConfig.CMD_EVENTS, new InPacket());
	}

	@Override
	public void showEvents(ArrayList<EventItem> events) {
		((ListView) findViewById(R.id.lv_events)).setAdapter(new EventHtmlListAdapter(this, events));
	}
}
