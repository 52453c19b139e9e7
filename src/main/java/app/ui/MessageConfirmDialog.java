/*
 * Shows a message as the title of the confirm layout, with OK and Cancel buttons. The message is
 * stored before setupDialog is called. The click listeners built in initViews each hold this
 * dialog. The OK listener dismisses the dialog, then passes RESULT_OK to the public listener if
 * one is set.
 */
package app.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Two-button confirmation dialog showing a message.
 */
public final class MessageConfirmDialog extends DialogBase {
   /**
    * Codes handed to ResultListener.onResult; the OK button's listener sends RESULT_OK.
    */
   public static int RESULT_CANCEL = 1;
   public static int RESULT_OK = 0;
   private Button cancelButton;
   /**
    * May stay null; an OK click then only dismisses the dialog.
    */
   public ResultListener listener;
   private String message;
   private Button okButton;
   private TextView titleView;

   public MessageConfirmDialog(GameTableActivity activity, String message) {
      super(activity, R.layout.dlg_confirm);
      this.message = message;
      this.setupDialog();
   }

   @Override
   protected final void initViews() {
      // The views are looked up in contentView, so it must already be inflated from dlg_confirm
      // when this runs.
      this.okButton = (Button)this.contentView.findViewById(R.id.btnOK);
      this.cancelButton = (Button)this.contentView.findViewById(R.id.btnCancel);
      this.titleView = (TextView)this.contentView.findViewById(R.id.dlg_input_title);
      // At density 2.0 and above the title is switched to full width.
      if(this.context.getResources().getDisplayMetrics().density >= 2.0F) {
         this.titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      }

      // A null message keeps the title text from the layout.
      if(this.message != null) {
         this.titleView.setText(this.message);
      }

      // The listeners read the listener field at click time, so setting it after construction
      // still takes effect.
      this.cancelButton.setOnClickListener(new CancelClickListener(this));
      this.okButton.setOnClickListener(new OkClickListener(this));
   }

   /**
    * Receives the dialog's result code.
    */
   public interface ResultListener {
      /**
       * The OK button calls this after the dialog has been dismissed.
       */
      void onResult(int result);
   }
}
