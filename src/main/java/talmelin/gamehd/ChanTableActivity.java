/*
 * Chan card table screen that turns server game events into board animation, sound, toasts and the
 * action buttons at the bottom of the screen. Handlers for dealt, played, taken and punished cards
 * change the shared GameState held by the ChanBoardScreen (phase, currentSeat, lastCard, player
 * dice lists and the pile). Most of them then call updateMarkerPosition and updateActionButtons,
 * and updateActionButtons picks the buttons from the new phase and whether it is the local seat's
 * turn. Local choices go back to the server through listener objects bound to the buttons, or
 * through envelopes sent via AppSession.
 */
package talmelin.gamehd;

import java.util.List;
import java.util.Random;

import app.ui.AnimatedSprite;
import app.ui.AppSession;
import app.ui.BetContext;
import app.ui.CardValue;
import app.ui.CardSlots;
import app.ui.ChipSprite;
import app.ui.ChooseCardListener;
import app.ui.ChooseListener;
import app.ui.TableRulesDialog;
import app.ui.DealRunnable;
import app.ui.ChanBoardScreen;
import app.ui.ChanCardList;
import app.ui.DiscardListener;
import app.ui.DuoiListener;
import app.ui.Envelope;
import app.ui.ErrorText;
import app.ui.LeaveRequest;
import app.ui.GameContext;
import app.ui.GameState;
import app.ui.InPacket;
import app.ui.Layer;
import app.ui.NotUListener;
import app.ui.PickCardListener;
import app.ui.BoardRedrawTask;
import app.ui.Player;
import app.ui.Renderer;
import app.ui.ReportCheaterListener;
import app.ui.SettingListener;
import app.ui.SettingsConfirmListener;
import app.ui.SkipListener;
import app.ui.SoundManager;
import app.ui.Sprite;
import app.ui.RequestStartListener;
import app.ui.TableConfig;
import app.ui.BaseTableConfig;
import app.ui.TableEventListener;
import app.ui.TakeCardListener;
import app.ui.TextLabel;
import app.ui.Toast;
import app.ui.ToastRunnable;
import app.ui.NextAnteListener;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class ChanTableActivity extends GameTableActivity implements TableEventListener{

	/**
	 * leave the table
	 */
	@Override
	public final void onLeave(){
		// The leave request is sent before the base class handles leaving.
		AppSession.getInstance().send(new LeaveRequest(this));
		super.onLeave();
	}
	
	/**
	 * Formats the current bet with grouping separators, so 1234567 becomes "1,234,567" under a
	 * locale that groups with commas, and puts it into the localized exit message.
	 */
	@Override
	protected final String getExitMessage() {
		String money = String.format("%,d", screen.getBetAmount()) ;
		return String.format(getResources().getString(R.string.msg_confirm_exitgame_money), money);
	}
	
	@Override
	protected final void showExitDialog() {
		// The dialog is built from the current table config; its confirm listener is set only
		// after show() returns.
		dialog = new TableRulesDialog(GameContext.activity, (TableConfig)config);
		dialog.show();
		((TableRulesDialog)dialog).listener = new SettingsConfirmListener(this);
	}

	@Override
	public void onBackPressed() {
		// While the exit dialog is already on screen, back presses are ignored so that a second
		// dialog is not opened.
		if (exitDialog != null && exitDialog.isShowing()) return; // already shown
		super.onBackPressed();
	}

	@Override
	public final Renderer createTable() {
		ChanBoardScreen screen;
		// A fresh layer is added to the engine before the screen is built; the screen is kept in
		// the field and also returned.
		engine.layers.add(new Layer());
		this.screen = screen = new ChanBoardScreen(this);
		return screen;
	}

	@Override
	public final void initScreen() {
		GameContext.showScreen(this, 2, false);
		// A single-entry level list, so the loop calls setLevel once, with 5.
		int[] levels = new int[] {5};
		for(int i = 0; i <= levels.length-1; i++){
			GameContext.setLevel(levels[i]);
		}
	}

	/**
	 * initialize the scene graph
	 */
	@Override
	protected final ChipSprite createRootNode() {
		// Root sprite spans the full screen width at a fixed height of 480, and its bounds are
		// recomputed after the size changes.
		ChipSprite root = new ChipSprite(0.0f, 0.0f, GameContext.getBackground());
		root.width = GameContext.screenWidth;
		root.height = 480.0f;
		root.updateBounds();
		return root;
	}

	@Override
	public final void onPlayersUpdated(int myseat, List<BetContext> players) {
		super.onPlayersUpdated(myseat, players);
		// Music starts only after the base class has applied the new seat and player list.
		SoundManager.startMusic(this);
	}

	public final TableConfig getTableData() {
		return (TableConfig) this.config;
	}

	@Override
	protected final void initTableData() {
		// The table is always configured as TABLE4, matching getTableType.
		this.config = new TableConfig(BaseTableConfig.TableType.TABLE4);
	}

	@Override
	public final void showDecisionButtons(boolean visible, boolean standing) {
		// Hidden: the slots go back to their default positions and no listener is changed.
		if (!visible) {
			screen.slots.resetPositions();
		} else if (standing) {
			TextLabel btnA = screen.slots.cardSlots[0];
			btnA.setText((getResources().getString(R.string.common_chiu)));
			ChooseListener l = new ChooseListener(this);
			btnA.setListener(l);

			TextLabel btnDU = screen.slots.cardSlots[3];
			btnDU.setText((getResources().getString(R.string.common_khongchiu)));
			SkipListener s = new SkipListener(this);
			btnDU.setListener(s);
			screen.slots.arrangeCards(1, 1);	
		} else {
			// Otherwise only slot 0 is set up, and the slots are arranged with (1,0).
			TextLabel btnA = screen.slots.cardSlots[0];
			btnA.setText((getResources().getString(R.string.common_tracua)));
			ChooseCardListener l = new ChooseCardListener(this);
			btnA.setListener(l);
			screen.slots.arrangeCards(1, 0);
		}	
	}
	
	@Override
	protected final void showStartButtons() {
		// The extra slot becomes the start button; slots 2 and 3 become the bet and settings
		// buttons.
		TextLabel btnStart = screen.slots.extraSlot;
		btnStart.setText(getResources().getString(R.string.common_start));
		RequestStartListener s = new RequestStartListener(this);
		btnStart.setListener(s);
				
		TextLabel btnSetting = screen.slots.cardSlots[3];
		btnSetting.setText(getResources().getString(R.string.common_setting));
		SettingListener l = new SettingListener(this);
		btnSetting.setListener(l);
		
		TextLabel btnBets = screen.slots.cardSlots[2];
		btnBets.setText(getResources().getString(R.string.common_table_bet_money));
		NextAnteListener b = new NextAnteListener(this);
		btnBets.setListener(b);
		
		screen.slots.arrangeCards(0, 2);
		
		CardSlots slots = screen.slots;
		Sprite start = slots.extraSlot;
		// arrange over the card board
		start.x = GameContext.screenWidth / 2 - slots.extraSlot.width / 2.0f;
        // The fixed y of 150 keeps the start button over the card board instead of in the bottom
        // row.
        start.y = 150.0f;
		start.visible = true;
		start.active = true;
	}

	@Override
	public final void showDeclareButtons(){
		TextLabel btnA = screen.slots.cardSlots[0];
		btnA.setText((getResources().getString(R.string.common_show_U)));
		ReportCheaterListener l = new ReportCheaterListener(this);
		btnA.setListener(l);

		TextLabel btnDU = screen.slots.cardSlots[3];
		btnDU.setText((getResources().getString(R.string.common_not_U)));
		NotUListener s = new NotUListener(this);
		btnDU.setListener(s);
		screen.slots.arrangeCards(1, 1);	
	}

	@Override
	protected final BaseTableConfig.TableType getTableType() {
		return BaseTableConfig.TableType.TABLE4;
	}

	/**
	 * The account balance must cover five antes: with an ante of 1000, at least 5000 is needed.
	 */
	@Override
	protected final boolean hasEnoughMoney() {
		long money = AppSession.getInstance().getAccount().getMoney();
		if(money >= screen.state.ante * 5) return true;
		return false;
	}

	/**
	 * update the state of the action buttons
	 */
	@Override
	public final void updateActionButtons() {
		// The base class runs first; the phase switch below then rebinds the slots for the local
		// seat.
		super.updateActionButtons();
		switch (screen.state.phase) {
		// Phase 2 on the local turn: slot 0 always gets the pick-card action; when the pile is not
		// full, slot 1 also gets take-card, and arrangeCards(2,0) replaces the earlier (1,0)
		// layout.
		case 2:
			if (screen.state.currentSeat == screen.state.mySeat) {
				TextLabel btnChoose = screen.slots.cardSlots[0];
				btnChoose
						.setText((getResources().getString(R.string.common_pick_card)));
				PickCardListener l = new PickCardListener(this);
				btnChoose.setListener(l);
				screen.slots.arrangeCards(1, 0);
				
				if (!screen.state.getPile().full) {
					btnChoose = screen.slots.cardSlots[1];
					btnChoose
							.setText((getResources().getString(R.string.common_take_card)));
					TakeCardListener t = new TakeCardListener(this);
					btnChoose.setListener(t);
					screen.slots.arrangeCards(2, 0);
				}
			} else {
				screen.slots.resetPositions();
			}
			break;
		// Phase 3 on the local turn: slot 3 gets the duoi action, and when the pile is not full
		// slot 0 adds take-card, widening the layout from (0,1) to (1,1).
		case 3:
			if (screen.state.currentSeat == screen.state.mySeat) {
				TextLabel btnPass = screen.slots.cardSlots[3];
				btnPass.setText((getResources().getString(R.string.common_duoi)));
				DuoiListener l = new DuoiListener(this);
				btnPass.setListener(l);
				screen.slots.arrangeCards(0, 1);
				
				if (!screen.state.getPile().full) {
					TextLabel btnTake = screen.slots.cardSlots[0];
					btnTake.setText((getResources().getString(R.string.common_take_card)));
					TakeCardListener t = new TakeCardListener(this);
					btnTake.setListener(t);
					screen.slots.arrangeCards(1, 1);
				}
			} else {
				screen.slots.resetPositions();
			}
			break;
		// Phase 4 offers only discard, in slot 0, on the local turn.
		case 4:	
			if (screen.state.currentSeat == screen.state.mySeat) {
				TextLabel btnDiscard = screen.slots.cardSlots[0];
				btnDiscard.setText((getResources().getString(R.string.common_discard_card)));
				DiscardListener t = new DiscardListener(this);
				btnDiscard.setListener(t);
				screen.slots.arrangeCards(1, 0);
			} else {
				screen.slots.resetPositions();
			}
			break;
		// Phase 7 always clears the buttons and shows a toast on the UI thread when the local seat
		// is current.
		case 7:
			screen.slots.resetPositions();
			if (screen.state.currentSeat == screen.state.mySeat) {
				runOnUiThread(new ToastRunnable(this));
			}
			break;
		}
		// A redraw task is posted for every phase, including phases the switch does not handle,
		// such as 100.
		GameContext.engine.queue.post(new BoardRedrawTask(this));
	}

	@Override
	public final void onDealCards(int player1, int player2, int player3, int player4,
			int player5, int player6, int... cardBytes) {
		// The deal runnable runs on the UI thread, while the screen's score display is updated
		// from the calling thread.
		runOnUiThread(new DealRunnable(this));
		((ChanBoardScreen) screen).showScore(player1, player2, player3,
				player4, player5, player6, cardBytes);
	}

	@Override
	public final void onError(int seat, int error) {
		ChanBoardScreen screen = (ChanBoardScreen)this.screen;
		if (screen.state.advanced){
			// In advanced mode, error codes 1 to 5 and 22 only show a toast addressed to the local
			// player, whatever seat is passed. Any other code also marks the seat's player as
			// failed.
			boolean chongChongFailed = (error < 6 && error > 0);
			chongChongFailed |= error == 22;
			
			if (chongChongFailed){
				String msg = "Bạn phạm lỗi: " + ErrorText.describe(error);
				Toast.show(GameContext.activity, msg);
			}
			else{
			
				// The message names the local player or the seated player's name, and a penalty
				// sentence is appended; error 6, for example, takes this path.
				String msg;
				if (seat == screen.state.mySeat)
					msg = "Bạn phạm lỗi: " + ErrorText.describe(error);
				else 
					msg = screen.state.players[seat].name + " phạm lỗi: " +
					ErrorText.describe(error);
				msg += ". Cấm ù và phải đền cho những người chơi khác trong bàn";
				Toast.show(GameContext.activity, msg);
				// Marking the player failed shows the badge and hides the hint. The failed flag is
				// later checked in onAutoPlay, onCardDealt and onCardPlayed.
				Player player = screen.state.players[seat];
				player.failed = true;
				player.badge.setVisible(true);
				player.hint.setVisible(false);
			}
		}
		else{
			String msg = "Lỗi: " + ErrorText.describe(error);
			Toast.show(GameContext.activity, msg);
		}
	}

	@Override
	public final void onAutoPlay() {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		// Picks from twice the sound count and plays only when the index is in range: with 3
		// sounds, ids 0 to 2 play and ids 3 to 5 stay silent.
		int id = new Random().nextInt(SoundManager.dealSounds.length * 2);
		if (id < SoundManager.dealSounds.length) SoundManager.dealSounds[id].play();

		screen.clearSelection();
		// Forces phase 2 and starts a new turn before the marker and buttons are refreshed, so
		// they reflect the new turn.
		screen.state.phase = 2;
		screen.state.startTurn();
		screen.updateMarkerPosition();
		screen.listener.updateActionButtons();
		if (screen.state.currentSeat == screen.state.mySeat) {
			GameState state = screen.state;
			Player player = state.getLocalPlayer();
			// A failed local player sends an envelope of type 30 with an empty packet, timestamped
			// now, on the player's own turn.
			if (player.failed) {
				InPacket pkt = new InPacket();
				Envelope env = new Envelope();
				env.packet = pkt;
				env.type = 30;
				env.timestamp = System.currentTimeMillis();
				AppSession.getInstance().send(env);
			}
	
		}
	}

	/**
	 * called when user picked a card
	 */
	@Override
	public final void onCardSelected(CardValue card) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		// Same half-chance sound choice as in onAutoPlay, over the card sounds.
		int id = new Random().nextInt(SoundManager.cardSounds.length * 2);
		if (id < SoundManager.cardSounds.length) SoundManager.cardSounds[id].play();
		
		screen.clearSelection();
		
		GameState state = screen.state;
		// The rank and suit are recorded in the local player's model only when it is the local
		// player's turn.
		byte rank = card.rank, suit = card.suit;

		// make a new die
		if (state.currentSeat == state.mySeat)
			state.getLocalPlayer().addDie(rank, suit);

		// The sprite that is played starts at the local player's newly added die sprite when there
		// is one, and otherwise at the pile center.
		Sprite lastSprite = null;
		if(screen.state.currentSeat == screen.state.mySeat)// if myseat
		{
			lastSprite = screen.state.getLocalPlayer().diceList.addDie(card.rank, card.suit);
			screen.state.getLocalPlayer().diceList.relayout();
			screen.state.getLocalPlayer().diceList.refresh();
		}

		float X = screen.state.getPile().centerX;
		float Y = screen.state.getPile().centerY;
		if(lastSprite != null)
		{
			X = lastSprite.x;
			Y = lastSprite.y;
		}
		
		// In phase 2 the last die is taken from the dice of the seat that seatIndex returns for
		// the current seat; in any other phase it is the top pile card. Either list is expected to
		// be non-empty.
		if (screen.state.phase == 2) {
			int nextSeat = screen.state.seatIndex(screen.state.currentSeat);
			AnimatedSprite popped = screen.state.players[nextSeat].dice
					.remove(screen.state.players[nextSeat].dice.size() - 1);
			screen.state.getPile().discards.detach(popped);
			screen.state.getPile().discards.add(popped);
		} else {
			AnimatedSprite popped = screen.state.getPile().cards
					.remove(screen.state.getPile().cards.size() - 1);
			screen.state.getPile().discards.detach(popped);
			screen.state.getPile().discards.add(popped);
		}

		// The chosen card is added to the discards at the computed start point, and the discards
		// are laid out again.
		AnimatedSprite play = new AnimatedSprite(card.suit, card.rank, X, Y);
		screen.state.getPile().discards.detach(play);
		screen.state.getPile().discards.add(play);
		screen.state.getPile().discards.layout();
		
		// Ends in phase 4, so updateActionButtons offers discard next.
		screen.state.phase = 4;
		screen.updateMarkerPosition();
		screen.listener.updateActionButtons();
	}

	@Override
	public final void onCardDealt(byte rank, byte suit, byte lastDie) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		screen.clearSelection();
		// One fewer card is left to select. The previously highlighted sprite gets its normal
		// 35x140 size and full scale back before a new one is highlighted.
		screen.setSelectedNumber(screen.selectedNumber - 1);
		if (screen.selectedDie != null) {
			AnimatedSprite die = screen.selectedDie;
			die.width = 35;
			die.height = 140;
			die.updateBounds();
			die.alpha = 1;
			die.scaleX = die.scaleY = 1.0f;
		}

		GameState state = screen.state;
		// lastCard is stored here because onRoundEnd builds its three sprites from it.
		state.lastCard = new CardValue(suit, rank);
		++state.roundCount;

		// A dealt card appears at the horizontal screen center with y = 240, not at a seat.
		float X = GameContext.screenWidth / 2;
		float Y = 240;
		
		// make a new die
		AnimatedSprite play = new AnimatedSprite(suit, rank, X, Y);
		screen.state.getPile().cards.detach(play);
		screen.state.getPile().cards.add(play);
		screen.state.getPile().cards.layout();
		
		// The new sprite becomes the highlighted one: 40x160, squashed vertically to 0.7.
		screen.selectedDie = play;
		play.width = 40;
		play.height = 160;
		play.updateBounds();
		play.alpha = 1;
		play.scaleX = 1;
		play.scaleY = 0.7f;
		
		// Moves to phase 3. A lastDie of 1 hands control to checkTriple instead of refreshing the
		// marker and buttons here.
		screen.state.phase = 3;
		if (lastDie == 1){
			screen.checkTriple();
		}
		else{
			screen.updateMarkerPosition();
			screen.listener.updateActionButtons();
			if (state.currentSeat == state.mySeat) {
				Player player = state.getLocalPlayer();
				if (player.failed) {
					InPacket pkt = new InPacket();
					Envelope env = new Envelope();
					env.packet = pkt;
					// A failed local player on turn sends a type 117 envelope with an empty
					// packet, unlike the type 30 sent after a play.
					env.type = 117;
					env.timestamp = System.currentTimeMillis();
					AppSession.getInstance().send(env);
				}
			}
		}
	}

	@Override
	public final void onCardPlayedAt(int  player, CardValue card, ChanCardList cardList) {
		((ChanBoardScreen) screen).placeDie(player, card, cardList);
	}

	@Override
	public final void onCardPlayed(byte rank, byte suit, byte lastDie) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		
		// Five-way roll: 0 plays chip sound 0 if fewer than 20 cards remain selectable, 1 plays
		// sound 1 at a four-player table, 2 plays the sound indexed by rank if rank is below 10,
		// and 3 or 4 play nothing.
		int id = new Random().nextInt(5);
		if (id == 0 && screen.selectedNumber < 20){
			SoundManager.chipSounds[id].play();
		}else if (id == 1 && screen.state.playerCount == 4 )
			SoundManager.chipSounds[id].play();
		else if (id == 2 && rank < 10)
			SoundManager.chipSounds[rank].play();
		
		// Stored for onRoundEnd, as in onCardDealt.
		screen.state.lastCard = new CardValue(suit, rank);

		GameState state = screen.state;
		if (state.currentSeat == state.mySeat)
			state.getLocalPlayer().addDie(rank, suit);

		screen.clearSelection();
		// Any sprite still highlighted from the previous deal or play gets its normal size and
		// scale back.
		if (screen.selectedDie != null) {
			AnimatedSprite die = screen.selectedDie;
			die.width = 35;
			die.height = 140;
			die.updateBounds();
			die.alpha = 1;
			die.scaleX = die.scaleY = 1.0f;
		}
		// The played sprite starts at the local player's new die sprite on the local turn, and
		// otherwise at the pile center.
		Sprite lastSprite = null;
		if(screen.state.currentSeat == screen.state.mySeat)
		{
			lastSprite = screen.state.getLocalPlayer().diceList.addDie(rank, suit);
			screen.state.getLocalPlayer().diceList.relayout();
			screen.state.getLocalPlayer().diceList.refresh();
		}

		float X = screen.state.getPile().centerX;
		float Y = screen.state.getPile().centerY;
		if(lastSprite != null)
		{
			X = lastSprite.x;
			Y = lastSprite.y;
		}
		

		AnimatedSprite play = new AnimatedSprite(suit, rank, X, Y);
		screen.state.getPile().cards.detach(play);
		screen.state.getPile().cards.add(play);
		screen.state.getPile().cards.layout();

		
		// Highlighted like a dealt card, but squashed horizontally (scaleX 0.7) instead of
		// vertically.
		screen.selectedDie = play;
		play.width = 40;
		play.height = 160;
		play.updateBounds();
		play.alpha = 1;
		play.scaleX = 0.7f;
		play.scaleY = 1.0f;

		// A play returns to phase 2 and starts the next turn. As in onCardDealt, a lastDie of 1
		// defers to checkTriple.
		screen.state.phase = 2;
		screen.state.startTurn();
		if (lastDie == 1){
			screen.checkTriple();
		}
		else{
			screen.updateMarkerPosition();
			screen.listener.updateActionButtons();
			if (state.currentSeat == state.mySeat) {
				Player player = state.getLocalPlayer();
				if (player.failed) {
					InPacket pkt = new InPacket();
					Envelope env = new Envelope();
					env.packet = pkt;
					env.type = 30;
					env.timestamp = System.currentTimeMillis();
					AppSession.getInstance().send(env);
				}
			}
		}
	}


	@Override
	public final void onRoundEnd(int player, int dice) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		// The timer stops and the panel slides out before anything else. A dice value of 0 only
		// refreshes the marker and buttons and returns early.
		screen.timer.stop();
		screen.startSlide(ChanBoardScreen.panelX, -100.0f);
		screen.checked = false;
		if (dice == 0) {
			screen.updateMarkerPosition();
			screen.listener.updateActionButtons();
			return;
		}
		SoundManager.shuffleSound.play();
		// The winning local player gets a 10-second timer.
		if (player == screen.state.mySeat){
				screen.timer.setTime(10);
		}
		
		// Three copies of the last card go into the player's stack at 0.6 alpha. For the local
		// seat, each copy also goes into the local model and dice list and starts at that new
		// sprite. For other seats, each copy starts at the previous copy's position, beginning at
		// the pile center.
		byte rank = screen.state.lastCard.rank;
		byte suit = screen.state.lastCard.suit;
		SoundManager.dealSound.play();
		AnimatedSprite die = null;
		for (int i = 0; i < 3; i++) {
			if (player == screen.state.mySeat) {
				// make a die
				screen.state.getLocalPlayer().addDie(rank, suit);
				die = screen.state.getLocalPlayer().diceList.addDie(rank, suit);
			}
			float x = screen.state.getPile().centerX;
			float y = screen.state.getPile().centerY;
			if (die != null) {
				x = die.x;
				y = die.y;
			}
			// make a die
			die = new AnimatedSprite(suit, rank, x, y);
			die.alpha = 0.6f;
			die.scaleX = 1;
			die.scaleY = 1;
			screen.state.players[player].diceStack.detach(die);
			screen.state.players[player].diceStack.add(die);
		}
		AnimatedSprite taken;
		// The fourth card is taken from the same source as in onCardSelected: the last die of the
		// seat from seatIndex in phase 2, or else the top pile card.
		if (screen.state.phase == 2) {
			int nextSeat = screen.state.seatIndex(screen.state.currentSeat);
			taken = screen.state.players[nextSeat].dice
					.remove(screen.state.players[nextSeat].dice
							.size() - 1);
		} else {
			taken = screen.state.getPile().cards
					.remove(screen.state.getPile().cards.size() - 1);
		}
		
		// The taken sprite is reset to normal size and scale, and its alpha ends at 0.6 to match
		// the three copies.
		taken.width = 35;
		taken.height = 140;
		taken.updateBounds();
		taken.alpha = 1;
		taken.scaleX = taken.scaleY = 1.0f;
		taken.alpha = 0.6f;
		taken.scaleX = taken.scaleY = 1.0f;
		
		screen.state.players[player].diceStack.detach(taken);
		screen.state.players[player].diceStack.add(taken);
		// The taking player becomes current and the phase is set to 4, so the taking player's next
		// step is a discard.
		screen.state.currentSeat = player;
		screen.state.phase = 4;
		// The local player's hand is laid out again, and the non-standing decision branch puts the
		// single slot 0 button in place; other seats get the normal button refresh.
		if (player == screen.state.mySeat) {
			screen.state.getLocalPlayer().diceList.relayout();
			screen.state.getLocalPlayer().diceList.refresh();
			screen.listener.showDecisionButtons(true, false);
		} else
			screen.listener.updateActionButtons();
		screen.state.players[player].diceStack.layout();
	}

	/**
	 * called when a player is fined
	 */
	@Override
	public final void onPunished(int player, int money) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		screen.clearSelection();

		GameState state = screen.state;

		// Scores are prepared before any shifts are applied.
		state.prepareScores();

		// The punished player pays the stake to each other player; each other player receives 95%
		// of it, truncated. For example, a stake of 1000 at four players gives -3000 and +950
		// each.
		int lostMoney = -money * (state.playerCount - 1);
		int wonMoney = (int) (money * 0.95f);
		// Other players receive the payout when their seat is occupied, their status is not 2 and
		// they are not the punished player. The label loop below uses the same test.
		state.players[player].shift(lostMoney);
		for (int i = 0; i < state.seats; i++) {
			if (state.players[i] != null
					&& state.players[i].status != 2
					&& i != player) {
				state.players[i].shift(wonMoney);
			}
		}

		// The labels show the players' money read after the shifts above.
		Player ownerPlayer = screen.state.players[player];
		ownerPlayer
				.setLabel(GameContext.activity.getResources().getString(
						R.string.alert_punish)
						+ "\n"
						+ String.format("%,d",
								screen.state.players[player].money)
						+ " $");
		ownerPlayer.refresh();

		for (int i = 0; i < screen.state.seats; i++) {
			if (screen.state.players[i] != null
					&& screen.state.players[i].status != 2
					&& i != player) {
				Player other = screen.state.players[i];
				other.setLabel("+"
						+ String.format("%,d",
								screen.state.players[i].money)
						+ " $");
				other.refresh();
			}
		}
		// Phase 100 matches no case in updateActionButtons, so only the base update and the redraw
		// run.
		screen.state.phase = 100;
		screen.state.getLocalPlayer().relayoutCards();
		// refresh the buttons
		screen.listener.updateActionButtons();
	}

	@Override
	public final void notifyReady() {
		// A ready notice shows the declare pair in slots 0 and 3.
		screen.listener.showDeclareButtons();
	}

	@Override
	public final void onShowdown(int player, ChanCardList die1, ChanCardList die2, ChanCardList die3, CardValue remain) {
		ChanBoardScreen screen = (ChanBoardScreen)this.screen;
		// The random index is always below the sound count, so one showdown sound always plays.
		screen.slots.resetPositions();
		
		int id = new Random().nextInt(SoundManager.showSounds.length);
		if (id < SoundManager.showSounds.length) SoundManager.showSounds[id].play();
		
		screen.timer.stop();
		// slide out
		screen.startSlide(ChanBoardScreen.panelX, -100.0f);
		screen.clearSelection();

		// The winner becomes current before the groups are cleared and the dice are arranged at
		// the winner's seat center.
		screen.state.currentSeat = player;
		screen.clearGroups();
		
		// A local winner clears the message panel. Otherwise the screen's busy flag chooses
		// between two Vietnamese texts that both name the winner.
		if (player == screen.state.mySeat){
			screen.messageLabel.setText("");
			screen.messagePanel.setVisible(false);
		}
		else if (screen.busy)
			screen.showMessage("Bạn bị ù đè bởi " + screen.state.players[player].name +
					".\n Chờ xướng cước");
		else
			screen.showMessage(screen.state.players[player].name + " đã ù." +
					"\n Chờ xướng cước");
		// The draw button is placed 200 pixels right of the screen center, at y = 60.
		Sprite drawButton = screen.drawButton;
		drawButton.x = GameContext.screenWidth / 2 + 200;
		drawButton.y = 60.0f;
		drawButton.visible = true;
		drawButton.active = true;
		screen.arrangeDice(screen.state.players[player].centerX, screen.state.players[player].centerY, die1, die2, die3, remain);

		// Phase 7 makes updateActionButtons clear the buttons. A local winner also drops the
		// queued and pending messages and their ids.
		screen.state.phase = 7;
		if (screen.state.currentSeat == screen.state.mySeat) {
			screen.queueMessages.clear();
			screen.pendingMessages.clear();
			screen.pendingIds.clear();
		}
		
		// The table moves to y = 58 first, so the tooltip is centered on the table's new center.
		screen.state.getTable().setY(58.0f);
		screen.tooltip.setVisible(true);
		Sprite tooltip = screen.tooltip;
		float x = screen.state.getTable().centerX - screen.tooltip.width / 2.0f;
		float y = screen.state.getTable().centerY - screen.tooltip.height / 2.0f;
		tooltip.x = x;
		tooltip.y = y;
		tooltip.visible = true;
		tooltip.active = true;
		screen.listener.updateActionButtons();
	}

	/**
	 * The rules array needs at least four entries: the config fields and the loop below read
	 * indices 0 to 3.
	 */
	@Override
	public final void onRulesChanged(boolean regU, boolean basic, int... rules) {
		((TableConfig)this.config).allowU = regU;
		((TableConfig)this.config).basic = basic;
		((TableConfig)this.config).ruleA = rules[0];
		((TableConfig)this.config).ruleB = rules[1];
		((TableConfig)this.config).ruleC = rules[2];
		((TableConfig)this.config).ruleD = rules[3];
		ChanBoardScreen screen = (ChanBoardScreen)this.screen;
		// Advanced mode is the inverse of basic, and regU sets both allowU and requireFourPoints.
		screen.state.advanced = !basic;
		screen.state.allowU = regU;
		screen.state.requireFourPoints = regU;
		for(int i = 0; i < 4; ++i){
			screen.state.ruleValues[i] = rules[i];
		}

		
		// The label text states basic or advanced rules, with a second line added when U is
		// allowed; the rules panel is placed just below the label at x = 10.
		String text = "";
		if(screen.state.advanced) text += "Luật nâng cao";
		else text += "Luật cơ bản";
		if(screen.state.allowU) text += "\nÙ 4-11";
		screen.scoreLabel.setText(text);
		Sprite rulesPanel = screen.rulesPanel;
		float y = screen.scoreLabel.y + screen.scoreLabel.height;
		rulesPanel.x = 10;
		rulesPanel.y = y;
		rulesPanel.visible = true;
		rulesPanel.active = true;
		
		// The change toast is shown only when the interactive flag is off and the local player
		// exists with a status other than 0. The flag is always cleared afterwards, so a true
		// value suppresses the toast only once.
		if(!screen.interactive && screen.state.getLocalPlayer() != null && screen.state.getLocalPlayer().status != 0)
		{
			Toast.show(GameContext.activity, "Chủ bàn vừa thay đổi cấu hình trong bàn");
		}
		screen.interactive = false;
	}

	@Override
	public final void onCardDealt(CardValue card) {
		ChanBoardScreen screen = (ChanBoardScreen) this.screen;
		// A dealt CardValue is handled by the screen as a selection.
		screen.onCardSelected(card);
	}
	
	@Override
	public final void onCardPlayed(int player, CardValue card, int index)
	{
		// The timer stops before the die is placed at the given index.
		screen.timer.stop();
		((ChanBoardScreen) screen).placeDie(player, card, index);
	}
}
