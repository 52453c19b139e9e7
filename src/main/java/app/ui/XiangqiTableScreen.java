/*
 * Builds and runs the table screen for a Chinese chess game on a 480-unit-wide logical screen. The
 * constructor sizes the board from the screen height and the top seat's position, then fills the
 * static geometry fields that getColumnX, getRowY and the piece sizes read. It also creates the
 * board, the 32 pieces, the move marks and the overlays. Timing values arrive in onReceiveSetup,
 * startGame calls beginMatch to assign sides, and each incoming move goes through movePiece, which
 * mirrors coordinates for a flipped board, finds any capture, animates the piece, flips
 * currentTurn and restarts the mover's clock. onMoveEnded settles the stake between seats and sets
 * phase 100. Pieces 0..15 belong to side 0 and 16..31 to side 1, and the geometry is static, so
 * every instance shares it.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

import java.util.List;
import java.util.TimerTask;

/**
 * Base table screen for Chinese chess: lays out the board, the 32 piece views,
 * the move marks and the overlay widgets, and moves pieces on the board.
 */
public abstract class XiangqiTableScreen extends TwoSeatBoardScreen {

    public static float boardMarginX;

    public static float boardMarginTop;

    public static float boardMarginBottom;

    public static float rowSpacing;

    public static float boardWidth;

    public static float boardHeight;

    public static float boardCenterY;

    public static float slotWidth;

    public static float boardPaddingY;

    public static float dotWidth;

    public static float slotHeight;

    public static float dotHeight;

    public static float boardOffsetX;

    public static float leftSlotX;

    public static float leftSlotY;

    public static float dotX;

    public static float dotY;

    public static float dotY2;

    public static float colSpacing;

    /**
     * Piece size as a fraction of column spacing; the constructor raises it to 1.04 when it
     * shrinks the board for narrow screens.
     */
    public static float pieceScale = 0.96f;

    public static int spriteHeight = 50;

    public static int spriteWidth = 180;

    public static int ghostWidth = 140;

    public static int ghostHeight = 40;

    public static float scrollStep = 2.0f;

    public static float panelWidth = 240;

    public static float panelHeight = 240;

    /**
     * Centers the banner horizontally on the 480-wide screen: 240 - 120 = 120.
     */
    public static float panelX = 240 - panelWidth / 2;

    /**
     * Static initializer, so this reads GameAssets.screenHeight once, when the class is first
     * initialized, and does not follow later changes.
     */
    public static float panelY = GameAssets.screenHeight / 2 - panelHeight / 2;

    public ChessPiece[] pieces;

    /**
     * Index into pieces of the piece under the selection mark, or -1 when nothing is selected.
     */
    public int selectedPiece;

    public int redSeatIndex;

    public int blackSeatIndex;

    /**
     * True when the local host sits at the black seat; movePiece then mirrors incoming
     * coordinates, and resetPieces passes it to each piece.
     */
    public boolean flipped;

    public TickTask tickTask;

    public SceneButton resignButton;

    public SceneButton drawButton;

    public int currentTurn;

    public int startSeconds;

    public int moveSeconds;

    /**
     * beginMatch sets it to 0 or -1; movePiece holds it at -1 while a move plays and then restores
     * it.
     */
    public int pendingPiece;

    public ChipSprite boardSprite;

    public TextLabel centerPanel;

    public TextLabel leftPanel;

    public TextLabel rightPanel;

    /**
     * Twenty small marks that hideMarks parks at y -200, the off-board position this class uses
     * for hidden sprites.
     */
    public ChipSprite[] markers;

    public ChipSprite selectionMark;

    public ChipSprite fromMark;

    public ChipSprite toMark;

    public ChipSprite turnMark;

    public ChipSprite checkMark;

    public ChipSprite highlightFrame;

    public ChipSprite overlay;

    public ChipSprite messageBanner;

    @Override
    public final TurnPlayerView getActiveSeatView() {
        // Both final overrides return the narrower CountdownScene views from activeSeatView and
        // getSeat.
        return activeSeatView();
    }

    @Override
    public final TurnPlayerView getSeatView(int seatIndex) {
        return getSeat(seatIndex);
    }

    public XiangqiTableScreen(GameTableActivity gameTableActivity) {
        super(gameTableActivity);
        this.pieces = new ChessPiece[32];
        // -1 means no piece is selected or pending.
        this.selectedPiece = -1;
        this.pendingPiece = -1;
        this.markers = new ChipSprite[20];
        boardWidth = 480.0f;
        boardCenterY = GameAssets.screenHeight / 2;

        // The board shrinks when its top half would run into the top seat's area. For example,
        // with screenHeight 800 and yForState(0) 120, the check is 120 + 24 + 302.4 > 400. On a
        // wider screen the board becomes (400 - 144) * 10 / 6.3 ≈ 406.3 wide, which turns the
        // check into an equality.
        if (CountdownScene.yForState(0) + 24.0f + boardWidth * 6.3 / 10.0 > GameAssets.screenHeight / 2) {
            if (GameAssets.getScreenWidth(activity) <= 440.0f) {
                boardWidth = 440.0f;
                CountdownScene.barWidth = 40.0f;
                boardCenterY += 10.0f;
                pieceScale = 1.04f;
            } else {
                boardWidth = (GameAssets.screenHeight / 2 - CountdownScene.yForState(0) - 24.0f) * 10.0f / 6.3f;
            }
        }

        // The height keeps a fixed ratio to the width; at width 480 it is about 563.7.
        boardHeight = boardWidth * 734.0f / 625.0f;
        boardOffsetX = boardWidth * 0.057f;
        boardMarginX = boardWidth * 0.115f;
        boardMarginTop = boardHeight * 0.073f;
        boardMarginBottom = boardHeight * 0.098f;
        boardPaddingY = boardHeight * 0.248f;
        // Nine columns give eight gaps; at width 480 this is (480 - 55.2) / 8 = 53.1, and the
        // matching rowSpacing is about 53.0.
        colSpacing = (boardWidth - boardMarginX) / 8.0f;
        rowSpacing = (boardHeight - boardPaddingY) / 8.0f;
        slotWidth = boardWidth / 3.0f;
        slotHeight = boardWidth / 3.0f;
        // The turn slot is a square of a third of the board width, centered on x 240 and on the
        // top seat's y.
        leftSlotX = 240 - slotWidth / 2.0f;
        leftSlotY = CountdownScene.yForState(0) - slotHeight / 2.0f;
        dotWidth = boardWidth / 3.0f;
        dotHeight = boardWidth / 3.0f;
        // dotY and dotY2 sit a quarter board height from the center on each side. showResult puts
        // checkMark at one of them according to the seat's side.
        dotX = 240 - dotWidth / 2.0f;
        // The lower half is side 0's, the upper half side 1's.
        dotY = boardCenterY + boardHeight / 4.0f - dotHeight / 2.0f;
        dotY2 = boardCenterY - boardHeight / 4.0f - dotHeight / 2.0f;

        // Pieces are square; at width 480 and scale 0.96 each is about 51 units.
        ChessPiece.pieceWidth = colSpacing * pieceScale;
        ChessPiece.pieceHeight = colSpacing * pieceScale;

        boardSprite = new BoardSprite(this, GameAssets.getBoardImage());
        boardSprite.setSize(boardWidth, boardHeight);
        // Centers the board horizontally: offset 0 at width 480, 20 at width 440.
        boardSprite.setPosition((480 - boardWidth) / 2.0f, boardCenterY - boardHeight / 2.0f);
        registerTouchArea(boardSprite);
        addSprite(boardSprite);

        createPieces();

        // Each label starts at y -200, so it stays hidden until layoutDialogs places it.
        centerPanel = new TextLabel(-200.0f, GameAssets.getLabelFont(), GameAssets.labelStyle);
        centerPanel.setZOrder(170);
        centerPanel.autoWidth = false;
        centerPanel.setSize(spriteWidth, spriteHeight);
        centerPanel.offsetY = 1;
        addSprite(centerPanel);
        registerTouchArea(centerPanel);

        leftPanel = new TextLabel(-200.0f, GameAssets.getLabelFont(), GameAssets.labelStyle);
        leftPanel.setZOrder(170);
        leftPanel.autoWidth = false;
        leftPanel.setSize(spriteWidth, spriteHeight);
        leftPanel.offsetY = 1;
        addSprite(leftPanel);
        registerTouchArea(leftPanel);

        rightPanel = new TextLabel(-200.0f, GameAssets.getLabelFont(), GameAssets.labelStyle);
        rightPanel.setZOrder(170);
        rightPanel.autoWidth = false;
        rightPanel.setSize(spriteWidth, spriteHeight);
        rightPanel.offsetY = 1;
        addSprite(rightPanel);
        registerTouchArea(rightPanel);

        sceneLoader.start();

        selectionMark = new ChipSprite(0.0f, -200.0f, GameAssets.getSelectionImage());
        // The selection ring is 10% larger than a piece and pivots on its center, the point
        // TickTask scrolls around.
        selectionMark.setSize(ChessPiece.pieceWidth * 1.1f, ChessPiece.pieceHeight * 1.1f);
        selectionMark.setPivot(selectionMark.width / 2.0f, selectionMark.height / 2.0f);
        addSprite(selectionMark);

        // Scrolls selectionMark by scrollStep every 20 ms, until the screen leaves its window.
        tickTask = new TickTask();
        GameAssets.timer.scheduleAtFixedRate(tickTask, 20L, 20L);

        // The markers are half a piece in size, and the marker count matches the 20 slots that
        // hideMarks clears.
        for (int i = 0; i < 20; ++i) {
            markers[i] = new ChipSprite(0.0f, -200.0f, GameAssets.getMarkerImage());
            markers[i].setSize(ChessPiece.pieceWidth * 0.5f, ChessPiece.pieceHeight * 0.5f);
            addSprite(markers[i]);
        }

        fromMark = new ChipSprite(0.0f, -200.0f, GameAssets.getDotImage());
        fromMark.setSize(ChessPiece.pieceWidth * 0.6f, ChessPiece.pieceHeight * 0.6f);
        addSprite(fromMark);

        toMark = new ChipSprite(0.0f, -200.0f, GameAssets.getDotImage());
        toMark.setSize(ChessPiece.pieceWidth * 1.1f, ChessPiece.pieceHeight * 1.1f);
        addSprite(toMark);

        turnMark = new ChipSprite(leftSlotX, leftSlotY, GameAssets.getTurnImage());
        turnMark.setSize(slotWidth, slotHeight);
        turnMark.setVisible(false);
        turnMark.setZOrder(20);
        addSprite(turnMark);

        checkMark = new ChipSprite(0.0f, 0.0f, GameAssets.getCheckImage());
        checkMark.setSize(dotWidth, dotHeight);
        checkMark.setPivot(dotWidth / 2.0f, dotHeight / 2.0f);
        checkMark.setVisible(false);
        checkMark.setZOrder(20);
        addSprite(checkMark);

        highlightFrame = new ChipSprite(0.0f, 0.0f, GameAssets.getHighlightFrame());
        highlightFrame.setSize(ghostWidth, ghostHeight);
        // Centered horizontally, with its center placed 0.6 of its height past the board edge at
        // the smaller y; alignDialogs later centers dialogFrame on it.
        highlightFrame.setPosition(240 - highlightFrame.width / 2.0f,
                boardCenterY - boardHeight / 2.0f - highlightFrame.height * 0.6f);
        dialogFrame.setZOrder(10);
        titleX = 223;
        titleY = 2;
        hintX = 220;
        hintY = 20;
        dialogTitle.setPosition(titleX, titleY);
        dialogHint.setPosition(hintX, hintY);

        overlay = new ChipSprite(0.0f, 0.0f, GameAssets.getOverlayImage());
        overlay.setSize(480.0f, GameAssets.screenHeight);
        // overlay at z 999 with a translucent grey tint covers everything but messageBanner at z
        // 1000; startGame shows both.
        overlay.setZOrder(999);
        overlay.setTint(0.4f, 0.4f, 0.4f, 0.4f);
        overlay.setVisible(false);
        addSprite(overlay);

        messageBanner = new ChipSprite(panelX, panelY, GameAssets.getBannerImage());
        messageBanner.setSize(panelWidth, panelHeight);
        messageBanner.setZOrder(1000);
        messageBanner.setVisible(false);
        addSprite(messageBanner);

        tableLoader.start();
    }

    @Override

    public final void alignDialogs(int n) {
        super.alignDialogs(n);
        // Calls super first, then re-centers dialogFrame on x 240 and on the vertical center of
        // highlightFrame.
        dialogFrame.setPosition(240 - dialogFrame.width / 2.0f, highlightFrame.y + highlightFrame.height / 2.0f - dialogFrame.height / 2.0f);
    }

    /**
     * Clears all three labels first. In crossLayout, left and right go at x 120 and 360 just past
     * the center line and center just the other way. Otherwise leftPanel ends centered on x 240,
     * or at x 120 beside centerPanel at x 360 when simpleLayout is set.
     */
    public final void layoutDialogs(boolean crossLayout, boolean simpleLayout) {
        hideDialogs();
        if (crossLayout) {
            leftPanel.setPosition(120.0f - leftPanel.width / 2.0f, boardCenterY - leftPanel.height - 5.0f);
            rightPanel.setPosition(360.0f - rightPanel.width / 2.0f, boardCenterY - rightPanel.height - 5.0f);
            centerPanel.setPosition(240 - centerPanel.width / 2.0f, boardCenterY + 5.0f);
            return;
        }

        leftPanel.setPosition(240 - leftPanel.width / 2.0f, boardCenterY - leftPanel.height / 2.0f);
        if (simpleLayout) {
            centerPanel.setPosition(240 - centerPanel.width / 2.0f, boardCenterY - centerPanel.height / 2.0f);
        }

        if (simpleLayout) {
            leftPanel.setPosition(120.0f - leftPanel.width / 2.0f, boardCenterY - leftPanel.height / 2.0f);
            centerPanel.setPosition(360.0f - centerPanel.width / 2.0f, boardCenterY - centerPanel.height / 2.0f);
        }
    }

    public final void hideDialogs() {
        // Parking at y -200 hides the labels without removing them from the scene or its touch
        // areas.
        centerPanel.setPosition(0.0f, -200.0f);
        rightPanel.setPosition(0.0f, -200.0f);
        leftPanel.setPosition(0.0f, -200.0f);
    }

    public final void layoutBoardButtons() {
        // Right-aligns resign at x 470 on topBar's row and puts draw 20 units to its left; it
        // needs initButtons to have created both buttons.
        resignButton.setPosition(470.0f - resignButton.width, topBar.y);
        drawButton.setPosition(resignButton.x - drawButton.width - 20.0f, topBar.y);
    }

    @Override

    protected final void initButtons() {
        super.initButtons();
        // The top-bar buttons chain left to right with 10-unit gaps, so each position depends on
        // the one set before it.
        topBar.setPosition(10.0f, GameAssets.screenHeight - 10 - topBar.height);
        undoButton.setPosition(topBar.x + topBar.width + 10.0f, topBar.y);
        drawOfferButton.setPosition(undoButton.x + undoButton.width + 10.0f, topBar.y);
        menuButton.setPosition(drawOfferButton.x + drawOfferButton.width + 10.0f, topBar.y);
        resignButton = new SceneButton(0.0f, 0.0f, GameAssets.getResignImage());
        resignButton.setOnClick(new ResignClickListener(this));
        addSprite(resignButton);
        registerTouchArea(resignButton);
        drawButton = new SceneButton(0.0f, 0.0f, GameAssets.getDrawImage());
        drawButton.setOnClick(new DrawClickListener(this));
        addSprite(drawButton);
        registerTouchArea(drawButton);
        // Resign and draw stay parked at y -100 until layoutBoardButtons moves them into place.
        resignButton.setPosition(0.0f, -100.0f);
        drawButton.setPosition(0.0f, -100.0f);
    }

    @Override

    protected final ChipSprite createBackground() {
        final ChipSprite chipSprite;
        (chipSprite = new ChipSprite(0.0f, 0.0f, GameAssets.getScreenBackground())).setSize(480.0f, GameAssets.screenHeight);
        return chipSprite;
    }

    private void resetSeatClocks() {
        // Resets the clock of every occupied seat to startSeconds.
        for (int i = 0; i < this.getGame().seatCount; ++i) {

            if (!(this.getGame().seats[i] == null)) {
                this.getSeat(i).setSecondsLeft(startSeconds);
            }
        }
    }

    @Override

    public boolean onReceiveSetup(final InPacket in) {
        // A false result from super stops the method before the two timing bytes are read.
        if (!super.onReceiveSetup(in)) {
            return false;
        }
        // These two bytes follow whatever super.onReceiveSetup consumed and must be read in this
        // order: the per-seat starting seconds, then the limit passed to startSeatTimer.
        startSeconds = in.reader.readByte();
        moveSeconds = in.reader.readByte();
        // Clocks are reset after the read, so occupied seats show the new startSeconds and not the
        // old value.
        resetSeatClocks();
        return true;
    }

    public static void showDrawAccepted() {
        DialogHelper.show(GameAssets.context, "Hai đối thủ đã bắt tay nhau đồng ý hòa");
    }

    public static void showDrawRejected() {
        DialogHelper.show(GameAssets.context, "Đối phương đã từ chối hòa");
    }

    /**
     * A negative index, as movePiece passes when nothing was captured, does nothing. Otherwise the
     * piece slides toward the seat whose side is currentTurn, which is still the mover because
     * movePiece flips the turn only after this returns. The piece is then parked at (-100, -100).
     */
    public void capturePiece(final int pieceIndex) {
        if (pieceIndex < 0) {
            return;
        }
        pieces[pieceIndex].captured = true;

        for (int i = 0; i < this.state.seatCount; ++i) {

            // Seats that are empty or whose state is 2 are skipped, and only the first match is
            // used.
            if (!(this.state.seats[i] == null) && !(this.getSeat(i).state == 2) && this.getSeat(i).side == currentTurn) {
                pieces[pieceIndex].moveTo(this.getSeat(i).centerX, this.getSeat(i).centerY);
                break;
            }
        }
        try {
            // Blocks the calling thread for 600 ms so the slide plays before the piece is parked.
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        pieces[pieceIndex].setPosition(-100.0f, -100.0f);
    }

    public final void movePiece(byte col, byte row, byte destCol, byte destRow, final int timerAfter) {
        // pendingPiece is held at -1 while the move plays and restored at the end, whatever it was
        // on entry.
        final int savedPending = this.pendingPiece;
        this.pendingPiece = -1;
        cancelTimers();

        for (int j = 0; j < this.state.seatCount; ++j) {

            // Sets the mover's remaining seconds to timerAfter before the turn passes.
            if (!(this.state.seats[j] == null) && !(this.getSeat(j).state == 2) && this.getSeat(j).side == currentTurn) {
                this.getSeat(j).setSecondsLeft(timerAfter);
                break;
            }
        }
        // Mirror the coordinates when the board is shown flipped.
        if (flipped) {
            // For example, row 2, col 1 becomes row 7, col 7.
            row = (byte) (9 - row);
            destRow = (byte) (9 - destRow);
            col = (byte)(8 - col);
            destCol = (byte)(8 - destCol);
        }
        int capturedIndex = -1;

        // The capture search runs on the destination square before the mover is found. Marking the
        // captured piece first keeps it out of fillBoard, so the board passed to hasLegalMove
        // shows only the mover on that square.
        for (int k = 0; k < 32; ++k) {

            if (!pieces[k].captured && pieces[k].col == destCol && pieces[k].row == destRow) {
                capturedIndex = k;
                break;
            }
        }
        if (capturedIndex >= 0) {
            pieces[capturedIndex].captured = true;
        }

        // Only pieces not captured are matched, so the mover is the live piece on the source
        // square.
        for (int l = 0; l < 32; ++l) {

            if (!pieces[l].captured && pieces[l].col == col && pieces[l].row == row) {
                selectedPiece = l;
                break;
            }
        }
        // Both marks are centered on board points found with the same formula as getColumnX and
        // getRowY.
        fromMark.setPosition((480 - boardWidth) / 2.0f + boardOffsetX + col * colSpacing - fromMark.width / 2.0f, getRowY(row) - fromMark.height / 2.0f);
        toMark.setPosition((480 - boardWidth) / 2.0f + boardOffsetX + destCol * colSpacing - toMark.width / 2.0f, getRowY(destRow) - toMark.height / 2.0f);
        final ChessPiece piece;
        (piece = pieces[selectedPiece]).col = destCol;
        piece.row = destRow;
        // The piece's col and row change at once, while the on-screen slide runs as a MoveTick
        // every 20 ms on the shared timer.
        piece.updatePosition();

        // The task is created and scheduled while holding the piece's lock.
        synchronized (piece) {
            float targetX = (480 - boardWidth) / 2.0f + boardOffsetX + piece.col * colSpacing - ChessPiece.pieceWidth / 2.0f;
            float targetY = getRowY(piece.row) - ChessPiece.pieceHeight / 2.0f;
            piece.moveTask = piece.new MoveTick(targetX, targetY);
            GameAssets.timer.scheduleAtFixedRate(piece.moveTask, 20L, 20L);
        }
        if (selectedPiece >= 0) {
            selectionMark.setPosition(0.0f, -200.0f);
            hideMarks();
            selectedPiece = -1;
        }
        final byte[][] board = new byte[9][10];
        this.fillBoard(board);
        // Sound is chosen only when the mover's side cannot reach the opposing king: illegalSound
        // without a capture, moveSound with one.
        if (!this.hasLegalMove(currentTurn, board)) {
            if (capturedIndex < 0) {
                SoundManager.illegalSound.play();
            } else {
                SoundManager.moveSound.play();
            }
        }
        try {
            // This 400 ms pause plus the 600 ms in capturePiece blocks the calling thread for
            // about one second when a piece is taken.
            Thread.sleep(400L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.capturePiece(capturedIndex);
        // currentTurn alternates between 0 and 1; the other side's clock then starts from
        // moveSeconds.
        currentTurn = 1 - currentTurn;
        startSeatTimer(moveSeconds);
        this.pendingPiece = savedPending;
    }

    @Override

    public final void cancelTimers() {
        // After super, each live seat's CountdownTicker is cancelled and cleared, so no seat clock
        // keeps ticking.
        super.cancelTimers();

        for (int i = 0; i < this.state.seatCount; ++i) {

            if (!(this.state.seats[i] == null) && !(this.getSeat(i).state == 2) && this.getSeat(i).ticker != null) {
                this.getSeat(i).ticker.cancel();
                this.getSeat(i).ticker = null;
            }
        }
    }

    public final void startSeatTimer(final int limit) {
        // Cancels every timer first, so only one seat counts down at a time.
        cancelTimers();

        for (int i = 0; i < this.state.seatCount; ++i) {

            if (!(this.state.seats[i] == null) && !(this.getSeat(i).state == 2) && this.getSeat(i).side == currentTurn) {
                // Only the first live seat whose side equals currentTurn gets the limit, a ticker
                // firing every second after a one-second delay, and the clock centered over it.
                this.getSeat(i).startCountdown(limit);
                this.getSeat(i).ticker = this.getSeat(i).new CountdownTicker();
                GameAssets.timer.scheduleAtFixedRate(this.getSeat(i).ticker, 1000L, 1000L);
                clock.setVisible(true);
                clock.setPosition(this.getSeat(i).centerX - clock.width / 2.0f, this.getSeat(i).centerY - clock.height / 2.0f);
                break;
            }
        }
    }

    /**
     * Snapshots one piece's index, kind, col and row into a Move; hasLegalMove asks it about moves
     * without changing the piece.
     */
    public Move copyPieceState(final int pieceIndex) {
        final Move move;
        (move = new Move(pieceIndex)).pieceKind = pieces[pieceIndex].kind;
        move.col = pieces[pieceIndex].col;
        move.row = pieces[pieceIndex].row;
        return move;
    }

    /** Whether any remaining piece of the given side can reach the opposing king's square. */
    public final boolean hasLegalMove(final int turn, final byte[][] board) {
        // The target is the opposing side's king; its square is packed into one byte by
        // Move.encode.
        final int kingIndex = Move.kingIndex(1 - turn);
        final byte kingSquare = Move.encode(pieces[kingIndex].col, pieces[kingIndex].row);

        for (int i = 0; i < 16; ++i) {
            // Side turn owns indexes turn * 16 to turn * 16 + 15, so side 1 checks pieces 16..31.
            final int j = turn * 16 + i;
            if (!pieces[j].captured && this.copyPieceState(j).moveFor(kingSquare, board)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills a [col][row] grid of 9 by 10 with -1 for empty squares and the piece index for each
     * square holding a piece not captured; the caller must pass an array at least that size.
     */
    public final void fillBoard(final byte[][] board) {

        for (int i = 0; i < 9; ++i) {

            for (int j = 0; j < 10; ++j) {
                board[i][j] = -1;
            }
        }

        for (byte i = 0; i < 32; ++i) {

            if (!pieces[i].captured) {
                board[pieces[i].col][pieces[i].row] = i;
            }
        }
    }

    public final void hideMarks() {

        for (int i = 0; i < 20; ++i) {
            markers[i].setPosition(0.0f, -200.0f);
        }

        // Only pieces 16..31, the side 1 half, have their glow hidden here.
        for (int j = 16; j < 32; ++j) {
            pieces[j].glow.setVisible(false);
        }
    }

    /**
     * Column 0 sits boardOffsetX in from the board's left edge; at width 480, column 0 is 27.36
     * and column 8 is 452.16.
     */
    public static float getColumnX(int idx) {
        return (480 - boardWidth) / 2.0f + boardOffsetX + idx * colSpacing;
    }

    /**
     * Rows 0..4 step by rowSpacing from the edge at the largest y. Rows 5..9 also subtract
     * boardMarginBottom and use rowIndex - 1. So the gap between rows 4 and 5 is boardMarginBottom
     * (about 55.2 at width 480) in place of one rowSpacing (about 53.0).
     */
    public static float getRowY(final int rowIndex) {
        if (rowIndex < 5) {
            return boardCenterY + boardHeight / 2.0f - boardMarginTop - rowIndex * rowSpacing;
        }
        return boardCenterY + boardHeight / 2.0f - boardMarginTop - boardMarginBottom - (rowIndex - 1) * rowSpacing;
    }

    public void createPieces() {

        // Each piece gets its index, which is the same index the side split and fillBoard rely on.
        for (int i = 0; i < 32; ++i) {
            pieces[i] = new ChessPiece(i);
            addSprite(pieces[i]);
        }
    }

    public void resetPieces() {

        for (int i = 0; i < 32; ++i) {
            // flip is assigned before setIndex, so it is already in place when setIndex runs.
            pieces[i].flip = flipped;
            pieces[i].setIndex(i);
        }
    }

    @Override

    public final void resetGame() {
        // Runs super's reset, then puts the pieces back, then resets the game state.
        super.resetGame();
        resetPieces();
        this.state.reset();
    }

    @Override
    public void clearSelection() {
        // Same selection clearing as movePiece; this method also hides the from and to marks and
        // the turn mark.
        if (selectedPiece >= 0) {
            selectionMark.setPosition(0.0f, -200.0f);
            hideMarks();
            selectedPiece = -1;
        }
        fromMark.setPosition(0.0f, -200.0f);
        toMark.setPosition(0.0f, -200.0f);
        turnMark.setVisible(false);
    }

    public final void beginMatch(final int redSeat, final int blackSeat) {
        // A pending piece is offered only when the active seat's state is not 2.
        if (!(activeSeatView().state == 2)) {
            pendingPiece = 0;
        } else {
            pendingPiece = -1;
        }
        // The board is flipped when the local host sits at black.
        flipped = (getGame().hostSeat == blackSeat);
        redSeatIndex = redSeat;
        blackSeatIndex = blackSeat;
        final CountdownScene redSeatView;
        (redSeatView = getSeat(redSeat)).progressBar.kind = 0;
        redSeatView.progressBar.color = 0;
        redSeatView.progressBar.reset();
        redSeatView.progressBar.setVisible(true);
        final CountdownScene blackSeatView;
        (blackSeatView = getSeat(blackSeat)).progressBar.kind = 0;
        blackSeatView.progressBar.color = 1;
        blackSeatView.progressBar.reset();
        blackSeatView.progressBar.setVisible(true);
        // In both branches currentTurn equals red's side, so red always moves first; flipping only
        // puts black on side 0 so the host's pieces occupy the lower half.
        if (!flipped) {
            getSeat(redSeat).side = 0;
            getSeat(blackSeat).side = 1;
            currentTurn = 0;
        } else {
            getSeat(redSeat).side = 1;
            getSeat(blackSeat).side = 0;
            currentTurn = 1;
        }
        resetPieces();
    }

    public final boolean startGame(final int redSeat, final int blackSeat) {
        if (!super.prepareStart(0, null)) {
            return false;
        }
        // When the active seat's state is 2, the table is reset here, because setSeatReady resets
        // it only in phase 100.
        if (activeSeatView().state == 2) {
            super.resetGame();
            resetPieces();
            state.reset();
        }
        SoundManager.gameStartSound.play();
        overlay.setVisible(true);
        messageBanner.setVisible(true);
        // DelayedStartTask runs 1.5 s later on the shared timer, after the overlay and banner have
        // been shown.
        GameAssets.timer.schedule(new DelayedStartTask(this), 1500L);
        resetSeatClocks();
        // beginMatch must run before startSeatTimer, because it sets currentTurn and each seat's
        // side, which pick the clock to start.
        beginMatch(redSeat, blackSeat);
        state.phase = 2;
        if (getGame().hostSeat == redSeat) {
            DialogHelper.show(GameAssets.context, "Đến lượt bạn");
        }
        startSeatTimer(moveSeconds);
        activity.refreshActions();
        return true;
    }

    public final void showResult(final byte resultCode, final byte seatIndex) {
        // Code 3 shows nothing. Code 2 plays a sound, marks the half belonging to the seat's side
        // (dotY for side 0, dotY2 otherwise) and schedules ClearMarksTask after 2 s.
        if (resultCode == 3) {
            return;
        }
        if (resultCode == 2) {
            SoundManager.gameStartSound.play();
            if (getSeat(seatIndex).side != 0) {
                checkMark.setPosition(dotX, dotY2);
            } else {
                checkMark.setPosition(dotX, dotY);
            }
            checkMark.setVisible(true);
            GameAssets.timer.schedule(new ClearMarksTask(this), 2000L);
            return;
        }
        final String wholeMessage = Move.describe(resultCode);
        String echoMessage = null;
        // Codes 5 and 6 put the seat's player name in front of the Move.describe text; other codes
        // show the text alone.
        if (resultCode != 5) {
            if (resultCode != 6) {
                echoMessage = wholeMessage;
            } else {
                echoMessage = getSeat(seatIndex).playerName + wholeMessage;
            }
        } else {
            echoMessage = getSeat(seatIndex).playerName + wholeMessage;
        }
        DialogHelper.show(GameAssets.context, echoMessage);
    }

    public final void onMoveEnded(final byte winnerSeat) {
        super.finishRound();
        // A negative winnerSeat means no winner, and only the turn mark is shown.
        if (winnerSeat < 0) {
            turnMark.setVisible(true);
        }
        if (winnerSeat >= 0) {
            if (winnerSeat >= 0) {

                for (int i = 0; i < this.getGame().seatCount; ++i) {

                    if (!(this.getGame().seats[i] == null) && !(this.getSeat(i).state == 2) && i != winnerSeat) {
                        // Only the first losing seat found pays, because of the break. It pays the
                        // smaller of stake and its balance (account coins for the local
                        // player, score for others), and the winner gets 95% truncated. For
                        // example, 1000 paid gives +950.
                        final int coins = Math.min(this.state.stake, this.getSeat(i).isSelf ? AppSession.current().getUser().getCoins() : this.getSeat(i).score);
                        final int score = (int) (coins * 0.95f);
                        this.getSeat(i).addScore(-coins);
                        this.getSeat(winnerSeat).addScore(score);
                        this.getSeat(i).showText(String.format("%,d", -coins));
                        this.getSeat(i).flash();
                        this.getSeat(winnerSeat).showText("+" + String.format("%,d", score));
                        this.getSeat(winnerSeat).flash();
                        break;
                    }
                }
            }
            // The winner's time limit is set to 10; the win sound plays only for the host, and the
            // lose sound only if the active seat's state is not 2.
            getSeat(winnerSeat).setTimeLimit(10);
            if (winnerSeat == getGame().hostSeat) {
                SoundManager.winSound.play();
            } else if (!(activeSeatView().state == 2)) {
                SoundManager.loseSound.play();
            }
        }
        // Phase 100 marks the round as over; setSeatReady and onSpriteTouched check for it.
        getGame().phase = 100;
        cancelTimers();
        activity.refreshActions();
    }

    @Override

    protected final boolean allowsUndo() {
        return true;
    }

    public final void setSeatReady(final int seatIndex, final boolean ready) {
        // When ready, the seat index is read before it is cleared to -1. Otherwise it is re-read
        // after nextFreeIndex assigns a new one, so targetIndex always names the button to toggle.
        int targetIndex = getSeat(seatIndex).seatIndex;
        final XiangqiGame game = getGame();
        if (ready) {
            game.playerAt(seatIndex).setSeatIndex(-1);
            game.playerAt(seatIndex).setState(2);
        } else {
            final int availableSeat = game.nextFreeIndex();
            game.playerAt(seatIndex).setSeatIndex(availableSeat);
        }
        game.playerAt(seatIndex).refreshView();
        game.commit();
        if (!ready) {
            targetIndex = getSeat(seatIndex).seatIndex;
        }
        // The bounds check leaves the buttons unchanged when targetIndex is -1.
        if (targetIndex >= 0 && targetIndex < seatButtons.length) {
            seatButtons[targetIndex].setVisible(ready);
        }
        this.autoSeatNext();
        // In phase 100 the table is reset and the method returns without calling refreshActions.
        if (state.phase == 100) {
            super.resetGame();
            resetPieces();
            state.reset();
            return;
        }
        activity.refreshActions();
    }

    /**
     * If the local view sits at seat index 1, the first occupant of index 0 is moved to 1, and the
     * local view then takes 0.
     */
    private void autoSeatNext() {
        if (activeSeatView().seatIndex != 1) {
            return;
        }

        for (int i = 0; i < this.getGame().seatCount; ++i) {

            if (!(this.getGame().seats[i] == null) && this.getSeat(i).seatIndex == 0) {
                this.getSeat(i).setSeatIndex(1);
                this.getSeat(i).refreshView();
                break;
            }
        }
        activeSeatView().setSeatIndex(0);
        activeSeatView().refreshView();
    }

    @Override

    public final boolean onPlayersLoaded(final List<BetContext> list) {
        // A false result from super stops the method before seats are rearranged.
        if (!super.onPlayersLoaded(list)) {
            return false;
        }
        this.autoSeatNext();
        return true;
    }

    @Override

    protected final TurnPlayerView createSeatView(final BetContext player) {
        final CountdownScene seatView;
        (seatView = (CountdownScene) super.createSeatView(player)).setSecondsLeft(startSeconds);
        return seatView;
    }

    @Override

    protected final void createSeatAvatars() {
        seatButtons = new ChipSprite[2];

        for (int i = 0; i < 2; ++i) {
            // Each button is placed 35 units left of and 35 units before its seat's anchor point
            // on each axis.
            seatButtons[i] = SceneFactory.createChipStack(this, CountdownScene.xForState(i) - 35.0f, CountdownScene.yForState(i) - 35.0f);
            addSprite(seatButtons[i]);
        }
    }

    public CountdownScene activeSeatView() {
        return (CountdownScene) super.getActiveSeatView();
    }

    public CountdownScene getSeat(final int seatIndex) {
        return (CountdownScene) super.getSeatView(seatIndex);
    }

    public XiangqiGame getGame() {
        return (XiangqiGame) this.state;
    }

    @Override

    protected final void detachAvatars() {

        for (int i = 0; i < 2; ++i) {
            this.registerTouchArea(this.seatButtons[i]);
        }
    }

    @Override
    public final int getStake() {
        return this.getGame().stake;
    }

    @Override

    protected final void refreshLayout() {
        // Layout refresh is skipped while the active seat's state is 2.
        if (this.activeSeatView().state == 2) {
            return;
        }
        super.refreshLayout();
    }

    @Override

    public final void onSpriteTouched(final ChipStack stack) {
        if (!this.inputEnabled) {
            return;
        }
        if (this.state.currentSeat() == null) {
            return;
        }
        int n = 0;

        // An unmatched stack leaves n at 0, so it is handled as seat button 0.
        for (int i = 0; i < this.seatButtons.length; ++i) {

            if (this.seatButtons[i] == stack) {
                n = i;
                break;
            }
        }
        // Touching the local player's own seat shows its own view.
        if (n == this.activeSeatView().seatIndex) {
            this.activity.showSelf(this.state.currentSeat().turnOwner);
            return;
        }
        int seatOfTouch = this.state.seatIndexOf(n);
        if (seatOfTouch != -1) {
            boolean canKick;
            // Kicking is offered only in phase 1 or 100, and only when the current seat's guest
            // value is 0 or the session is a guest.
            if ((this.state.currentSeat().guest == 0 || AppSession.current().guest) && (this.state.phase == 1 || this.state.phase == 100)) {
                canKick = true;
            } else {
                canKick = false;
            }
            this.activity.showSeat(seatOfTouch, canKick, this.state.playerAt(seatOfTouch).startMoney);
            return;
        }
        // A button with no player behind it hides the action panel.
        this.activity.hide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tickTask.cancel();
    }

    public final class TickTask extends TimerTask {

        @Override

        public final void run() {
            // Runs on the timer thread every 20 ms, so the scroll grows by scrollStep, 100 units
            // per second at the default 2.0.
            selectionMark.setScroll(selectionMark.getScroll() + scrollStep);
        }
    }
}
