/*
 * Runs after a failed purchase: dismisses the shop's loading dialog, then reports the reason. Lack
 * of money shows a suggestion through the activity and returns; NotAvailable shows the
 * not_available toast, and any other reason shows not_duplicated.
 */
package app.ui;

import android.content.Context;

import talmelin.gamehd.ShoppingActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class PurchaseFailureTask implements Runnable {
	final ShoppingActivity activity;
	private final PurchaseFailure failureReason;

	public PurchaseFailureTask(ShoppingActivity activity, PurchaseFailure failureReason) {
		this.activity = activity;
		this.failureReason = failureReason;
	}
	
	@Override
	public final void run() {
		// Dismissing first means the loading dialog is closed for every failure reason.
		ShoppingActivity.getLoadingDialog(this.activity).dismiss();
		if (this.failureReason == PurchaseFailure.NotEnoughMoney) {
			final String message = this.activity.getResources().getString(R.string.suggest_add_money_to_buy);
			this.activity.showSuggestion(message);
			return;
		}
		final Context context = this.activity; 
		final int id = PurchaseFailure.NotEnoughMoney == this.failureReason ? R.string.not_enough_money : (PurchaseFailure.NotAvailable == this.failureReason ? R.string.not_available : R.string.not_duplicated);
		final String message = context.getResources().getString(id);
		
		Toast.show(context, message);
	}
}
