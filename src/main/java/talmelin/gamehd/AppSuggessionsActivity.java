/*
 * Requests the suggestion list once on create and fills the list view when the answer arrives. The
 * handler decodes records back to back until the reader runs out. Each record is an icon URL,
 * title, description, int bonus, flag byte and install link. Each app is then checked locally for
 * being installed.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.AppSuggestion;
import app.ui.AppSuggestionsAdapter;
import app.ui.InPacket;
import app.ui.LoginPrefs;
import app.ui.Packet;
import app.ui.PacketStringUtil;
import app.ui.ScreenHandler;
import app.ui.Screen;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Apps the server suggests, with the bonus for installing each; installed ones are marked.
 */
public class AppSuggessionsActivity extends SupportedNetworkHandlerActivity implements Screen {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_suggessions);
		handler = new ScreenHandler(this) {
			@Override
			public void onPacket(Packet packet) {
				// Packets with any other command are ignored by this screen.
				if (packet.getCommand() == AppConfig.CMD_APP_SUGGESTIONS) {
					InPacket in = (InPacket) packet.getBody();
					ArrayList<AppSuggestion> apps = new ArrayList<AppSuggestion>();
					while (in.reader.hasMore()) {
						AppSuggestion app = new AppSuggestion();
						app.iconUrl = PacketStringUtil.readString(in.reader);
						app.title = PacketStringUtil.readString(in.reader);
						app.description = PacketStringUtil.readString(in.reader);
						app.bonus = in.reader.readInt();
						// Only a byte of exactly 1 counts as having a bonus.
						app.hasBonus = in.reader.readByte() == 1;
						app.installLink = PacketStringUtil.readString(in.reader);
						app.installed = LoginPrefs.isInstalled(AppSuggessionsActivity.this, app.installLink);
						apps.add(app);
					}
					((ListView) findViewById(R.id.lv_apps)).setAdapter(new AppSuggestionsAdapter(AppSuggessionsActivity.this, apps));
				}
			}
		};
		// The handler is assigned above, before this request goes out.
		send(AppConfig.CMD_APP_SUGGESTIONS, new InPacket());
	}
}
