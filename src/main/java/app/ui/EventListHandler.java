/*
 * Handles server packets for the event list: for the events command it reads a count, then that
 * many records, and passes the list to the activity.
 */
package app.ui;

import talmelin.gamehd.EventHtmlListActivity;

import java.util.ArrayList;
import java.util.Date;

public final class EventListHandler extends PacketHandler {
	public EventListHandler(EventHtmlListActivity activity) {
		super(activity);
	}
	
	@Override
	public final void handlePacket(Packet packet) {
		// The base handler sees every packet first; commands other than the events one are ignored
		// here.
		super.handlePacket(packet);
		
		final int command = packet.getCommand();
		final InPacket in = (InPacket) packet.getBody();
		
		switch (command) {
		case AppConfig.CMD_EVENTS:
			final int eventCount = in.reader.readInt();
			final ArrayList<EventItem> events = new ArrayList<EventItem>();

			for (int i = 0; i < eventCount; i++) {
				final EventItem event = new EventItem();
				// Each record is an int id, a long date in milliseconds, then one flag byte.
				event.id = in.reader.readInt();
				event.date = new Date(in.reader.readLong());
				// Only a byte equal to 1 marks an event read; any other value means unread.
				event.isRead = in.reader.readByte() == 1;
				
				events.add(event);
			}
			
			((EventListView)activity).showEvents(events);
			break;
		}
	}
}
