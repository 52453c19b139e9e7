/*
 * Carries one loaded leaderboard page to its activity. run stores the list, hands the same list to
 * the adapter and refreshes it, records the board type, writes the player's formatted position
 * into the header and then calls onLeaderBoardLoaded. It changes views, so it must run on the UI
 * thread.
 */
package app.ui;

import android.widget.TextView;

import talmelin.gamehd.LeaderBoardItemActivity;

import java.util.ArrayList;
import java.util.List;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class LeaderBoardRefreshTask implements Runnable {
   final LeaderBoardItemActivity activity;
   private final List items;
   private final byte boardType;
   private final int playerPosition;

   public LeaderBoardRefreshTask(LeaderBoardItemActivity activity, ArrayList items, byte boardType, int playerPosition) {
      this.activity = activity;
      this.items = items;
      this.boardType = boardType;
      this.playerPosition = playerPosition;
   }

   @Override
   public final void run() {
      LeaderBoardItemActivity.setLeaderBoardItems(this.activity, this.items);
      LeaderBoardAdapter adapter = LeaderBoardItemActivity.getLeaderBoardAdapter(this.activity);
      adapter.items = this.items;
      adapter.notifyDataSetChanged();
      LeaderBoardItemActivity.setLeaderBoardType(this.activity, this.boardType);
      LeaderBoardItemActivity target = this.activity;
      ((TextView)target.findViewById(R.id.headerPlayerInfoPosition)).setText(Animator.formatPosition(target, this.playerPosition));
      target.onLeaderBoardLoaded();
   }
}
