/*
 * Passes connection events from the message layer to the login screen, each after the base handler
 * has run, and turns the login result packet into session state. onLoginResult reads its fields in
 * a fixed order, so the reads must match the packet layout exactly. The screen given to the
 * constructor must also be a Context, since the login result casts it to one.
 */
package app.ui;

import android.content.Context;

import talmelin.gamehd.BaseLoginActivity;

/**
 * The login message handler.
 */
public final class LoginMessageHandler extends MessageHandler {
    private LoginView view;

    /**
     * Instantiates a new login message handler.
     *
     * @param view
     *            the view
     */
    public LoginMessageHandler(BaseLoginActivity view) {
        this.view = view;
    }

    @Override
    public final void onConnected(Packet response) {
        super.onConnected(response);
        view.showConnected();
    }

    @Override
    public final void onDisconnected(Packet response) {
        super.onDisconnected(response);
        view.showDisconnected();
    }

    @Override
    public final void onMessage(Packet msg) {
        super.onMessage(msg);
        int command = msg.getCommand();
        InPacket body;

        body = (InPacket) msg.getBody();
        String notice;
        switch (command) {
        // Command -63 carries one string, which is shown on the screen; other commands get no
        // extra handling here.
        case -63:

            // server tra ve thong bao
            notice = PacketStringUtil.readString(body.reader);
            view.showMessage(notice);
            break;
        }
    }

    @Override
    protected final void onTimeout(Packet response) {
        super.onTimeout(response);
        view.showTimeout();
    }

    @Override
    protected final void onError(Packet response) {
        super.onError(response);
        InPacket body = (InPacket) response.getBody();
        // The error body holds one string, which is passed to the screen.
        String error = PacketStringUtil.readString(body.reader);
        view.showError(error);
    }

    @Override
    public final void onLoginResult(Packet response) {
        InPacket body = (InPacket) response.getBody();

        boolean bSuccess = false;
        /** co dang ket noi hay khong */
        boolean isOnline;

        // Status -1 marks the player offline; only status 1 counts as a successful login.
        int status = body.reader.readByte();
        if (status != -1) {
            // xu ly ban tin login thong thuong
            isOnline = true;
        } else {
            isOnline = false;
        }

        // The session is also marked online when AppConfig.isOffline is set or when a cached
        // bitmap exists for the screen.
        AppSession.getInstance().online = AppConfig.isOffline || isOnline
                || DrawableUtil.getCachedBitmap((Context) view) != null;

        if (status == 1) {
            bSuccess = true;
        }

        byte mode = body.reader.readByte();
        AppSession.getInstance().mode = mode;

        AppSession.getInstance().setCoins(
                -AppSession.getInstance().getUser().getCoins());

        int coins = body.reader.readInt();
        AppSession.getInstance().setCoins(coins);

        boolean isVip = body.reader.readByte() == 1 ? true : false;
        AppSession.getInstance().vip = isVip;

        String userName = PacketStringUtil.readString(body.reader);
        AppSession.getInstance().getUser().setName(userName);

        AppSession.getInstance().strUserID = PacketStringUtil.readString(body.reader);

        // The level is read only when bytes remain after the user id.
        if (body.reader.hasMore()) {
            AppSession.getInstance().level = body.reader.readByte();
        }

        // has cards to show?
        boolean isNewPlayer = body.reader.readByte() == 1;
        // New players carry three extra card bytes, which are stored in the session; these players
        // are sent to setup instead of the login result.
        if (isNewPlayer) {
            byte c1 = body.reader.readByte();
            byte c2 = body.reader.readByte();
            byte c3 = body.reader.readByte();

            AppSession.getInstance().setCards(new byte[]{c1, c2, c3});
        }

        PacketByteReader reader = new PacketByteReader(body);
        // Read the varint-encoded token id and store it in the current session.
        MutableLong tokenId = new MutableLong();
        tokenId.value = 0;
        // Reads at most 10 bytes, 7 bits each, lowest group first; a clear top bit ends the
        // number. Example: 0xAC then 0x02 gives 44 | 2 << 7 = 300.
        for (int i = 0; i < 10; i++) {
            byte c = reader.nextByte();
            tokenId.value |= ((long) (c & 0x7F)) << (7 * i);
            if ((c & 0x80) == 0) {
                break;
            }
        }
        AppSession.getInstance().sessionToken = tokenId;

        if (isNewPlayer) {
            view.startSetup();
        } else {
            view.showLoginResult(bSuccess, mode);
        }

    }

    @Override
    public final void onReconnect(Packet response) {
        super.onReconnect(response);

        view.showReconnected();
    }

    @Override
    protected final void onPing(Packet response) {
        super.onPing(response);

        view.updatePing();
    }

    @Override
    public final void onClose(Packet response) {
        super.onClose(response);

        view.showClosed();
    }

    @Override
    public final void onShow(Packet response) {
        super.onShow(response);

        view.showScreen();
    }
}
