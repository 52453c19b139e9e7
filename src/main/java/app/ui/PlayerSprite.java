/*
 * A player piece drawn from a grid sheet, whose cell comes from its col, row and state. The static
 * variant picks the image set, and variant 1 skips the arrow and shadow sprites. moveTo runs a
 * MoveTask on the shared timer every 20 ms, sliding the sprite to a target over 0.3 s. toggleState
 * flips state: in variant 1 it redraws at once, otherwise an AnimationTask steps frames 0 to 5 or
 * back, then calls refresh. moveTask is shared with the timer thread and guarded by the sprite's
 * monitor.
 */
package app.ui;

import java.util.TimerTask;

public class PlayerSprite extends ImageSprite {

	/**
	 * Static and read in the constructor, so it must be set before pieces are created, and it
	 * applies to all of them.
	 */
	public static int variant;
	public int index;
	protected ImageSprite arrowSprite;
	protected ImageSprite shadowSprite;
	public byte col = 1;
	public MoveTask moveTask;
	public byte row = 0;
	public int state;

	public final class MoveTask extends TimerTask {
		float deltaX;
		float deltaY;
		private float duration;
		private float remaining;
		float targetX;
		float targetY;

		public MoveTask(float targetX, float targetY) {
			this.duration = 0.3f;
			this.remaining = 0.3f;
			this.targetX = targetX;
			this.targetY = targetY;
			// The distance is taken from the position at creation time, and each tick places the
			// sprite from it afresh rather than adding steps.
			this.deltaX = targetX - PlayerSprite.this.x;
			this.deltaY = targetY - PlayerSprite.this.y;
		}

		@Override
		public final void run() {
			// Each 20 ms tick takes 0.02 off, so the 0.3 s move lasts 15 ticks.
			this.remaining -= 0.02f;
			if (this.remaining < 0.0f) {
				this.remaining = 0.0f;
			}
			Sprite sprite = PlayerSprite.this;
			// With 0.15 remaining, the sprite sits half the distance short of the target; at zero
			// it is exactly on the target.
			float newX = this.targetX - ((this.deltaX * this.remaining) / this.duration);
			float newY = this.targetY - ((this.deltaY * this.remaining) / this.duration);
			sprite.x = newX;
			sprite.y = newY;
			sprite.dirty = true;
			sprite.visible = true;
			// A move started since then is not this task's to cancel.
			synchronized (PlayerSprite.this) {
				if (this.remaining <= 0.0f && PlayerSprite.this.moveTask == this) {
					PlayerSprite.this.cancelMove();
				}
			}
		}
	}

	public PlayerSprite(byte col, byte row, float x, float y) {
		super(x, y, variant == 0 ? GameContext.getPlayerImageA() : GameContext
				.getPlayerImageB());
		this.state = 1;
		// Only non-1 variants create the arrow and shadow and add a SeatListener to the top layer;
		// refresh touches them only in those variants.
		if (variant != 1) {
			this.arrowSprite = new ImageSprite(0.0f, 0.0f,
					GameContext.getArrowImage());
			this.shadowSprite = new ImageSprite(0.0f, 0.0f,
					GameContext.getShadowImage());
			GameContext.engine.top().listeners
					.add(new SeatListener(this));
			Sprite sprite = this.arrowSprite;
			sprite.x = 4.0f;
			sprite.y = 0.0f;
			sprite.dirty = true;
			sprite.visible = true;
			sprite = this.shadowSprite;
			sprite.x = -3.0f;
			sprite.y = 24.0f;
			sprite.dirty = true;
			sprite.visible = true;
		}
		this.col = col;
		this.row = row;
		refresh();
	}

	public final void setPosition(byte col, byte row) {
		this.col = col;
		this.row = row;
		refresh();
	}

	public final class AnimationTask extends TimerTask {
		int frame;
		int step;

		public AnimationTask(int state) {
			// State 0 plays frames forward from 0, and any other state plays them backward from 5.
			if (state == 0) {
				this.frame = 0;
				this.step = 1;
				return;
			}
			this.frame = 5;
			this.step = -1;
		}

		@Override
		public final void run() {
			ImageSprite spr = PlayerSprite.this;
			int cellIndex = this.frame;
			Grid grid = spr.getGrid();
			if (cellIndex < grid.cellCount) {
				int cols = grid.columns;
				int x = cellIndex % cols;
				int y = cellIndex / cols;
				grid.setCell(x, y);
			}
			this.frame += this.step;
			// Six frames are shown, then the task stops on leaving the range, for example when
			// frame reaches 6. refresh then draws the settled frame for the new state.
			if (this.frame > 5 || this.frame < 0) {
				cancel();
				PlayerSprite.this.refresh();
			}
		}
	}

	public final void resetState() {
		this.state = 0;
		refresh();
	}

	public final void setState(int state) {
		this.state = state;
		refresh();
	}

	public final void toggleState() {
		if (variant == 1) {
			this.state = 1 - this.state;
			refresh();
			return;
		}
		AnimationTask anim = new AnimationTask(this.state);
		// State flips before the animation runs, so the refresh at its end draws the new state.
		this.state = 1 - this.state;
		GameContext.timer.scheduleAtFixedRate(anim, 0L, 20L);
	}

	public final void moveTo(float targetX, float targetY) {
		// Any running move is cancelled first, so only one task moves the sprite at a time.
		cancelMove();
		synchronized (this) {
			this.moveTask = new MoveTask(targetX, targetY);
			GameContext.timer.scheduleAtFixedRate(this.moveTask, 20L, 20L);
		}
	}

	public final synchronized void cancelMove() {
		if (this.moveTask != null) {
			this.moveTask.cancel();
			this.moveTask = null;
		}
	}

	public final synchronized void refresh() {
		if (variant == 1) {
			if (this.state == 0) {
				// In variant 1, state 0 uses the fixed cell 2,4; otherwise col is one-based, so
				// col 1 uses grid column 0.
				getGrid().setCell(2, 4);
			} else {
				int cellIndex = col - 1;
				getGrid().setCell(cellIndex, row);
			}
		} else {
			if (this.state == 0) {
				Grid grid = getGrid();
				if (grid.cellCount > 0) {
					int cols = grid.columns;
					grid.setCell(0 % cols, 0 / cols);
				}
				this.arrowSprite.setVisible(false);
				this.shadowSprite.setVisible(false);
				return;
			}
			Grid grid = getGrid();
			if (5 < grid.cellCount) {
				int cols = grid.columns;
				grid.setCell(5 % cols, 5 / cols);
			}
			// Rows 1 and 2 use the arrow's second frame row, and other rows use the first.
			int frame = (row == 1 || row == 2) ? 1 : 0;
			// Column 1 maps to arrow cell 12, and any other col n maps to n minus 2, so col 3 uses
			// cell 1.
			if (col == 1) {
				arrowSprite.getGrid().setCell(12, frame);
			} else {
				arrowSprite.getGrid().setCell(col - 2, frame);
			}
			int rowPos = row;
			Grid shadowGrid = shadowSprite.getGrid();
			// The row number is also the shadow's cell index, wrapped across the shadow grid's
			// columns.
			if (rowPos < shadowGrid.cellCount) {
				int cols = shadowGrid.columns;
				shadowGrid.setCell(rowPos % cols, rowPos / cols);
			}
			this.arrowSprite.setVisible(true);
			this.shadowSprite.setVisible(true);
			return;
		}
	}

}
