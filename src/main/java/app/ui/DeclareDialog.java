/*
 * A dialog that cannot be cancelled, with one row per winning-hand kind from ChanCardList.KINDS
 * except kind 0, each beside a number field starting at 0. OK sends every listed kind with its
 * count, in matching order, to ChanBoardScreen.sendDiceSelection.
 */
package app.ui;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** The winner's declaration: each kind of winning hand with a count; OK sends them (none: a plain Ù). */
public final class DeclareDialog extends android.app.AlertDialog {
	/**
	 * Indexed by kind; slot 0 stays null because both loops start at 1.
	 */
	public final EditText[] counts = new EditText[ChanCardList.KINDS.length];

	public DeclareDialog(Context context) {
		super(context);
		setTitle(R.string.msg_declare);
		setCancelable(false);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int kind = 1; kind < counts.length; kind++) {
			LinearLayout row = new LinearLayout(context);
			TextView name = new TextView(context);
			name.setText(ChanCardList.format(kind));
			row.addView(name);
			row.addView(counts[kind] = new EditText(context));
			counts[kind].setInputType(InputType.TYPE_CLASS_NUMBER);
			counts[kind].setText("0");
			list.addView(row);
		}
		setView(list);
		// Every kind 1 to 7 is sent, including those left at 0.
		setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
			ArrayList<Integer> kinds = new ArrayList<Integer>(), numbers = new ArrayList<Integer>();
			for (int kind = 1; kind < counts.length; kind++) {
				kinds.add(kind);
				// Prefixing "0" turns an empty field into 0, while "12" becomes "012" and parses
				// as 12.
				numbers.add(Integer.parseInt("0" + counts[kind].getText()));
			}
			ChanBoardScreen.sendDiceSelection(kinds, numbers);
		});
	}
}
