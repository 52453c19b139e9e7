/*
 * Handles the profile and shop screen. On start it requests the owned items and the game results,
 * and one handler dispatches each reply by command. Owned items are laid over the whole
 * ItemCatalog, so every catalog item gets a row and owned ones carry their quantity and remaining
 * time. A purchase shows the loading dialog and sends the item code. On success the dialog is
 * dismissed, coins are adjusted and the owned list is requested again, which rebuilds the rows.
 * Game results become groups shown fully expanded, and an SMS authentication fragment is added
 * into the fl_sms container.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.Badge;
import app.ui.CatalogEntry;
import app.ui.CatalogItem;
import app.ui.GameGroup;
import app.ui.GameResult;
import app.ui.GameResultAdapter;
import app.ui.GameResultDetail;
import app.ui.InPacket;
import app.ui.ItemCatalog;
import app.ui.LoadingDialog;
import app.ui.MessageRunnable;
import app.ui.Packet;
import app.ui.PacketStringUtil;
import app.ui.PurchaseFailure;
import app.ui.PurchaseFailureTask;
import app.ui.ScreenHandler;
import app.ui.Screen;
import app.ui.ShopItemDialog;
import app.ui.SmsAuthFragment;
import app.ui.Toast;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The player's profile and assets: the catalog with what the player owns, and the results per game.
 */
public class ShoppingActivity extends SupportedNetworkHandlerActivity implements Screen {
	private LoadingDialog loadingDialog;
	/**
	 * This one final list backs both the adapter and the row click listener, so it is cleared and
	 * refilled rather than replaced.
	 */
	private final ArrayList<CatalogEntry> entries = new ArrayList<CatalogEntry>();
	private ListView items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		loadingDialog = new LoadingDialog(this);
		items = (ListView) findViewById(R.id.lv_items);
		items.setOnItemClickListener((parent, view, position, id) -> {
			// The position indexes entries, in the same order the adapter shows them.
			CatalogEntry entry = entries.get(position);
			new ShopItemDialog(this, entry, entry.quantity > 0, entry.type).show();
		});
		handler = new ScreenHandler(this) {
			@Override
			public void onPacket(Packet packet) {
				InPacket in = (InPacket) packet.getBody();
				switch (packet.getCommand()) {
				case AppConfig.CMD_OWNED_ITEMS:
					showItems(in);
					break;
				case AppConfig.CMD_BUY:
					// A result of 0 means success. Any other value n maps to
					// PurchaseFailure.values()[n - 1], so 2 gives the second failure; a value
					// outside the enum's range throws.
					byte result = in.reader.readByte();
					if (result == 0) {
						loadingDialog.dismiss();
						// The int read is the new balance, and setCoins receives its difference
						// from the current coins: a balance of 900 with 1,000 held passes -100.
						AppSession.getInstance().setCoins(in.reader.readInt() - AppSession.getInstance().getUser().getCoins());
						Toast.show(ShoppingActivity.this, getString(R.string.buy_success));
						send(AppConfig.CMD_OWNED_ITEMS, new InPacket());
					} else {
						new PurchaseFailureTask(ShoppingActivity.this, PurchaseFailure.values()[result - 1]).run();
					}
					break;
				case AppConfig.CMD_AVATAR_SELECTED:
					showAvatar(in.reader.readByte());
					break;
				case AppConfig.CMD_GAME_RESULTS:
					showResults(in);
					break;
				default:
					// Unrecognised commands go to the inherited answer handling.
					answer(packet);
				}
			}
		};
		send(AppConfig.CMD_OWNED_ITEMS, new InPacket());
		send(AppConfig.CMD_GAME_RESULTS, new InPacket());
		getSupportFragmentManager().beginTransaction().add(R.id.fl_sms, new SmsAuthFragment()).commit();
	}

	private void showAvatar(byte code) {
		// Records the chosen avatar in the session, then shows its catalog icon and the profile
		// text with the current name and coins.
		AppSession.getInstance().getUser().avatar = code;
		((ImageView) findViewById(R.id.img_avatar)).setImageResource(ItemCatalog.getInstance().items.get(code).iconId);
		((TextView) findViewById(R.id.tv_profile)).setText(getString(R.string.user_info,
				AppSession.getInstance().getUser().getName(), AppSession.getInstance().getUser().getCoins()));
	}

	private void showItems(InPacket in) {
		// The owned-items layout is the selected avatar byte, then for each owned item a code
		// byte, a quantity int and a remaining-time long.
		byte avatar = in.reader.readByte();
		HashMap<Byte, CatalogEntry> owned = new HashMap<Byte, CatalogEntry>();
		while (in.reader.hasMore()) {
			CatalogEntry entry = new CatalogEntry(ItemCatalog.getInstance().items.get(in.reader.readByte()));
			entry.quantity = in.reader.readInt();
			entry.remainingMillis = in.reader.readLong();
			// Keyed by item code so each catalog item below can find its owned entry.
			owned.put(entry.code, entry);
		}
		entries.clear();
		for (CatalogItem item : ItemCatalog.getInstance().items.values()) {
			// Row order follows the catalog's iteration order; unowned items get a fresh
			// CatalogEntry.
			entries.add(owned.containsKey(item.code) ? owned.get(item.code) : new CatalogEntry(item));
		}
		// The resource id is 0 because getView builds each row in code; convertView is not reused.
		items.setAdapter(new ArrayAdapter<CatalogEntry>(this, 0, entries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CatalogEntry entry = entries.get(position);
				LinearLayout row = new LinearLayout(getContext());
				TextView text = new TextView(getContext());
				text.setText(getString(R.string.shop_row, entry.name, entry.price, entry.quantity));
				text.setCompoundDrawablesWithIntrinsicBounds(entry.iconId, 0, 0, 0);
				row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				Button buy = new Button(getContext());
				buy.setText(R.string.buy);
				// A focusable button inside a row would stop the list's item click listener from
				// firing, so focus is turned off to keep both clicks working.
				buy.setFocusable(false);
				buy.setOnClickListener(v -> buy(entry));
				row.addView(buy);
				return row;
			}
		});
		showAvatar(avatar);
	}

	private void buy(CatalogEntry entry) {
		loadingDialog.show();
		InPacket body = new InPacket();
		body.writeByte(entry.code);
		send(AppConfig.CMD_BUY, body);
	}

	private void showResults(InPacket in) {
		ArrayList<GameGroup> groups = new ArrayList<GameGroup>();
		// Each group is a title string and a game count byte. Each game holds type, level, level
		// bonus and rank bytes, win and total ints, a best-hand long, and a badge count byte. Each
		// badge holds a type byte, an achieved byte where 1 means true, and name and description
		// strings.
		while (in.reader.hasMore()) {
			GameGroup group = new GameGroup();
			group.title = PacketStringUtil.readString(in.reader);
			for (int games = in.reader.readByte(); games > 0; games--) {
				GameResultDetail detail = new GameResultDetail();
				detail.gameType = in.reader.readByte();
				detail.level = in.reader.readByte();
				detail.levelBonus = in.reader.readByte();
				detail.rank = in.reader.readByte();
				detail.winCount = in.reader.readInt();
				detail.totalCount = in.reader.readInt();
				detail.bestHand = in.reader.readLong();
				detail.badges = new ArrayList<Badge>();
				for (int badges = in.reader.readByte(); badges > 0; badges--) {
					Badge badge = new Badge();
					badge.type = in.reader.readByte();
					badge.achieved = in.reader.readByte() == 1;
					badge.name = PacketStringUtil.readString(in.reader);
					badge.description = PacketStringUtil.readString(in.reader);
					detail.badges.add(badge);
				}
				group.games.add(new GameResult(detail));
			}
			groups.add(group);
		}
		ExpandableListView results = (ExpandableListView) findViewById(R.id.elv_results);
		results.setAdapter(new GameResultAdapter(this, groups, true));
		// Every group starts expanded.
		for (int i = 0; i < groups.size(); i++) {
			results.expandGroup(i);
		}
	}

	public static LoadingDialog getLoadingDialog(ShoppingActivity activity) {
		return activity.loadingDialog;
	}

	public void showSuggestion(String message) {
		// The message runnable is run directly on the calling thread, not posted.
		new MessageRunnable(this, message).run();
	}
}
