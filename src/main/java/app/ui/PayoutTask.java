package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/** Takes a row's cards off the table: they rise and leave in ten steps. */
public final class PayoutTask extends TimerTask {
	private final List<BoardCard> cards;
	AnimLayer layer;
	private int step;

	public PayoutTask(CardRowLayout row) {
		cards = new ArrayList<BoardCard>(row);
	}

	@Override
	public void run() {
		for (BoardCard card : cards) {
			if (step == 0)
				layer.addSprite(card);
			card.y -= 10;
			card.alpha = 1 - step / 10f;
			if (step == 10)
				layer.removeSprite(card);
		}
		if (step++ == 10)
			cancel();
	}
}
