package app.ui;

import android.content.Context;

import java.util.ArrayList;

/** The table's message dialog; buildSummary names the declared kinds of a hand with their counts. */
public class AlertDialog extends android.app.AlertDialog {
	public AlertDialog(Context context) {
		super(context);
	}

	public static StringBuilder buildSummary(ArrayList<Integer> cards, ArrayList<Integer> counts) {
		StringBuilder summary = new StringBuilder();
		for (int i = 0; i < cards.size(); i++)
			summary.append(i == 0 ? "" : ", ").append(ChanCardList.format(cards.get(i))).append(" x").append(counts.get(i));
		return summary.append(". ");
	}
}
