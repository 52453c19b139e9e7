/*
 * Serves a list of catalog entries to a list view, one TextView per row.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The avatars the player owns, a row each with its picture, name and count.
 */
public final class AvatarAdapter extends BaseAdapter {
	private final Context context;
	private final List<CatalogEntry> avatars;

	/**
	 * The raw list is stored as a list of CatalogEntry; any other element fails when getView reads
	 * it.
	 */
	public AvatarAdapter(Context context, List avatars) {
		this.context = context;
		this.avatars = avatars;
	}

	@Override
	public int getCount() {
		return avatars.size();
	}

	@Override
	public Object getItem(int position) {
		return avatars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast back to TextView, which holds because this adapter only creates
		// TextViews.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		CatalogEntry entry = avatars.get(position);
		row.setText(entry.name + " x" + entry.quantity);
		// The icon id is drawn at the left; 0 leaves the other sides empty.
		row.setCompoundDrawablesWithIntrinsicBounds(entry.iconId, 0, 0, 0);
		row.setPadding(16, 16, 16, 16);
		return row;
	}
}
