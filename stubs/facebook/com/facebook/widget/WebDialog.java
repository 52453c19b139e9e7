/* Stand-in for the Facebook SDK 3.x WebDialog: the requests (invite) and feed dialogs. Shown, it
 * completes at once with the values of the request it was built from (a request's recipients as
 * to[i]), or with the error that a test or run sets in nextError (a FacebookOperationCanceledException
 * for a cancel). No Facebook SDK is served here. */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	/** The outcome of the next dialog shown; null completes it. */
	public static FacebookException nextError;
	/** The parameters of the last dialog built. */
	public static Bundle lastParams;
	private final Bundle values = new Bundle();
	private OnCompleteListener listener;

	public void show() {
		FacebookException error = nextError;
		nextError = null;
		listener.onComplete(error == null ? values : null, error);
	}

	public static class FeedDialogBuilder {
		final WebDialog dialog = new WebDialog();

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			lastParams = params;
			dialog.values.putAll(params);
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			dialog.listener = listener;
			return this;
		}

		public WebDialog build() {
			return dialog;
		}
	}

	public static class RequestsDialogBuilder extends FeedDialogBuilder {
		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			super(context, session, new Bundle());
			dialog.values.putString("request", session.getUser().getId());
			String[] to = params.getString("to", "").split(",");
			for (int i = 0; i < to.length; i++) {
				dialog.values.putString("to[" + i + "]", to[i]);
			}
		}
	}
}
