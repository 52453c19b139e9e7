/*
 * Reads and writes different fields of one TableConfig: the boxes are filled from allowU, basic
 * and ruleA to ruleD, while OK writes bonusEnabled, reversed and card0 to card3, so the received
 * values stay untouched.
 */
package app.ui;

import android.content.Context;
import android.widget.CheckBox;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** The Chan table's settings: its rules as checkboxes; OK keeps the choice for sending. */
public final class TableRulesDialog extends ConfirmDialog {
	/**
	 * This order must match the rules array in initViews and the box indices used in
	 * onDialogAction.
	 */
	private static final int[] BOXES = { R.id.cb_allow_u, R.id.cb_basic, R.id.cb_rule0, R.id.cb_rule1, R.id.cb_rule2,
			R.id.cb_rule3 };
	private final TableConfig config;

	public TableRulesDialog(Context context, TableConfig config) {
		super(context, R.layout.dlg_table_rules);
		this.config = config;
	}

	private CheckBox box(int i) {
		return (CheckBox) findViewById(BOXES[i]);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Any nonzero rule value shows as checked, so 1 and 2 look the same.
		boolean[] rules = { config.allowU, config.basic, config.ruleA != 0, config.ruleB != 0, config.ruleC != 0,
				config.ruleD != 0 };
		for (int i = 0; i < BOXES.length; i++)
			box(i).setChecked(rules[i]);
	}

	@Override
	protected void onDialogAction() {
		config.bonusEnabled = box(0).isChecked();
		config.reversed = box(1).isChecked();
		// A checked box becomes 1 and an unchecked box 0, whatever the rule value was.
		config.card0 = box(2).isChecked() ? 1 : 0;
		config.card1 = box(3).isChecked() ? 1 : 0;
		config.card2 = box(4).isChecked() ? 1 : 0;
		config.card3 = box(5).isChecked() ? 1 : 0;
	}
}
