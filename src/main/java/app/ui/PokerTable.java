/*
 * Drives a three-seat card table on top of BaseTable, keeping its state in the model cast to
 * PokerGameModel and the community cards in cardRow. handleStateUpdate rebuilds bets, community
 * cards and seats from a packet, and onPlayCards starts a hand by placing the opening bets and
 * dealing. animateResults blocks on a latch while PlayTask, run by the shared timer, reveals one
 * seat's pair per tick, labels its hand type and highlights the community cards in its best five.
 * The task hands control back through the waiter field once the pairs run out.
 */
package app.ui;

import talmelin.gamehd.PokerTableActivity;

import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class PokerTable extends BaseTable {

	/**
	 * Horizontal centre of the screen in integer pixels; the community-card row is anchored here.
	 */
	public final int centerX = GameContext.screenWidth / 2;
	
	/**
	 * Width and height given to the community-card row in the constructor.
	 */
	public final int panelWidth = 205;
	
	public final int panelHeight = 40;
	
	/**
	 * Period in milliseconds between successive reveals, passed to the timer in animateResults.
	 */
	public final int animDelay = 1000;
	
	/**
	 * Community cards on the board: filled by handleStateUpdate, highlighted by PlayTask and
	 * emptied by clearTable.
	 */
	public CardRowLayout cardRow;
	
	/**
	 * Status texts indexed by the value of handType(), so they must cover 0 through 8, the values
	 * the reveal switch handles.
	 */
	public static final String[] alertMessages = {
		GameContext.context.getResources().getString(R.string.alert_mauthau), 
		GameContext.context.getResources().getString(R.string.alert_doi), 
		GameContext.context.getResources().getString(R.string.alert_thu), 
		GameContext.context.getResources().getString(R.string.alert_samco), 
		GameContext.context.getResources().getString(R.string.alert_sanh), 
		GameContext.context.getResources().getString(R.string.alert_thung), 
		GameContext.context.getResources().getString(R.string.alert_culu), 
		GameContext.context.getResources().getString(R.string.alert_tuquy), 
		GameContext.context.getResources().getString(R.string.alert_thungphasanh)			
	};
	
	/**
	 * Reveals one seat per run; pairs holds two cards per seat back to back and x is the index of
	 * the next pair's first card, so pairs must have even length for get(x + 1).
	 */
	public final class PlayTask extends TimerTask {
		
		private RollRequest pairs;
		private int x;
		
		public PlayTask(RollRequest pairs) {
			this.pairs = pairs;
			this.x = 0;
		}
		
		@Override
		public final void run() {
			// Once every pair has been shown the task cancels itself and signals the waiter that
			// animateResults set up before scheduling it.
			if(x >= pairs.size()) {				
				cancel();
				if(waiter != null) {
					waiter.handleMessage(null);
				}
			} else {
				final CardPoint first = pairs.get(x);
				final CardPoint second = pairs.get(x + 1);
				
				final int seat = first.seat;
				final SeatSlot player = ((PokerGameModel)model).seatAt(seat);
				// The hand is rebuilt on each run so it holds only this seat's two cards before
				// the community cards are added.
				player.hand = new CardHand();
				player.hand.addCard(first);
				player.hand.addCard(second);
				// Only seats with a nonzero activeFlag get their card views changed; missing views
				// are padded with hidden placeholders first so indexes 0 and 1 exist before
				// setFace.
				if(player.activeFlag != 0) {
					if(player.cards.size() < 2) {
						while(player.cards.size() < 2) {
							final BoardCard card = new BoardCard((byte)1, (byte)1, .0f, .0f);
							card.hide();
							player.cards.attachCard(card);
							player.cards.add(card);
						}
						player.cards.relayout();
					}
					player.cards.get(0).setFace(first.rank, first.suit);
					player.cards.get(0).show();
					player.cards.get(1).setFace(second.rank, second.suit);
					player.cards.get(1).show();
				}
				// add the community cards to the player's hand
				final SeatSlot seatSlot = ((PokerGameModel)model).seatAt(seat);
				for (final CardPoint communityCard: ((PokerGameModel)model).allCards) {
					seatSlot.hand.addCard(communityCard);
				}

				final CardHand hand = ((PokerGameModel)model).seatAt(seat).hand;
				// The same value indexes alertMessages, so the label names the ranked hand.
				final int handType = hand.handType();

				final SeatView playerView = ((PokerGameModel)model).seatAt(seat);
				playerView.setLabel(alertMessages[handType]);
				playerView.showLabel();
				((PokerGameModel)model).seatAt(seat).setStatus(alertMessages[handType]);
				
				// pick the five cards that make up the hand, to highlight them on the board
				CardHand bestHand = null;
				int i;
				
				// Each case collects the cards forming the ranked hand; rank 1 is compared as 14
				// throughout so an ace counts high, and rankCounts() is read at indexes 2 to 14.
				switch(hand.handType()) {
					// Four of a kind: the cards of the rank with count 4, then the last other card
					// in the hand as the fifth; quadRank stays -1 if no rank reaches 4.
					case 7: 
						bestHand = new CardHand();
						final int[] groups = hand.rankCounts();
						i = 2;
						for(; i < 15; ++i) {
							if(groups[i] == 4) {
								break;
							}
						}
						final int quadRank = i < 15 ? i : -1;
						for (final CardPoint point : hand) {
							byte _rank = (byte)(point.rank == 1 ? 14 : point.rank);
							if (_rank == quadRank) {
								bestHand.addCard(point);
							}
						}
						
						for(i = hand.size() - 1; i >= 0; --i) {
							byte _rank = (byte)(hand.get(i).rank == 1 ? 14 : hand.get(i).rank);
							if (_rank != quadRank) {
								bestHand.addCard(hand.get(i));
								break;
							}
						}
						break;
						
					// The highest rank with three cards goes in first and its count is cleared so
					// the pair search can't pick it again; with three kings and three nines, the
					// kings are taken, then the nines match count >= 2 and two are added before
					// size 5 stops the loop.
					case 6: 
						final int[] types = hand.rankCounts();
						bestHand = new CardHand();
						for(i = 14; i >= 2; --i) {
							if(types[i] == 3) {
								for(final CardPoint point : hand) {
									byte _rank = (byte)(point.rank == 1 ? 14 : point.rank);
									if(_rank == i) {
										bestHand.addCard(point);
									}
								}
								types[i] = 0;
								break;
							}
						}
						for(i = 14; i >= 2; --i) {
							if(types[i] >= 2) {
								for(final CardPoint point : hand) {
									byte _rank = (byte)(point.rank == 1 ? 14 : point.rank);
									if(_rank == i) {
										bestHand.addCard(point);
										if(bestHand.size() == 5) {
											break;
										}
									}
								}
								break;
							}
						}
						break;
						
					// Flush: the first suit index 0 to 3 with at least five cards, then cards of
					// that suit taken from the end of the hand until five are held.
					case 5:
						final int[] _groups = hand.suitCounts();
						int flushSuit = -1;
						for(i = 0; i < 4; ++i) {
							if(_groups[i] >= 5) {
								flushSuit = i;
								break;
							}
						}
						if(flushSuit >= 0) {
							bestHand = new CardHand();
							for(i = hand.size() - 1; i >= 0; --i) {
								if(hand.get(i).suit == flushSuit) {
									bestHand.addCard(hand.get(i));
									if(bestHand.size() == 5) {
										break;
									}
								}
							}
						}
						break;
					case 4: 
						// straightStart() gives the lowest rank of the run and each of five
						// consecutive ranks adds the first matching card; a start of 1 maps to 14
						// so the ace is found for A-2-3-4-5, and a start of 10 reaches 14 for the
						// ace-high run.
						int startRank = hand.straightStart();
						bestHand = new CardHand();
						for(i = 0; i < 5; ++i) {
							for(final CardPoint point : hand) {
								byte _rank1 = (byte)(point.rank == 1 ? 14 : point.rank);
								if(_rank1 == (startRank + i == 1 ? 14 : startRank + i)) {
									bestHand.addCard(point);
									break;
								}
							}
						}
						break;
					// Three of a kind: the highest rank with count 3, then other cards from the
					// end of the hand until five; rank4 stays 0 if no rank has three.
					case 3: 
						bestHand = new CardHand();
						byte rank4 = 0;
						final int[] _groups2 = hand.rankCounts();
						i = 14;
						for(; i >= 2; --i) {
							if(_groups2[i] == 3) {
								rank4 = (byte)i;
								for(final CardPoint point : hand) {
									byte _rank2 = (byte)(point.rank == 1 ? 14 : point.rank);
									if(_rank2 == i) {
										bestHand.addCard(point);
									}
								}
								break;
							}
						}
						for(i = hand.size() - 1; i >= 0; --i) {
							final byte _rank2 = (byte)(hand.get(i).rank == 1 ? 14 : hand.get(i).rank);
							if(_rank2 == rank4) continue;
							bestHand.addCard(hand.get(i));
							if(bestHand.size() == 5) {
								break;
							}
						}
						break;
					// Two pair: ranks with exactly two cards, highest first, until four cards are
					// held; then the last card whose rank occurs once becomes the fifth.
					case 2: 
						bestHand = new CardHand();
						final int[] types2 = hand.rankCounts();
						for(i = 14; i >= 2; --i) {
							if(types2[i] == 2) {
								for(final CardPoint point : hand) {
									byte _rank1 = (byte)(point.rank == 1 ? 14 : point.rank);
									if(_rank1 == i) {
										bestHand.addCard(point);
									}
								}
								if(bestHand.size() >= 4) break;
							}
						}
						for(i = hand.size() - 1; i >= 0; --i) {
							if(types2[hand.get(i).rank == 1 ? 14 : hand.get(i).rank] == 1) {
								bestHand.addCard(hand.get(i));
								break;
							}
						}
						break;
					// One pair: the highest rank with two cards, then cards whose rank occurs
					// once, taken from the end, until five are held.
					case 1: 
						bestHand = new CardHand();
						final int[] groups1 = hand.rankCounts();
						for(i = 14; i >= 2; --i) {
							if(groups1[i] == 2) {
								for(final CardPoint point : hand) {
									byte _rank = (byte)(point.rank == 1 ? 14 : point.rank);
									if(_rank == i) {
										bestHand.addCard(point);
									}
								}
								break;
							}
						}
						for(i = hand.size() - 1; i >= 0; --i) {
							if(groups1[hand.get(i).rank == 1 ? 14 : hand.get(i).rank] == 1) {
								bestHand.addCard(hand.get(i));
							}
							if(bestHand.size() == 5) {
								break;
							}
						}
						break;
					// Any other type takes the last five cards of the hand.
					default:  
						bestHand = new CardHand();
						for(i = hand.size() - 1; i >= 0; --i) {
							bestHand.addCard(hand.get(i));
							if(bestHand.size() == 5) break;
						}
						break;
					// Straight flush: cards of the five-card suit whose ranks run upward from
					// straightFlushStart(), with rank 1 matched as 14 as in the straight case.
					case 8: 
						final int[] suitGroups = hand.suitCounts();
						int suit = -1;
						for(i = 0; i < 4; ++i) {
							if(suitGroups[i] >= 5) {
								suit = i;
								break;
							}
						}
						startRank = hand.straightFlushStart();
						bestHand = new CardHand();
						for(i = 0; i < 5; ++i) {
							for(final CardPoint point : hand) {
								final int _rank2 = startRank + i;
								byte _rank1 = (byte)(point.rank == 1 ? 14 : point.rank);
								if(point.suit == suit && _rank1 == (_rank2 == 1 ? 14 : _rank2)) {
									bestHand.addCard(point);
								}
							}
						}
						break;
				}
				// Only community cards sit in cardRow, so this marks which board cards belong to
				// the seat's best five and deselects the rest.
				for(final BoardCard bc : cardRow) {
					boolean found = false;
					for(final CardPoint point : bestHand) {
						if(point.rank == bc.rank && point.suit == bc.suit) {
							found = true;
							break;
						}
					}
					bc.setSelected(found);
				}
				// Advance to the next seat's pair for the next timer tick.
				x += 2;
			}
		}
	}
	
	/**
	 * Creates the model and the community row centred at centerX with the fixed panel size; bind
	 * attaches the row to this table.
	 */
	public PokerTable(final PokerTableActivity context) {	
		super(context);
		model = new PokerGameModel();
		cardRow = new CardRowLayout();
		cardRow.x = centerX;
		cardRow.width = panelWidth;
		cardRow.height = panelHeight;
		cardRow.offsetY = -20;
		cardRow.reversed = true;
								
		cardRow.bind(this);
	}

	@Override
	public final TableSeat getSeat(final int index) {
		return ((PokerGameModel)model).seatAt(index);
	}
	
	@Override
	public final SeatView getHandView() {
		return ((PokerGameModel)model).getHandSeat();
	}
	
	@Override
	protected final int getSeatCount() {
		return 3;
	}
	
	@Override
	public final GameModelApi getModel() {
		return model;
	}
	
	/**
	 * Reads the rest of a state packet after the base class has read its part, so the reads must
	 * follow the packet order: min bet, max bet, dealer, start and turn indexes, a community card
	 * count and its card bytes, then seat records until the packet ends. In phase 1 or 100 nothing
	 * more is read and the screen only refreshes.
	 */
	@Override
	public final boolean handleStateUpdate(final InPacket inPacket) {
		if(!super.handleStateUpdate(inPacket)) return false;
		final boolean dealCard = model.phase == 1 || model.phase == 100;
		if(dealCard) {
			screen.refresh();
		} else {
			((PokerGameModel)model).minBet = inPacket.reader.readInt();
			((PokerGameModel)model).maxBet = inPacket.reader.readInt();
			((PokerGameModel)model).dealerIndex = inPacket.reader.readByte();
			((PokerGameModel)model).startIndex = inPacket.reader.readByte();
			model.turnIndex = inPacket.reader.readByte();
			final int comCardCount = inPacket.reader.readByte();
			for(int i = 0; i < comCardCount; i++) {
				final CardPoint card = CardPoint.decode(inPacket.reader.readByte());
				((PokerGameModel)model).allCards.add(card);
				// Each community card starts at the board centre x and y 187 and is appended in
				// arrival order; arrange() lays out the whole row once after the loop.
				final BoardCard bc = new BoardCard(card.rank, card.suit, PanelFactory.centerOffset, 187);
				int idx = cardRow.size();
				cardRow.attachCard(bc);
				cardRow.add(idx, bc);
			}
			cardRow.arrange();
			// Each seat record is an index byte, an int amount and a byte where 1 means the seat
			// still has its turn; any other value marks it as forfeited.
			while(inPacket.reader.hasMore()) {
				final byte index = inPacket.reader.readByte();
				((PokerGameModel)model).seatAt(index).amount = inPacket.reader.readInt();
				((PokerGameModel)model).seatAt(index).myTurn = inPacket.reader.readByte() == 1;
				if(!((PokerGameModel)model).seatAt(index).myTurn) {
					((PokerGameModel)model).seatAt(index).setStatus(GameContext.context.getResources().getString(R.string.common_forfeit));
				}
				// Only the local seat's record carries two card bytes; reading them for another
				// seat would shift every later read.
				if(index == model.mySeat) {
					final CardHand hand = new CardHand();
					for (int i = 0; i < 2; i++) {
						final CardPoint card = CardPoint.decode(inPacket.reader.readByte());
						hand.addCard(card);
					}
					// The chip counter is shown at its stored position with the seat's amount,
					// then the real cards are appended and laid out.
					final SeatSlot slot = ((PokerGameModel)model).getHandSeat();
					slot.counter.setValue(slot.amount);
					slot.counter.root.x = slot.counter.posX;
					slot.counter.root.y = slot.counter.posY;
					slot.counter.root.visible = true;
					slot.counter.root.touchable = true;
					slot.counter.root.setVisible(true);
					slot.counter.animating = true;
					slot.hand = hand;
					for (final CardPoint card: hand) {
						final BoardCard c = new BoardCard(card.rank, card.suit, .0f, .0f);
						int idx = slot.cards.size();
						slot.cards.attachCard(c);
						slot.cards.add(idx, c);
					}
					slot.cards.relayout();
				} else {
					final SeatSlot slot = ((PokerGameModel)model).seatAt(index);
					slot.counter.setValue(slot.amount);
					slot.counter.root.x = slot.counter.posX;
					slot.counter.root.y = slot.counter.posY;
					slot.counter.root.visible = true;
					slot.counter.root.touchable = true;
					slot.counter.root.setVisible(true);
					slot.counter.animating = true;
					// Other seats get two hidden placeholder cards, since their faces are not in
					// this record.
					for (int i = 0; i < 2; i++) {
						final BoardCard card = new BoardCard((byte)1, (byte)1, .0f, .0f);
						card.hide();
						slot.cards.attachCard(card);
						slot.cards.add(0, card);
					}
					slot.cards.relayout();
				}
			}
			// Seats are laid out once, after every record has been read.
			layoutSeats();
			screen.refresh();
		}
		return true;
	}
	
	/**
	 * Starts a hand once the base class accepts it: bet limits become two and three times
	 * cardStep, the seat at position bets cardStep, the next bets twice that and becomes
	 * dealerIndex, and the turn passes to the seat after. With cardStep 10 and position 0, seat 0
	 * bets 10, seat nextIndex(0) bets 20 and play opens on the seat after it. The local seat gets
	 * the real hand and phase becomes 3.
	 */
	public final boolean onPlayCards(final CardHand hand, final int position) {
		if(!super.onPlayCards(hand, position)) return false;
		((PokerGameModel)model).minBet = model.cardStep * 2;
		((PokerGameModel)model).maxBet = model.cardStep * 3;
		((PokerGameModel)model).startIndex = position;
		model.turnIndex = position;
		((PokerGameModel)model).startRound();
		((PokerGameModel)model).currentSeat().placeBet(model.cardStep);
		model.turnIndex = model.nextIndex(model.turnIndex);
		((PokerGameModel)model).currentSeat().placeBet(model.cardStep * 2);
		((PokerGameModel)model).dealerIndex = model.turnIndex;
		model.turnIndex = model.nextIndex(model.turnIndex);
		
		
		((PokerGameModel)model).getHandSeat().setHand(hand);
		final CardHand dummy = new CardHand();
		dummy.add(new CardPoint((byte)1, (byte)1));
		dummy.add(new CardPoint((byte)1, (byte)1));
		// Seats 0 to 5 are checked with a null test; seats in state 2 and the local seat are
		// skipped, the rest get the placeholder hand.
		for (int i = 0; i < 6; i++) {
			if (((PokerGameModel)model).seatAt(i) != null &&
					((PokerGameModel)model).seatAt(i).state != 2 &&
					((PokerGameModel)model).seatAt(i) != ((PokerGameModel)model).getHandSeat()) {
				((PokerGameModel)model).seatAt(i).setHand(dummy);
				((PokerGameModel)model).seatAt(i).cards.arrange();
			}
		}
		final Iterator<BoardCard> iterator = ((PokerGameModel)model).getHandSeat().cards.iterator();
		while(iterator.hasNext()) {
			iterator.next().setMode(1);
		}
		((PokerGameModel)model).getHandSeat().cards.commit();

		model.phase = 3;
		layoutSeats();
		screen.refresh();
		return true;
	}

	/**
	 * Starts a timer with value 10 on each listed seat.
	 */
	private final void startSeatTimers(final int[] seats) {	
		for(int i = 0; i < seats.length; i++) {
			final int seat = seats[i];
			((PokerGameModel)model).seatAt(seat).startTimer(10);
		}
	}

	/**
	 * Resets the seats, reveals every pair through PlayTask while the calling thread waits on a
	 * one-count latch, then highlights, marks and starts timers for the listed seats; phase 100
	 * makes later state updates only refresh. An empty pair list skips the reveal and the wait.
	 */
	public final void animateResults(final int[] seats, final RollRequest pairs) {
		super.resetSeats();
		prepareRound();
		if(pairs.size() > 0) {
			int seat = seats[0];
			// move the first seat's pair to the end of the list
			for (int i = 0; i < pairs.size() / 2; i++) {
				// Pairs are matched by the seat of their first card; removing both and adding them
				// back puts this seat's reveal last.
				if (pairs.get(i * 2).seat == seat) {
					final CardPoint first = pairs.get(i * 2);
					final CardPoint second = pairs.get(i * 2 + 1);
					pairs.remove(first);
					pairs.remove(second);
					pairs.add(first);
					pairs.add(second);
					break;
				}
			}
			
			// waiter is assigned before scheduling because PlayTask reads it on its final run.
			final CountDownLatch signal = new CountDownLatch(1);
			waiter = new ResultWaiter(this, signal);
			final TimerTask playTask = new PlayTask(pairs);
			GameContext.timer.scheduleAtFixedRate(playTask, 0, animDelay);
			try {
				// An interrupt is printed and the method goes on to finish the round anyway.
				signal.await();
			} catch (final InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		finishRound();
		highlightSeats(seats);
		markSeats(seats);
		startSeatTimers(seats);
		model.phase = 100;
		screen.refresh();
	}
	
	/**
	 * After the base clear, the community row is animated with a PayoutTask and then emptied from
	 * the front.
	 */
	@Override
	protected final void clearTable() {
		super.clearTable();
		Animator.animate(cardRow.target, new PayoutTask(cardRow));
		while(cardRow.size() > 0) cardRow.remove(0);
	}

}
