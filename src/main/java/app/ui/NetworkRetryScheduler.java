/*
 * Runs a network action behind a loading dialog and watches reconnection in the background. start
 * shows the dialog, runs the action and schedules a RetryTask. While the network is up, the task
 * asks GameContext to reconnect every AppConfig.retryDelayMs; while it is down, it checks again
 * every second. When either budget is spent it cancels, dismisses the dialog and reports the
 * failure on the UI thread. Each reschedule overwrites retryFuture, so it refers to the latest
 * pending run.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class NetworkRetryScheduler {
   public ScheduledFuture<?> retryFuture;
   public LoadingDialog dialog;
   private Runnable action;

   public NetworkRetryScheduler(LoadingDialog dialog) {
      this.dialog = dialog;
   }

   public final void start(Runnable action) {
      // Ignored while a retry chain is still pending; each new chain gets a fresh RetryTask with
      // zeroed counters.
      if(this.retryFuture == null || this.retryFuture.isDone()) {
         this.action = action;
         this.dialog.show();
         this.action.run();
         this.retryFuture = BackgroundExecutor.getInstance().schedule(new NetworkRetryScheduler.RetryTask(this), AppConfig.retryDelayMs, TimeUnit.MILLISECONDS);
      }
   }

   /**
    * action is null only before the first start: then any pending retry is cancelled and the
    * dialog closed; otherwise the action just runs again.
    */
   public final void retry() {
      if(this.action == null) {
         if(this.retryFuture != null) {
            this.retryFuture.cancel(true);
         }

         this.dialog.dismiss();
      } else {
         this.action.run();
      }
   }

   static final class RetryTask implements Runnable {
      /**
       * Separate budgets that persist across reschedules, since the same instance is scheduled
       * again. Example: with maxReconnectAttempts 3 and the network up, the fourth run gives up.
       */
      private int reconnectAttempts = 0;
      private int offlineChecks = 0;
      private NetworkRetryScheduler scheduler;

      public RetryTask(NetworkRetryScheduler scheduler) {
         this.scheduler = scheduler;
      }

      @Override
      public final void run() {
         if(this.reconnectAttempts < AppConfig.maxReconnectAttempts && this.offlineChecks < 10) {
            ConnectivityManager connectivity = (ConnectivityManager)this.scheduler.dialog.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected;
            // No active network info counts as offline.
            if(connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnectedOrConnecting()) {
               connected = true;
            } else {
               connected = false;
            }

            if(connected) {
               ++this.reconnectAttempts;
               GameContext.getInstance().reconnect();
               this.scheduler.retryFuture = BackgroundExecutor.getInstance().schedule(this, AppConfig.retryDelayMs, TimeUnit.MILLISECONDS);
            } else {
               // no network yet, check again in a second
               ++this.offlineChecks;
               this.scheduler.retryFuture = BackgroundExecutor.getInstance().schedule(this, 1000L, TimeUnit.MILLISECONDS);
            }
         } else {
            // out of attempts: stop retrying and report the failure on the UI thread
            NetworkRetryScheduler owner = this.scheduler;
            if(owner.retryFuture != null) {
               owner.retryFuture.cancel(true);
            }

            owner.dialog.dismiss();
            LoadingDialog loadingDialog = this.scheduler.dialog;
            loadingDialog.activity.runOnUiThread(new ConnectionFailedRunnable(loadingDialog));
         }
      }
   }
}
