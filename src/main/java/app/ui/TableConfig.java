package app.ui;

/**
 * A Chan table's rules as the server last gave them (allowU, basic, ruleA to ruleD) and as the
 * settings dialog chose them to be sent (bonusEnabled, reversed, card0 to card3).
 */
public class TableConfig extends BaseTableConfig {
	public boolean allowU, basic = true, bonusEnabled, reversed;
	public int ruleA, ruleB, ruleC, ruleD, card0, card1, card2, card3;

	public TableConfig(TableType type) {
		super(type);
	}
}
