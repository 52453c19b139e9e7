/*
 * One event entry: its id, title, date and read flag.
 */
package app.ui;

import java.util.Date;

public class EventItem {
	public int id;
	public String title;
	public Date date;
	public boolean isRead;
}
