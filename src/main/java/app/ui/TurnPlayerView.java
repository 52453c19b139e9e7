/*
 * Draws one player's seat at a turn-based game table as a tree of sprites: a root frame holding
 * the avatar with its message label, five turn indicators, an action badge, and an optional frame,
 * countdown ring, result badge and score label. buildViews and buildCountdownRing create the
 * sprites, and setTable or attachViews hang them under the table layer. The state, turn, message
 * and score setters then restyle them. For the local user the score lives in the session user's
 * money, while for others it is kept in the score field, and a timer task shrinks the countdown
 * ring and raises a one-time low-time warning.
 */
package app.ui;

import java.util.TimerTask;

/**
 * Info view of a turn-based game player.
 */
public abstract class TurnPlayerView extends Sprite {

    public String playerName = null;
    public boolean isSelf = false;
    protected float totalTime;
    protected float remainingTime;
    protected boolean warned;

    /**
     * Only used for other players; the local player's amount is the session user's money.
     */
    public int score = 0;
    public int state;
    public int turnIndex;
    public ChipSprite frameView = null;
    public ChipSprite root = null;
    public ChipSprite avatar = null;
    public ChipSprite countdownRing = null;
    public ChipSprite actionBadge = null;
    /**
     * Five slots filled by buildViews; setTurn dereferences each one, so it needs buildViews
     * first.
     */
    public ChipSprite[] indicators = new ChipSprite[5];
    public ScreenLayer table = null;
    public Card resultBadge = null;
    public Card scoreLabel = null;
    public Card messageLabel = null;

    public TimeWarningListener warningListener;
    /**
     * Sum of every amount passed to addScore, for the local player as well as for others.
     */
    public int elapsed;
    protected CountdownTask countdownTask;
    protected Grid timerTint;

    protected TurnPlayerView(float x, float y, Texture texture) {
        super(x, y, texture);
    }

    /**
     * The name is compared case-insensitively with the session user's name, so it must not be
     * null. For the local player, addMoney gets the difference to roomMoney: money 500 and
     * roomMoney 300 give addMoney(-200), which leaves 300.
     */
    public TurnPlayerView(final String name, final int roomMoney) {
        isSelf = name.equalsIgnoreCase(AppSession.getInstance().getUser().getName());

        playerName = name;
        if (!isSelf) {
            score = roomMoney;
        } else {
            final AppSession account = AppSession.getInstance();
            account.getUser().addMoney(roomMoney - account.getUser().getMoney());
        }
    }

    public final void addScore(final int gained) {
        if (isSelf) {
            AppSession.getInstance().getUser().addMoney(gained);
        } else {
            score += gained;
        }
        // The label is re-centred horizontally and set 2 units in from root.height, because its
        // width can change with the new text; root must already exist.
        if (scoreLabel != null) {
            scoreLabel.setText(DrawableUtil.formatMoney(isSelf ? AppSession.getInstance().getUser().getMoney() : score));
            scoreLabel.x = root.width / 2.0F - scoreLabel.width / 2.0F;
            scoreLabel.y = root.height - scoreLabel.height - 2.0F;
            scoreLabel.positionDirty = true;
            scoreLabel.transformDirty = true;
        }
        elapsed += gained;
    }

    public void setState(final int playerState) {
        this.state = playerState;
        // State 2 dims root and frameView to 0.2 in every channel and hides the action badge.
        // State 1 restores full colour and hides the badge, and any other value restores colour
        // and shows it. root, frameView and actionBadge must all be set.
        if (playerState == 2) {
            root.red = 0.2F;
            root.green = 0.2F;
            root.blue = 0.2F;
            root.alpha = 0.2F;
            frameView.red = 0.2F;
            frameView.green = 0.2F;
            frameView.blue = 0.2F;
            frameView.alpha = 0.2F;
            actionBadge.setVisible(false);
        } else if (playerState == 1) {
            root.red = 1.0F;
            root.green = 1.0F;
            root.blue = 1.0F;
            root.alpha = 1.0F;
            frameView.red = 1.0F;
            frameView.green = 1.0F;
            frameView.blue = 1.0F;
            frameView.alpha = 1.0F;
            actionBadge.setVisible(false);
        } else {
            root.red = 1.0F;
            root.green = 1.0F;
            root.blue = 1.0F;
            root.alpha = 1.0F;
            frameView.red = 1.0F;
            frameView.green = 1.0F;
            frameView.blue = 1.0F;
            frameView.alpha = 1.0F;
            actionBadge.setVisible(true);
        }

        // Avatar tile 1 for active players, tile 0 for state 2
        final Grid grid = avatar.getGrid();
        if (state != 2) {
            if (1 < grid.tileCount) {
                grid.setTile(1 % grid.columns, 1 / grid.columns);
            }
        } else if (grid.tileCount > 0) {
            grid.setTile(0 % grid.columns, 0 / grid.columns);
        }
    }

    public final void setTurn(final int turn) {
        turnIndex = turn;
        // Each indicator shows tile turn / 5, capped at 8, and the first turn % 5 + 1 indicators
        // are visible. For example, turn 12 gives tile 2 with three visible, and turn 47 gives
        // tile 8 (9 capped) with three visible.
        final int top = Math.min(turn / 5, 8);
        final int marked = (turn % 5) + 1;
        for (int i = 0; i < 5; i++) {
            final Grid grid = indicators[i].getGrid();
            if (top < grid.tileCount) {
                grid.setTile(top % grid.columns, top / grid.columns);
            }
            if (i < marked) {
                indicators[i].setVisible(true);
            } else {
                indicators[i].setVisible(false);
            }
        }
    }

    public final void showMessage(final String text) {
        messageLabel.setText(text);
        // An x of 50 centres the label over the 100-wide avatar that buildViews makes, and avatar
        // tile 2 is shown while a message is up.
        messageLabel.x = 50.0F - messageLabel.width / 2.0F;
        messageLabel.y = -2.0F;
        messageLabel.positionDirty = true;
        messageLabel.transformDirty = true;
        messageLabel.setVisible(true);
        final Grid grid = avatar.getGrid();
        if (2 < grid.tileCount) {
            grid.setTile(2 % grid.columns, 2 / grid.columns);
        }
    }

    public final void hideMessage() {
        messageLabel.setVisible(false);
        // Restores the same avatar tile that setState chooses: tile 0 for state 2, otherwise tile
        // 1.
        final Grid grid = avatar.getGrid();
        if (state != 2) {
            if (1 < grid.tileCount) {
                grid.setTile(1 % grid.columns, 1 / grid.columns);
            }
        } else if (grid.tileCount > 0) {
            grid.setTile(0 % grid.columns, 0 / grid.columns);
        }
    }

    public final void buildViews() {
        root = SceneFactory.createAvatarFrame();
        avatar = new ChipSprite(0.0F, -10.0F, GameContext.getAvatarGrid());
        avatar.width = 100.0F;
        avatar.height = 100.0F;
        avatar.updateVertices();

        // The label starts empty and red (1, 0, 0), and it is attached to the avatar so that it
        // moves with it.
        messageLabel = new Card(0.0F, 600.0F, GameContext.smallFont, "", 10);
        messageLabel.red = 1.0F;
        messageLabel.green = 0.0F;
        messageLabel.blue = 0.0F;

        final Grid grid = avatar.getGrid();
        if (state != 2) {
            if (1 < grid.tileCount) {
                grid.setTile(1 % grid.columns, 1 / grid.columns);
            }
        } else if (grid.tileCount > 0) {
            grid.setTile(0 % grid.columns, 0 / grid.columns);
        }
        avatar.attachChild(messageLabel);
        root.attachChild(avatar);

        for (int i = 0; i < 5; i++) {
            indicators[i] = new ChipSprite(0.0F, 500.0F, GameContext.getIndicatorGrid());
            root.attachChild(indicators[i]);
            indicators[i].x = 7.0F;
            // Each indicator is stepped one indicator height further from root.height, so index 0
            // sits 30 units in and the later ones stack away from it.
            indicators[i].y = root.height - i * indicators[i].height - 30.0F;
            indicators[i].positionDirty = true;
            indicators[i].transformDirty = true;
        }

        actionBadge = new ChipSprite(0.0F, 0.0F, GameContext.getBadgeGrid());
        // Z index 100 is the same value attachResult gives resultBadge.
        actionBadge.setZIndex(100);
        root.attachChild(actionBadge);
        actionBadge.x = -8.0F;
        actionBadge.y = -15.0F;
        actionBadge.positionDirty = true;
        actionBadge.transformDirty = true;
    }

    public final void buildCountdownRing() {
        // timerTint keeps the ring's grid so that CountdownTask can recolour it on each tick.
        this.timerTint = GameContext.getTimerGrid();
        countdownRing = new ChipSprite(2.0F, 0.0F, timerTint);
        countdownRing.height = 24.0F;
        countdownRing.updateVertices();

        final Grid grid = countdownRing.getGrid();
        if (grid.tileCount > 0) {
            grid.setTile(0 % grid.columns, 0 / grid.columns);
        }

        // A width of 0 hides the ring until the first tick after startCountdown gives it a width;
        // stopCountdown returns it to 0.
        countdownRing.width = 0.0F;
        countdownRing.updateVertices();
    }

    public final boolean attachViews() {
        // Without a table, nothing is attached and false is returned. With one, each piece is
        // attached only while it has no parent, so repeated calls do not attach it twice.
        if (table == null) {
            return false;
        }
        if (root != null && root.parent == null) {
            root.x = centerX - root.width / 2.0F;
            root.y = centerY - root.height / 2.0F;
            root.positionDirty = true;
            root.transformDirty = true;
            table.attachChild(root);
        }
        if (countdownRing != null && countdownRing.parent == null) {
            // The ring goes under root, so root must exist whenever countdownRing does.
            root.attachChild(countdownRing);
        }
        if (frameView != null && frameView.parent == null) {
            frameView.x = root.width / 2.0F - frameView.width / 2.0F;
            frameView.y = root.height / 2.0F - frameView.height / 2.0F;
            frameView.positionDirty = true;
            frameView.transformDirty = true;
            root.attachChild(frameView);
        }
        return true;
    }

    public final boolean attachResult() {
        // This runs only for a resultBadge that is not yet attached. scoreLabel and root must be
        // non-null, because they are positioned and attached together with it.
        if (resultBadge != null && resultBadge.parent == null) {
            resultBadge.x = root.width / 2.0F - resultBadge.width / 2.0F;
            resultBadge.y = 2.0F;
            resultBadge.positionDirty = true;
            resultBadge.transformDirty = true;
            resultBadge.setZIndex(100);
            scoreLabel.x = root.width / 2.0F - scoreLabel.width / 2.0F;
            scoreLabel.y = root.height - scoreLabel.height - 2.0F;
            scoreLabel.positionDirty = true;
            scoreLabel.transformDirty = true;
            root.attachChild(resultBadge);
            root.attachChild(scoreLabel);
            return true;
        }
        return false;
    }

    public final void centerRoot() {
        root.x = centerX - root.width / 2.0F;
        root.y = centerY - root.height / 2.0F;
        root.positionDirty = true;
        root.transformDirty = true;
    }

    public boolean bindTable() {
        if (table == null) {
            return false;
        }

        // Each call registers one more PendingCommandRunner, so calling it twice registers two.
        table.callbacks.register(new PendingCommandRunner(this));
        return true;
    }

    public void setTable(final ScreenLayer table) {
        // The table is stored before attaching so that attachViews sees it; attachResult returns
        // false and does nothing when there is no result badge.
        this.table = table;
        attachViews();
        attachResult();
    }

    /**
     * Starts the countdown timer, which ticks every 200ms.
     */
    public final synchronized void startCountdown(final float duration) {
        // One tick subtracts 0.2 every 200 ms, so duration is in seconds. For example, 10 gives 50
        // ticks. A countdown still running is stopped first.
        stopCountdown();
        totalTime = duration;
        remainingTime = duration;
        warned = false;
        countdownTask = new CountdownTask();
        GameContext.timer.scheduleAtFixedRate(countdownTask, 200L, 200L);
    }

    public final synchronized void stopCountdown() {
        if (countdownTask != null) {
            // Nothing happens when no countdown is running. Otherwise the remaining time is
            // zeroed, the task is cancelled and the ring is collapsed to width 0, so countdownRing
            // must exist once a countdown has started.
            remainingTime = 0.0F;
            countdownTask.cancel();
            countdownTask = null;
            countdownRing.width = 0.0F;
            countdownRing.updateVertices();
        }
    }

    /**
     * Countdown timer ticker task that updates the UI every 200ms
     */
    public final class CountdownTask extends TimerTask {
        @Override
        public final void run() {
            // The colour level scales the remaining fraction onto 0 to 127: 5 seconds left of 10
            // gives 63.
            timerTint.setColorLevel((int) (remainingTime / totalTime * 127.0F));

            // Shrink the ring with the remaining time
            countdownRing.width = 93.0F * (remainingTime / totalTime);
            // The width starts at 93 and falls linearly with the remaining fraction; 5 seconds
            // left of 10 gives 46.5.
            countdownRing.updateVertices();
            // The tile is the elapsed fraction times 3, truncated: 4 seconds left of 10 gives 6 *
            // 3 / 10 = 1.8, so tile 1.
            final int tile = (int) ((totalTime - remainingTime) * 3.0F / totalTime);
            final Grid grid = countdownRing.getGrid();
            if (tile < grid.tileCount) {
                grid.setTile(tile % grid.columns, tile / grid.columns);
            }
            root.invalidate();

            // The decrement comes after drawing, so the first tick draws the full duration.
            remainingTime -= 0.2F;
            // Stop the countdown when time is over
            if (remainingTime <= 0.0F) {
                // This resets the ring and drops the task, unless a new countdown has taken its
                // place; the check holds the lock that startCountdown takes.
                synchronized (TurnPlayerView.this) {
                    if (countdownTask == this)
                        stopCountdown();
                }
            }
            // Notify the listener when remaining time is low
            if (!warned && remainingTime <= 5.0F) {
                // warned makes the warning fire once per countdown, and startCountdown resets it.
                // Because the check follows the decrement, a countdown of 5 seconds or less warns
                // on its first tick, and the listener is called on the GameContext.timer thread.
                warned = true;
                if (warningListener != null) {
                    warningListener.onTimeWarning();
                }
            }
        }
    }
}
