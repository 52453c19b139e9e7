/* Stand-in for the Facebook SDK 3.x FacebookDialog (the share dialog of the Facebook app). Presented,
 * it completes at once through the callback with the link it was built from, or with the error
 * that a test or run sets in nextError; canPresentShareDialog tells whether the Facebook app is
 * there (appInstalled). No Facebook SDK is served here. */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {
	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
	}

	public static boolean appInstalled;
	/** The outcome of the next dialog presented; null completes it. */
	public static Exception nextError;
	/** The request of the last dialog built. */
	public static Bundle lastRequest;
	private final PendingCall call = new PendingCall();
	private final Bundle request;

	FacebookDialog(Bundle request) {
		this.request = request;
	}

	public static boolean canPresentShareDialog(Context context) {
		return appInstalled;
	}

	public PendingCall present(Callback callback) {
		Exception error = nextError;
		nextError = null;
		if (error == null) {
			callback.onComplete(call, request);
		} else {
			callback.onError(call, error, request);
		}
		return call;
	}

	public static class ShareDialogBuilder {
		private final Bundle request = new Bundle();

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			request.putString("link", link);
			return this;
		}

		public FacebookDialog build() {
			lastRequest = request;
			return new FacebookDialog(request);
		}
	}
}
