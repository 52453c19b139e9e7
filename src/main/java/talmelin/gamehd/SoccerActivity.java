/*
 * Shows the soccer pages in one container. onCreate adds GiaidauFragment as the first page, and
 * the static accessors expose the chosen league, match, fragments and page flags to code that
 * holds the activity. Page state follows the fragment back stack: each change recomputes viewMode
 * and page from the stack depth and redraws the title, tabs and search box. Every packet reaching
 * the screen's handler goes to answer, which pairs it with a waiting request.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import app.ui.LeagueInfo;
import app.ui.MatchInfo;
import app.ui.MatchOpenListener;
import app.ui.ScreenHandler;
import app.ui.Packet;
import app.ui.Screen;
import app.ui.SoccerResultListener;
import archer.client.fragments.GiaidauFragment;
import archer.client.fragments.TrandauFragment;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The soccer betting pages: the leagues, a league's matches and one match, one at a time in
 * fl_maincontainer; Back returns to the page before.
 */
public class SoccerActivity extends SupportedNetworkHandlerActivity implements Screen {
	private GiaidauFragment leagueFragment;
	private Fragment trandau;
	private Fragment detailFragment;
	private Fragment previousFragment;
	private LeagueInfo selectedLeague;
	private MatchInfo selectedMatch;
	private int tournamentId;
	private int matchId;
	/** 0 the leagues, 1 a league's matches. */
	private int page;
	/** 2 while a match is shown. */
	private int viewMode;
	private final TrandauFragment.OnMatchSelectedListener matchListener = new MatchOpenListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soccer);
		// Each packet the ScreenHandler delivers goes to answer, which passes it to the oldest
		// request waiting on that command and drops it when none waits.
		handler = new ScreenHandler(this) {
			@Override
			public void onPacket(Packet packet) {
				answer(packet);
			}
		};
		leagueFragment = new GiaidauFragment();
		leagueFragment.listener = new SoccerResultListener(this);
		// This fragment is added without addToBackStack, so the league page sits at depth 0 and is
		// never popped by Back.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_maincontainer, leagueFragment, "GiaiDau").commit();
		// Back pops a page: the depth of the back stack is the page shown (2 a match).
		getSupportFragmentManager().addOnBackStackChangedListener(() -> {
			// A stack count of 2 gives viewMode 2 and page 1: the title comes from selectedLeague,
			// the tabs show and the search box hides. A count of 0 gives page 0, the leagues
			// title, and hidden tabs.
			viewMode = getSupportFragmentManager().getBackStackEntryCount();
			page = Math.min(viewMode, 1);
			updateTitle();
			findViewById(R.id.ll_tabs).setVisibility(page == 0 ? View.GONE : View.VISIBLE);
			findViewById(R.id.et_search).setVisibility(viewMode == 2 ? View.GONE : View.VISIBLE);
		});
		// This runs once at start while page is still 0, so the title is the leagues string and
		// selectedLeague may still be null.
		updateTitle();
	}

	/**
	 * When page is not 0 the title reads selectedLeague.name, so a league must be set before page
	 * moves off 0.
	 */
	public void updateTitle() {
		((TextView) findViewById(R.id.tv_title)).setText(page == 0 ? getString(R.string.soccer_leagues) : selectedLeague.name);
	}

	public void closeSlider() {
		findViewById(R.id.ll_slider).setVisibility(View.GONE);
	}

	public static void setSelectedLeague(SoccerActivity a, LeagueInfo league) {
		a.selectedLeague = league;
	}

	public static LeagueInfo getSelectedLeague(SoccerActivity a) {
		return a.selectedLeague;
	}

	public static void setTournamentId(SoccerActivity a, int id) {
		a.tournamentId = id;
	}

	public static void setFragment(SoccerActivity a, Fragment fragment) {
		a.trandau = fragment;
	}

	public static Fragment getTrandau(SoccerActivity a) {
		return a.trandau;
	}

	public static FragmentManager getFragmentManager(SoccerActivity a) {
		return a.getSupportFragmentManager();
	}

	public static FragmentManager getFragmentManagerOf(SoccerActivity a) {
		return getFragmentManager(a);
	}

	public static void setPreviousFragment(SoccerActivity a, Fragment fragment) {
		a.previousFragment = fragment;
	}

	public static GiaidauFragment getLeagueFragment(SoccerActivity a) {
		return a.leagueFragment;
	}

	/**
	 * Sets page without redrawing the title. The back stack listener recomputes page, and also
	 * viewMode, on the next stack change.
	 */
	public static void setPage(SoccerActivity a, int page) {
		a.page = page;
	}

	public static void showTabs(SoccerActivity a) {
		a.findViewById(R.id.ll_tabs).setVisibility(View.VISIBLE);
	}

	public static void setSelectedMatch(SoccerActivity a, MatchInfo match) {
		a.selectedMatch = match;
	}

	public static void setMatchId(SoccerActivity a, int id) {
		a.matchId = id;
	}

	public static int getMatchId(SoccerActivity a) {
		return a.matchId;
	}

	public static void setDetailFragment(SoccerActivity a, Fragment fragment) {
		a.detailFragment = fragment;
	}

	public static Fragment getDetailFragment(SoccerActivity a) {
		return a.detailFragment;
	}

	public static TrandauFragment.OnMatchSelectedListener getMatchListener(SoccerActivity a) {
		return a.matchListener;
	}

	public static void setViewMode(SoccerActivity a, int mode) {
		a.viewMode = mode;
	}

	public static void hideSearch(SoccerActivity a) {
		a.findViewById(R.id.et_search).setVisibility(View.GONE);
	}
}
