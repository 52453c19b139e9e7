/*
 * List adapter that shows event items as rows of the eventhtml_item layout. Each row's views are
 * looked up once and kept in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById. Every bind sets the read marker, the title and the date.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talmelin.gamehd.EventHtmlListActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class EventHtmlListAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<EventItem>events; 
	public static final class ViewHolder {
		TextView titleView, dateView;
		ImageView statusView;
	}
	public EventHtmlListAdapter(EventHtmlListActivity activity, List list){
		// The list is kept by reference, so changes made by the caller show up in the counts and
		// rows the next time the adapter is asked.
		events=list;
		inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public final int getCount() {
		return events.size();
	}

	@Override
	public final Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = new ViewHolder();

		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.eventhtml_item, null);
			h.titleView = (TextView) view.findViewById(R.id.tv_eventtitle);
			// Bold is set only when the row is inflated, and recycled rows keep it.
			h.titleView.setTypeface(null, Typeface.BOLD);
			h.dateView = (TextView) view.findViewById(R.id.tv_lastupdatedate);
			h.statusView = (ImageView) view.findViewById(R.id.img_msg_status);
			view.setTag(h);
		} else {
			h = (ViewHolder) view.getTag();
		}

		EventItem item = events.get(position);

		// The marker is shown for read items and otherwise hidden while still taking up its space.
		h.statusView.setVisibility(item.isRead ? View.VISIBLE : View.INVISIBLE);
		h.titleView.setText(item.title);
		// The date is formatted as zero-padded day-month-year, separated by dashes.
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		h.dateView.setText(format.format(item.date));

		return view;
	}

}
