/*
 * Shows one catalog item with its icon, name and remaining time, and always hides the price. The
 * description appears only for Wand items, and avatar-type dialogs get an image border. The OK
 * button shows, labelled for selection, only when the dialog is selectable and of avatar type.
 * onDialogAction then sends the item code in a select-item packet.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class ShopItemDialog extends ConfirmDialog {
	private Context context;
	private CatalogEntry item;
	private boolean selectable;
	private ItemType itemType;
	
	public ShopItemDialog(FragmentActivity context, CatalogEntry item, boolean selectable, ItemType itemType) {
		super(context, R.layout.dlg_shopping_item);
		this.context = context;
		this.item = item;
		this.selectable = selectable;
		this.itemType = itemType;
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		
		/* Look up the item views */
		ImageView shopping_item = (ImageView)findViewById(R.id.img_shoppingitem);
		TextView itemname = (TextView)findViewById(R.id.tv_shoppingitemname);
		TextView itemprice = (TextView)findViewById(R.id.tv_shoppingitemprice);
		TextView expire = (TextView)findViewById(R.id.tv_shoppingexpire);
		TextView description = (TextView)findViewById(R.id.tv_shoppingitemdesc);

		shopping_item.setImageDrawable(DrawableUtil.getDrawable(context, item.iconId));
		itemname.setText(item.name);
		
		long remainMillis = item.remainingMillis;
		
		// Splits the remaining time into whole days, hours and minutes; e.g. 90,061,000 ms gives 1
		// day, 1 hour, 1 minute, and the leftover second is dropped.
		long numberDays = remainMillis / DateUtils.DAY_IN_MILLIS;
		long numberHours = (remainMillis - DateUtils.DAY_IN_MILLIS * numberDays) / DateUtils.HOUR_IN_MILLIS;
		long numberMins = (remainMillis - DateUtils.DAY_IN_MILLIS * numberDays - DateUtils.HOUR_IN_MILLIS * numberHours) / DateUtils.MINUTE_IN_MILLIS;
		StringBuilder status = new StringBuilder();
		// Zero parts are skipped, so under one minute left gives an empty text, and 2 days, 0
		// hours, 5 minutes shows no hours part.
		if (numberDays > 0) {
			status.append(numberDays + " ngày ");
		}
		if (numberHours > 0) {
			status.append(numberHours + " giờ ");
		}
		if (numberMins > 0) {
			status.append(numberMins + " phút ");
		}
		
		expire.setText(status.toString());
		
		itemprice.setVisibility(View.GONE);
		
		if (item.type == ItemType.Wand) {
			description.setVisibility(View.VISIBLE);
			description.setText(item.description);
		}
		
		// The border uses the dialog's itemType argument, while the description check above uses
		// the item's own type.
		if (this.itemType == ItemType.Avatar) {
			shopping_item.setBackgroundResource(R.drawable.image_border);
		}
		
		// Unless the dialog is both selectable and for an avatar, the OK button is hidden and only
		// the dialog's other controls remain.
		if (!this.selectable || this.itemType != ItemType.Avatar) {
			this.okButton.setVisibility(View.GONE);
		} else {
			this.okButton.setText(R.string.profile_asset_select);
		}
	}
	
	@Override
	protected final void onDialogAction() {
		// The item code goes into the packet as one byte.
		byte itemId = item.code;
		OutPacket out = new InPacket();
		out.writeByte(itemId);
		
		OutgoingPacket packet = new OutgoingPacket();
		packet.command = AppConfig.CMD_SELECT_ITEM;
		packet.body = out;
		packet.timestamp = System.currentTimeMillis();
		
		AppSession.getInstance().send(packet);
	}
}
