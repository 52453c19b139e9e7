/*
 * A TableSeat built from a BetContext, adding nothing; BettingSeat extends it.
 */
package app.ui;

public class BetScreenBase extends TableSeat {
	public BetScreenBase(BetContext context) {
		super(context);
	}
}
