/*
 * Builds and drives the board for one table. The constructor lays out the sprites and four grid
 * layouts, and handlePacket reads the server's state bytes to rebuild hands, the round number and
 * the marker. arrangeDice sorts the dice into those layouts, and showResult and showScore turn
 * outcomes into text in a shared message panel. A timer-driven SlideTask moves the slider, and the
 * screen's own monitor guards the current task. While phase is 7 and it is this client's turn,
 * outgoing bets and seat ints are held in three parallel lists; showScore sets phase 100 and then
 * replays them in order.
 */
package app.ui;

import talmelin.gamehd.ChanTableActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class ChanBoardScreen extends BaseGameScreen {

	/**
	 * Selected number
	 */
	public int selectedNumber;
	
	/**
	 * Horizontal origin for the slider and its slide targets, computed once when the class loads.
	 * With a screen width of 800 it is 300.
	 */
	public static final int panelX = GameContext.screenWidth / 2 - 100;

	/**
	 * Both are overwritten by the first two bytes that handlePacket reads after the base class.
	 * updateMarkerPosition uses one of them minus 2.
	 */
	public int minBet = 20, maxBet = 13;
	/**
	 * These three lists move together: each pendingTypes entry (70 or 72) consumes the head of
	 * pendingMessages or pendingIds. Appending to one without the other would desynchronise
	 * flushQueue.
	 */
	public List<BetContext> pendingMessages = new ArrayList<BetContext>();
	public List<Integer> pendingIds = new ArrayList<Integer>();
	public List<Byte> pendingTypes = new ArrayList<Byte>();
	public ChipSprite diceButton;
	public Card numberLabel;
	/**
	 * The die most recently placed by placeDie(int, CardValue, int), enlarged to 40x160 and
	 * dimmed. It stays null until that runs.
	 */
	public AnimatedSprite selectedDie = null;

	public ChipSprite statusBox;
	/**
	 * arrangeDice fills these layouts. groupA gets identical pairs and equal-rank gallows pairs,
	 * groupB gets same-suit pairs and unequal gallows pairs, groupC gets the hook set, and
	 * diceTray gets the hidden singles.
	 */
	AnimatedGridLayout groupC = new AnimatedGridLayout();
	AnimatedGridLayout diceTray = new AnimatedGridLayout();
	AnimatedGridLayout groupA = new AnimatedGridLayout();
	AnimatedGridLayout groupB = new AnimatedGridLayout();
	/**
	 * reset and onStart clear this flag.
	 */
	public boolean busy = false;
	/**
	 * checkTriple sets this flag; nothing here clears it.
	 */
	public boolean checked = false;
	public boolean interactive = true;
	public ChipSprite mainButton;

	@Override
	public SeatView getPlayer(int seat) {
		return state.players[seat];
	}

	public ChanBoardScreen(final ChanTableActivity base) {
		super(base);

		// The state is replaced before any sprite is built, so getPlayer and activePlayer read
		// this new state from here on.
		state = new GameState();

		mainButton = new ChipSprite(GameContext.screenWidth / 2 - 28, 180, GameContext.ballTexture());
		mainButton.width = 60;
		mainButton.height = 60;
		mainButton.refresh();
		addSprite(mainButton);

		diceButton = new ChipSprite(GameContext.screenWidth / 2 - 30, 170, GameContext.chipTexture());
		diceButton.width = 40;
		diceButton.height = 40;
		diceButton.refresh();
		// Stays hidden until setSelectedNumber writes a number over it.
		diceButton.setVisible(false);
		addSprite(diceButton);
		
		numberLabel = new Card(GameContext.screenWidth / 2 - 25, 180, GameContext.font, "", 5);
		numberLabel.red = 0;
		numberLabel.green = 0;
		numberLabel.blue = 0;
		addSprite(numberLabel);
		

		groupA.x = GameContext.screenWidth / 2;
		groupA.y = 200;
		groupA.centerLastRow = true;
		groupA.columnSpacing = 30;
		groupA.rowSpacing = 0;
		groupA.columns = 20;
		groupA.rows = 10;
		// The owner must be set before the attach task runs, because clearRound schedules its
		// updates on groupA.owner.
		groupA.owner = this;
		GameContext.engine.updates.addTask(new LayoutAttachTask(groupA));

		groupB.x = GameContext.screenWidth / 2;
		groupB.y = 300;
		groupB.centerLastRow = true;
		groupB.columnSpacing = 30;
		groupB.rowSpacing = 0;
		// columns is not set here, unlike groupA and diceTray.
		groupB.rows = 30;
		groupB.owner = this;
		GameContext.engine.updates.addTask(new LayoutAttachTask(groupB));

		groupC.x = GameContext.screenWidth / 2;
		groupC.y = 400;
		groupC.centerLastRow = true;
		groupC.columnSpacing = 30;
		groupC.rowSpacing = 0;
		groupC.rows = 50;
		groupC.owner = this;
		GameContext.engine.updates.addTask(new LayoutAttachTask(groupC));

		diceTray.x = GameContext.screenWidth / 2;
		diceTray.y = 240;
		diceTray.centerLastRow = true;
		diceTray.columnSpacing = 30;
		diceTray.rowSpacing = 50;
		diceTray.columns = 14;
		diceTray.rows = 10;
		diceTray.owner = this;
		GameContext.engine.updates.addTask(new LayoutAttachTask(diceTray));

		// Starts 100 pixels above the screen. checkTriple slides it down to y 80, and
		// showDrawResult slides it back to -100.
		slider = new ChipSprite(panelX, -100, GameContext.diceTexture());
		slider.rotation(180);
		addSprite(slider);

		messagePanel = new ChipSprite(GameContext.screenWidth / 2 - 200, 0, GameContext.panelTexture());
		messagePanel.rotation(180);
		messagePanel.setVisible(false);
		// Only the width is fixed; showMessage recomputes the height for every message.
		messagePanel.width = 400;
		messagePanel.height = 200;
		messagePanel.refresh();
		addSprite(messagePanel);

		messageLabel = new Card(0, 0, GameContext.font, "", TextAlign.CENTER, 150);
		messageLabel.rotation(180);
		messageLabel.width = 350;
		messageLabel.refresh();
		messageLabel.red = 0;
		messageLabel.green = 0;
		messageLabel.blue = 0;
		addSprite(messageLabel);

		drawButton = new ActionButton(this, GameContext.buttonTexture());
		addSprite(drawButton);
		addTouchable(drawButton);

		scoreLabel = new Card(10, 55, GameContext.font, "", 100);
		scoreLabel.red = 251.f / 255.f;
		scoreLabel.green = 215.f / 255.f;
		scoreLabel.blue = 132.f / 255.f;
		addSprite(scoreLabel);

		statusBox = new InfoBox(this, GameContext.infoTexture());
		statusBox.x = 10;
		// Sits 5 pixels below scoreLabel, so this must run after scoreLabel's size is known.
		statusBox.y = scoreLabel.y + scoreLabel.height + 5;
		statusBox.posChanged = true;
		statusBox.needsRedraw = true;
		statusBox.width = 90;
		statusBox.height = 72;
		statusBox.refresh();
		addSprite(statusBox);
		addTouchable(statusBox);
	}

	public Card scoreLabel;
	public ChipSprite messagePanel;
	public Card messageLabel;
	public ChipSprite slider;
	public ChipSprite drawButton;

	/**
	 * Builds the text from state.options[0..3]. There are three fixed lines plus one line each for
	 * options[2], options[3] and options[0], and options[1] adds a line only when it is 0. The
	 * message is therefore six or seven lines.
	 */
	public void showResult(boolean visible) {
		if (!visible) {
			messageLabel.setText("");
			messagePanel.setVisible(false);
		} else {
			int option = state.options[2];
			String msg = "Ù bòn bạch thủ: 1 gà\n";
			msg = msg + "Thập thành: 1 gà" + "\n";
			msg = msg + "Kính tứ chi: 1 gà\n";
			if (option == 0) {
				msg += "Bạch định: 1 gà" + "\n";
			} else {
				msg += "Bạch định tôm: 1 gà" + "\n";
			}
			option = state.options[3];
			if (option == 0) {
				msg += "Tám đỏ: 1 gà" + "\n";
			} else {
				msg += "Tám đỏ lèo: 1 gà" + "\n";
			}
			option = state.options[1];
			if (option == 0) {
				msg += "Bạch thủ chi: 1 gà" + "\n";
			}
			option = state.options[0];
			if (option == 0) {
				msg += "Chì bạch thủ: 1 gà";
			} else {
				msg += "Chì bạch thủ: 2 gà";
			}
			showMessage(msg);
		}
	}

	/**
	 * Shows the tray and hides all three groups when true, and the reverse when false.
	 */
	public void setBallsEnabled(boolean enabled) {
		for (AnimatedSprite die : diceTray)
			die.setVisible(enabled);

		for (AnimatedSprite die : groupA)
			die.setVisible(!enabled);

		for (AnimatedSprite die : groupB)
			die.setVisible(!enabled);

		for (AnimatedSprite die : groupC)
			die.setVisible(!enabled);
	}

	public void showMessage(String message) {
		messageLabel.setText(message);
		// The panel is the label height plus 80, but never under 100. A 60-pixel label gives 140;
		// a 10-pixel label gives 100.
		messagePanel.height = Math.max(messageLabel.height + 80, 100);
		messagePanel.refresh();
		messagePanel.setVisible(true);

		messageLabel.x = GameContext.screenWidth / 2 - messageLabel.width / 2;
		// The panel sits at y 0, so this centres the label vertically inside the panel.
		messageLabel.y = messagePanel.height / 2 - messageLabel.height / 2;
		messageLabel.posChanged = true;
		messageLabel.needsRedraw = true;

		// Every message also schedules a CloseRoundTask, including the draw and score messages.
		GameContext.engine.updates.addTask(new CloseRoundTask(this));
	}

	@Override
	protected int getZOrder() {
		return 17;
	}

	@Override
	public SeatView getCurrentPlayer() {
		return state.activePlayer();
	}

	@Override
	public void reset() {
		super.reset();

		// Always walks seats 0 to 3 and skips empty ones.
		for (int s = 0; s < 4; s++)
			if (getPlayer(s) != null)
				getPlayer(s).resetSeat();

		busy = false;
	}

	@Override
	public int getBetAmount() {
		// Example: layerStep 2 and levels 4 give 2*20*3 = 120. levels 1 gives 0.
		return state.layerStep * 20 * (state.levels - 1);
	}

	@Override
	public boolean handlePacket(InPacket pk) {
		if (!super.handlePacket(pk))
			return false;

		minBet = pk.reader.readByte();
		maxBet = pk.reader.readByte();
		// In phase 7 only the two bet bytes are read. Phases 1 and 100 also skip the rest but
		// still refresh the buttons.
		if (state.phase == 7)
			return true;

		if (!(state.phase == 1 || state.phase == 100)) {
			state.currentSeat = pk.reader.readByte();
			state.roundIndex = pk.reader.readByte();
			// The number shown counts down from 23: roundIndex 0 shows 23, and roundIndex 5 shows
			// 18.
			setSelectedNumber(23 - state.roundIndex);
			state.lastCard = CardValue.of(pk.reader.readByte());
			byte endReason = pk.reader.readByte();
			byte endCode = 0;
			byte endSeat = 0;
			// The code and seat bytes are present only when the end reason is 1; otherwise both
			// stay 0.
			if (endReason == 1) {
				endCode = pk.reader.readByte();
				endSeat = pk.reader.readByte();
			}
			// Player information
			while (pk.reader.hasMore()) {
				int seat = pk.reader.readByte();
				Player player = state.players[seat];

				player.active = pk.reader.readByte() == 1;
				player.turnMarker.setVisible(player.active);
				player.waitMarker.setVisible(player.active == false);

				// First cards
				ChanCardList first = new ChanCardList();
				int count = pk.reader.readByte();
				for (int i = 0; i < count; i++)
					first.add(CardValue.of(pk.reader.readByte()));

				ChanCardList extra = new ChanCardList();
				count = pk.reader.readByte();
				for (int i = 0; i < count; i++)
					extra.add(CardValue.of(pk.reader.readByte()));

				if (seat == state.mySeat) {

					ChanCardList cards = new ChanCardList();
					// All cards
					count = pk.reader.readByte();
					for (int i = 0; i < count; i++)
						cards.add(CardValue.of(pk.reader.readByte()));

					// The own hand is rebuilt on state.activePlayer(), with spotX set to 50 before
					// reset so the new sprites start from that spot.
					player = state.activePlayer();
					player.spotX = 50;
					player.reset();

					player.setCards(first, extra);
					// With an empty third list the hand sprites are not rebuilt, but the player is
					// still started below.
					if (cards.size() > 0) {
						for (int i = 0; i < cards.size(); i++) {
							CardValue c = cards.get(i);
							AnimatedSprite die = new AnimatedSprite(c.suit, c.rank, player.spotX, player.spotY);
							player.hand.attach(die);
							player.hand.add(die);
						}

						player.hand.layout();
						player.hand.start();
					}

					state.activePlayer().start();
				} else {
					state.players[seat].setCards(first, extra);
				}
			}
			// When the round ended, the decision buttons replace the usual path, so neither the
			// marker nor the action buttons are refreshed.
			if (endReason == 1) {
				activity.showDecisionButtons(endSeat == state.mySeat, endCode == 5);
				return true;
			} else {
				updateMarkerPosition();
			}
		}
		activity.updateActionButtons();
		return true;
	}

	/**
	 * Select the number
	 *
	 * @param number Number to select
	 */
	public void setSelectedNumber(int number) {
		selectedNumber = number;
		numberLabel.setText(String.valueOf(selectedNumber));
		// Centres the label on a point at 47% of the button's width and height. For the 40-pixel
		// button at x = w/2-30 that point is w/2-30+18.8.
		numberLabel.x = diceButton.x + diceButton.width * 0.47f - numberLabel.width / 2;
		numberLabel.y = diceButton.y + diceButton.height * 0.47f - numberLabel.height / 2;
		numberLabel.posChanged = true;
		numberLabel.needsRedraw = true;
		diceButton.setVisible(true);
	}

	/**
	 * Clears the table, slides the slider off screen and shows the draw message. It then moves
	 * drawButton into view and puts the card, hidden, into diceTray before entering phase 100.
	 */
	public void showDrawResult(CardValue card) {
		clearTable();
		clearPanels();
		effects.reset();
		startSlide(panelX, -100);

		showMessage("Hòa");

		drawButton.x = (GameContext.screenWidth / 2) + 200;
		drawButton.y = 60;
		drawButton.posChanged = true;
		drawButton.needsRedraw = true;

		AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, 0, 0);
		diceTray.attach(die);
		diceTray.add(die);

		for (AnimatedSprite sprite : diceTray)
			sprite.setVisible(false);

		diceTray.start();
		state.phase = 100;
		activity.updateActionButtons();
	}

	/**
	 * Returns false without changes if the base requestRoll refuses. Otherwise the three sleeps
	 * block the calling thread for about 3 seconds in total: show, flip, then slide the die to the
	 * table spot.
	 */
	public boolean placeDie(final int seat, CardValue card, ChanCardList remaining) {
		if (!super.requestRoll(seat, new RollRequest()))
			return false;

		state.currentSeat = seat;

		sequencer.clear();

		float x, y;
		final AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, 0, 0);
		die.width = 35;
		die.height = 140;
		die.refresh();
		die.red = 1;
		die.green = 1;
		die.blue = 1;
		die.frame = 0;
		die.updateFrame();
		x = GameContext.screenWidth / 2 - die.width / 2;
		// The die is centred on a 480-pixel-high board, the same height as the background: 240 -
		// 70 = 170.
		y = 480 / 2 - die.height / 2;
		die.x = x;
		die.y = y;
		die.posChanged = true;
		die.needsRedraw = true;

		addSprite(die);
		
		// Turn the die around
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Frame 0 is shown for 500 ms before switching to frame 1.
		die.frame = 1;
		die.updateFrame();

		// Wait 1 second
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Slide to the table seat
		x = state.table().spotX - die.width / 2;
		y = state.table().spotY - die.height / 2;
		
		die.resetMotion();
		// The die keeps its own SlideTask, which the shared timer runs every 20 ms.
		synchronized (die) {
			die.task = die.new SlideTask(x, y);
			GameContext.timer.scheduleAtFixedRate(die.task, 20, 20);
		}
		
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Scheduled only after the 1.5 s wait, so it follows the die's slide.
		DrawableUtil.schedule(this, new AfterDieTask(this, die));
		
		setSelectedNumber(23);
		
		Player player = state.activePlayer();
		player.spotX = 50;
		player.reset();
		player.cards = remaining;

		x = player.hand.x - player.hand.width / 2;
		// New hand sprites start above the hand, lifted by its scaled height, before layout moves
		// them into place.
		y = player.hand.y - (player.hand.height * player.hand.cardScale);
		for (int i = 0; i < player.cards.size(); i++) {
			CardValue c = player.cards.get(i);
			AnimatedSprite sprite = new AnimatedSprite(c.suit, c.rank, x, y);
			player.hand.attach(sprite);
			player.hand.add(sprite);
		}
		player.hand.layout();
		player.hand.start();

		state.activePlayer().start();
		updateMarkerPosition();
		// The phase moves to 4 only after the hand and marker are rebuilt.
		state.phase = 4;
		activity.updateActionButtons();
		return true;
	}

	/**
	 * Expands parallel value and count lists into repeated bytes. For dice [3, 7] with counts [2,
	 * 1] it sends {3, 3, 7}. If the counts sum to zero it sends a single 0 byte. Each value is cut
	 * to its low 8 bits.
	 */
	public static void sendDiceSelection(ArrayList<Integer> dice, ArrayList<Integer> count) {
		int n = 0;
		for (int i = 0; i < count.size(); i++) {
			n += count.get(i);
		}
		if (n == 0) {
			GameStarter.send(new byte[]{0});
			return;
		}
		int pos = 0;
		byte[] arr = new byte[n];
		for (int i = 0; i < dice.size(); i++) {
			for (int j = 0; j < count.get(i); j++) {
				arr[pos] = dice.get(i).byteValue();
				pos++;
			}
		}
		GameStarter.send(arr);
	}

	@Override
	public void updateMarkerPosition() {
		// The marker goes to the chosen bet minus 2. minBet 20 places it at position 18.
		int lastPos = minBet;
		if (state.useMaxBet) lastPos = maxBet;
		state.marker().setPosition(lastPos - 2);
		marker.setVisible(true);
		marker.x = state.marker().spotX - marker.width / 2;
		marker.y = state.marker().spotY - marker.height / 2;
		marker.posChanged = true;
		marker.needsRedraw = true;
	}

	/**
	 * Counts cards in the active hand identical to lastCard. Only exactly three trigger the slide
	 * and effect 10; four do not. The decision buttons are shown either way.
	 */
	public void checkTriple() {
		checked = true;
		Player player = state.activePlayer();
		CardValue card = state.lastCard;
		int count = 0;
		for (CardValue c : player.cards) {
			if (c.suit == card.suit && c.rank == card.rank)
				count++;
		}
		boolean triple = count == 3;
		if (triple) {
			startSlide(panelX, 80);
			effects.play(10);
		}
		activity.showDecisionButtons(triple, true);
	}

	/**
	 * Moves the slider in a straight line from where it stood at construction to the target.
	 * progress falls from 0.3 by 0.02 each 20 ms tick, so the move takes about 15 ticks. position
	 * = target - step*progress/0.3 gives the start position at 0.3 and the target at 0.
	 */
	public final class SlideTask extends TimerTask {
		float targetX, targetY, stepX, stepY;
		private float duration = 0.3f, progress = duration;

		public SlideTask(float targetX, float targetY) {
			this.targetX = targetX;
			this.targetY = targetY;
			stepX = targetX - slider.x;
			stepY = targetY - slider.y;
		}

		@Override
		public void run() {
			progress -= 0.02f;
			// The clamp makes the last tick land exactly on the target even when float steps
			// overshoot.
			if (progress < 0)
				progress = 0;
			slider.x = (targetX - stepX * progress / duration);
			slider.y = (targetY - stepY * progress / duration);
			slider.posChanged = true;
			slider.needsRedraw = true;

			// A slide started since then is not this task's to cancel.
			synchronized (ChanBoardScreen.this) {
				if (progress <= 0 && slideTask == this)
					cancelSlide();
			}
		}
	}

	/**
	 * The running slide, or null. Read and written only while holding this screen's monitor.
	 */
	public SlideTask slideTask;

	public void startSlide(float targetX, float targetY) {
		// Cancelling first stops two tasks from moving the slider at once. The new task measures
		// its distance from wherever the old one left the slider.
		cancelSlide();
		synchronized (this) {
			slideTask = new SlideTask(targetX, targetY);
			GameContext.timer.scheduleAtFixedRate(slideTask, 20, 20);
		}
	}

	public synchronized void cancelSlide() {
		if (slideTask != null) {
			slideTask.cancel();
			slideTask = null;
		}
	}

	/**
	 * Singles go hidden into diceTray. Gallows entries are read as consecutive pairs, and a
	 * trailing odd entry is ignored. The cards are then grouped in four passes: a hook triple,
	 * identical pairs, the hook with one match, and same-suit pairs. Cards left unpaired are
	 * placed nowhere.
	 */
	public void arrangeDice(float x, float y, ChanCardList singles, ChanCardList cards, ChanCardList gallows, CardValue hook) {
		for (int i = 0; i < singles.size(); i++) {
			AnimatedSprite die = new AnimatedSprite(singles.get(i).suit, singles.get(i).rank, 0, 0);
			diceTray.attach(die);
			diceTray.add(die);
		}
		for (AnimatedSprite die : diceTray)
			die.setVisible(false);

		diceTray.start();
		// Marks card indexes already placed, so each card enters at most one group. Gallows pairs
		// do not mark it.
		int[] used = new int[cards.size()];
		for (int i = 0; i < gallows.size() / 2; i++) {
			CardValue a = gallows.get(i * 2);
			CardValue b = gallows.get(i * 2 + 1);
			if (a.rank == b.rank) {
				AnimatedSprite die = new AnimatedSprite(gallows.get(i * 2 + 1).suit, gallows.get(i * 2 + 1).rank, x, y);
				groupA.place(die);
				die = new AnimatedSprite(gallows.get(i * 2).suit, gallows.get(i * 2).rank, x, y);
				groupA.place(die);
			} else {
				AnimatedSprite die = new AnimatedSprite(gallows.get(i * 2 + 1).suit, gallows.get(i * 2 + 1).rank, x, y);
				groupB.attach(die);
				groupB.add(die);
				die = new AnimatedSprite(gallows.get(i * 2).suit, gallows.get(i * 2).rank, x, y);
				groupB.attach(die);
				groupB.add(die);
			}
		}

		if (hook != null) {
			int count = 0;
			for (int i = 0; i < cards.size(); i++) {
				CardValue card = cards.get(i);
				if (used[i] == 0 && card.suit == hook.suit && card.rank == hook.rank) {
					count++;
				}
			}
			// Exactly three unused copies of the hook send all three plus the hook to groupC.
			// Clearing hook then skips the later hook pass.
			if (count == 3) {
				for (int i = 0; i < cards.size(); i++) {
					CardValue card = cards.get(i);
					if (used[i] == 0 && card.suit == hook.suit && card.rank == hook.rank) {
						used[i] = 1;
						AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, x, y);
						groupC.attach(die);
						groupC.add(die);
					}
				}
				AnimatedSprite die = new AnimatedSprite(hook.suit, hook.rank, x, y);
				groupC.attach(die);
				groupC.add(die);
				hook = null;
			}
		}
		// Greedy pairing with the first later match. For cards A, A, A only the first two pair,
		// and the third stays free for later passes.
		for (int i = 0; i < cards.size() - 1; i++) {
			if (used[i] == 0) {
				CardValue m = cards.get(i);
				for (int j = i + 1; j < cards.size(); j++) {
					CardValue n = cards.get(j);
					if (used[j] == 0 && m.suit == n.suit && m.rank == n.rank) {
						used[i] = 1;
						used[j] = 1;
						AnimatedSprite die = new AnimatedSprite(m.suit, m.rank, x, y);
						groupA.place(die);
						die = new AnimatedSprite(n.suit, n.rank, x, y);
						groupA.place(die);
						break;
					}
				}
			}
		}
		if (hook != null) {
			int count = 0;
			for (int i = 0; i < cards.size(); i++) {
				CardValue card = cards.get(i);
				if (used[i] == 0 && card.suit == hook.suit && card.rank == hook.rank) {
					used[i] = 1;
					AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, x, y);
					groupC.attach(die);
					groupC.add(die);
					// Records that an identical card was found, so the same-suit fallback is
					// skipped.
					count = 1;
					break;
				}
			}
			if (count == 0)
				for (int i = 0; i < cards.size(); i++) {
					CardValue card = cards.get(i);
					if (used[i] == 0 && card.suit == hook.suit) {
						used[i] = 1;
						AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, x, y);
						groupC.attach(die);
						groupC.add(die);
						break;
					}
				}
			// The hook itself is always added here, whether or not a partner was found.
			AnimatedSprite die = new AnimatedSprite(hook.suit, hook.rank, x, y);
			groupC.attach(die);
			groupC.add(die);
		}
		// Same-suit pairs drawn only from cards no earlier pass used.
		for (int i = 0; i < cards.size() - 1; i++) {
			if (used[i] == 0) {
				CardValue m = cards.get(i);
				for (int j = i + 1; j < cards.size(); j++) {
					CardValue n = cards.get(j);
					if (used[j] == 0 && m.suit == n.suit) {
						used[i] = 1;
						used[j] = 1;
						AnimatedSprite die = new AnimatedSprite(m.suit, m.rank, x, y);
						groupB.attach(die);
						groupB.add(die);
						die = new AnimatedSprite(n.suit, n.rank, x, y);
						groupB.attach(die);
						groupB.add(die);
						break;
					}
				}
			}
		}

		groupC.start();
		groupB.start();
		groupA.reset();
	}

	public void clearGroups() {
		// Only seats below playerCount are cleared. For each of hand, pile and extra, an update is
		// scheduled on its owner and then every item is removed from the front.
		for (int i = 0; i < state.playerCount; i++)
			if (state.players[i] != null) {
				Player player = state.players[i];
				DrawableUtil.schedule(player.hand.owner, new ItemUpdateRunnable(player.hand));

				while (player.hand.size() > 0)
					player.hand.remove(0);

				DrawableUtil.schedule(player.pile.owner, new ItemUpdateRunnable(player.pile));
				while (player.pile.size() > 0)
					player.pile.remove(0);

				DrawableUtil.schedule(player.extra.owner, new ItemUpdateRunnable(player.extra));

				while (player.extra.size() > 0)
					player.extra.remove(0);
			}
	}

	@Override
	protected void clearRound() {
		clearGroups();
		
		DrawableUtil.schedule(groupA.owner, new ItemUpdateRunnable(groupA));
		
		while (groupA.size() > 0)
			groupA.remove(0);
		
		DrawableUtil.schedule(groupB.owner, new ItemUpdateRunnable(groupB));
		while (groupB.size() > 0)
			groupB.remove(0);
		
		DrawableUtil.schedule(groupC.owner, new ItemUpdateRunnable(groupC));
		while (groupC.size() > 0)
			groupC.remove(0);
		
		DrawableUtil.schedule(diceTray.owner, new ItemUpdateRunnable(diceTray));
		while (diceTray.size() > 0)
			diceTray.remove(0);
		
		messageLabel.setText("");
		messagePanel.setVisible(false);
		
		numberLabel.setText("");
		diceButton.setVisible(false);
		
		drawButton.x = 0;
		drawButton.y = -100;
		drawButton.posChanged = true;
		drawButton.needsRedraw = true;
	}

	private void updateScoreLabels() {
		// Skips empty seats, kind 2 and zero scores. 12500 becomes "+12,500 $" and -300 becomes
		// "-300 $", with grouping from the default locale.
		for (int i = 0; i < state.playerCount; i++) {
			if (state.players[i] != null && state.players[i].kind != 2 && state.players[i].score != 0) {
				String text = String.format("%,d", state.players[i].score) + " $";
				if (state.players[i].score > 0)
					text = "+" + text;

				Player player = state.players[i];
				player.setText(text);
				player.fitText();
			}
		}
	}

	// Breaks lines at the first space or comma from the 30th character on
	private static String wrapText(String text) {
		String wrapped = "";
		while (text.length() > 0) {
			int n = 30;
			while (n < text.length() && text.charAt(n) != ' ' && text.charAt(n) != ',')
				n++;
			// A break within the last five characters keeps the rest on this line. For 33
			// characters with a space at index 30, the whole text becomes one line. Text of up to
			// 30 characters is returned whole, plus a newline.
			if (n > text.length() - 5) n = text.length() - 1;
			// The space or comma found stays at the end of the line.
			wrapped += text.substring(0, n + 1);
			wrapped += "\n";
			if (n + 1 >= text.length()) break;
			text = text.substring(n + 1);
		}
		return wrapped;
	}

	public void showScore(int seat, int score, int bottom, int hand, int type, int amount, int... dice) {
		clearTable();
		// Example: score 3 with bottom 2 gives 3 + 10 = 13 points.
		int amountDisplay = score + bottom * 5;
		clearPanels();
		ArrayList<Integer> sides = new ArrayList<Integer>();
		ArrayList<Integer> facesCount = new ArrayList<Integer>();
		// Counts each face value, so every entry of dice must lie in 0..ChanCardList.COUNT-1. Dice 2,
		// 2, 5 give sides [2, 5] and counts [2, 1].
		int[] faces = new int[ChanCardList.COUNT];
		for (int i = 0; i < dice.length; i++)
			faces[dice[i]]++;

		for (int i = 0; i < ChanCardList.COUNT; i++)
			if (faces[i] > 0) {
				sides.add(i);
				facesCount.add(faces[i]);
			}

		String msg = wrapText(AlertDialog.buildSummary(sides, facesCount).toString());

		// Like the recorded result below, the message follows the type and amountDisplay.
		if (type == 0) {
			msg += "Xướng đúng. ";
			if (amountDisplay < 4 && state.requireFourPoints)
				msg += "Không đủ 4 điểm";
			msg += "\n" + amountDisplay + " điểm, " + bottom + " gà";
		} else {
			if (type == 30) {
				msg += "Xướng sai. ";
				if (amount < 0) {
					msg += "Thiếu cước " + ChanCardList.format(-amount);
				} else msg += "Thừa cước " + ChanCardList.format(amount);
				msg += "\n- " + amountDisplay + " điểm, " + bottom + " gà";
			} else {
				msg += "Lỗi: " + ErrorText.describe(type);
				if (type == 1 || type == 2) msg += "\n Không được ăn tiền ù";
				else msg += "\n Phải đền cho những người chơi khác";
			}
		}

		showMessage(msg);
		GameState game = state;
		// The round is reset before the result is written. Types 1 and 2 record nothing. With
		// requireFourPoints, a type 30 at 7 points is recorded as 11, and other error types use
		// the larger of that and hand.
		game.resetRound();
		if (type == 0) {
			if (amountDisplay < 4 && game.requireFourPoints) {
				game.setResult(seat, 11, hand);
			} else
				game.setScore(seat, amountDisplay);
		} else if (type == 30) {
			game.setResult(seat, (game.requireFourPoints) ? Math.max(amountDisplay, 11) : amountDisplay, hand);
		} else if (type != 1 && type != 2) {
			game.setResult(seat, Math.max((game.requireFourPoints) ? Math.max(amountDisplay, 11) : amountDisplay, hand), hand);
		}
		updateScoreLabels();
	    // The phase moves to 100 before flushQueue, so the replayed calls no longer meet the phase
	    // 7 check and reach the base class.
	    state.phase = 100;
	    activity.updateActionButtons();
	    flushQueue();
	}

	/**
	 * Stores a copy of the card as lastCard. The die starts from the matching sprite in the own
	 * hand if one is found, otherwise from the seat's spot.
	 */
	public boolean placeDie(int seat, CardValue card, int type) {
		boolean mine = seat == state.mySeat;
		state.table().pile.clear();
		state.lastCard = new CardValue(card.suit, card.rank);
		float x, y;
		if (mine) {
			state.activePlayer().setPosition(card.suit, card.rank);
		}
		effects.reset();
		SpriteNode node = null;
		if (seat == state.mySeat) {
			node = state.activePlayer().hand.find(card.suit, card.rank);
			state.activePlayer().hand.layout();
			state.activePlayer().hand.start();
		}
		x = state.players[seat].spotX;
		y = state.players[seat].spotY;

		if (node != null) {
			x = node.x;
			y = node.y;
		}
		AnimatedSprite die = new AnimatedSprite(card.suit, card.rank, x, y);
		// In phase 2, a die from the current seat goes to the table pile and the turn advances.
		// Otherwise the die goes to the pile of the seat found from currentSeat.
		if (state.phase == 2) {
			if (seat == state.currentSeat) {
				state.table().pile.attach(die);
				state.table().pile.add(die);
				state.table().pile.reset();
				state.currentSeat = state.nextSeat(state.currentSeat);
			} else {
				int index = state.seatIndex(state.currentSeat);
				state.players[index].pile.attach(die);
				state.players[index].pile.add(die);
				state.players[index].pile.reset();
			}
		} else {
			state.table().pile.attach(die);
			state.table().pile.add(die);
			state.table().pile.reset();
		}

		selectedDie = die;
		selectedDie.width = 40;
		selectedDie.height = 160;
		selectedDie.refresh();
		selectedDie.red = 0.7f;
		selectedDie.green = 0.7f;
		selectedDie.blue = 0.7f;

		// Type 1 goes to the triple check. Other types refresh the marker and buttons, and in
		// phase 3 on this client's own turn they also send an empty packet with envelope type 117.
		if (type == 1) {
			checkTriple();
		} else {
			updateMarkerPosition();
			activity.updateActionButtons();
			if (state.currentSeat == state.mySeat && seat == state.mySeat) {
				if (state.phase == 3) {
					InPacket pk = new InPacket();
					Envelope envelope = new Envelope();
					envelope.packet = pk;
					envelope.type = 117;
					envelope.timestamp = System.currentTimeMillis();
					AppSession.session().send(envelope);
				}
			}
		}
		return true;
	}
	
	@Override
	protected void onStart() {
		busy = false;
	}

	@Override
	public boolean queueInt(int seat) {
		if (state.phase == 7 && state.currentSeat == state.mySeat) {
			pendingTypes.add((byte) 72);
			pendingIds.add(seat);
			return true;
		}
		return super.queueInt(seat);
	}

	@Override
	public boolean queueMessage(BetContext message) {
		if (state.phase == 7 && state.currentSeat == state.mySeat) {
			pendingTypes.add((byte) 70);
			pendingMessages.add(message);
			return true;
		}
		return super.queueMessage(message);
	}

	/**
	 * Replays held calls first in, first out, taking each payload from the head of the list named
	 * by its type.
	 */
	private void flushQueue() {
		while (!pendingTypes.isEmpty()) {
			byte command = pendingTypes.get(0);
			pendingTypes.remove(0);

			if (command == 72) {
				int seat = pendingIds.get(0);
				pendingIds.remove(0);
				queueInt(seat);
			} else {
				BetContext message = pendingMessages.get(0);
				pendingMessages.remove(0);
				queueMessage(message);
			}
		}
	}

	@Override
	protected ChipSprite createBackground() {
		ChipSprite sp = new ChipSprite(0, 0, GameContext.backgroundTexture());
		sp.width = GameContext.screenWidth;
		sp.height = 480;

		sp.refresh();
		return sp;
	}

}
