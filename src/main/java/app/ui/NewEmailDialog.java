/*
 * Dialog for composing a mail. initViews fills the receiver, title and content fields from the
 * constructor values and turns the OK button into a send button wired to SendMailListener.
 * validateInput checks the fields and sendMail writes them into a packet with command 107.
 * onDialogStart sizes the window from the screen size.
 */
package app.ui;

import android.content.Context;
import android.widget.EditText;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class NewEmailDialog extends ConfirmDialog {
	EditText contentEdit;
	EditText receiverEdit;
	EditText titleEdit;
	Context context;
	private String initialReceiver;
	private String initialTitle;
	private String initialContent;

	public NewEmailDialog(Context context, String initialReceiver, String initialTitle, String initialContent) {
		super(context, R.layout.dlg_newemail);
		this.context = context;
		this.initialReceiver = initialReceiver;
		this.initialTitle = initialTitle;
		this.initialContent = initialContent;
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		
		this.receiverEdit = (EditText)findViewById(R.id.edit_mail_receiver);
		
		// A null initial value leaves the field as the layout defines it.
		if (initialReceiver != null)
			this.receiverEdit.setText(this.initialReceiver);
		
		this.titleEdit = (EditText)findViewById(R.id.edit_mail_title);
		
		if (initialTitle != null)
			this.titleEdit.setText(this.initialTitle);
		
		this.contentEdit = (EditText)findViewById(R.id.edit_mailcontent);
		
		if (initialContent != null)
			this.contentEdit.setText(this.initialContent);
		
		this.okButton.setText(R.string.mail_send);
		this.okButton.setOnClickListener(new SendMailListener(this));
	}
	
	/* Sends the title, content and receiver of the mail to the server */
	static void sendMail(NewEmailDialog dialog) {
		String title = dialog.titleEdit.getText().toString();
		String content = dialog.contentEdit.getText().toString();
		String receiver = dialog.receiverEdit.getText().toString();
		
		// The body order is title, content, receiver, unlike the receiver-first order of the form
		// fields.
		OutPacket out = new InPacket();
		out.writeString(title);
		out.writeString(content);
		out.writeString(receiver);
		
		OutgoingPacket packet = new OutgoingPacket();
		packet.body = out;
		packet.command = 107;
		packet.timestamp = System.currentTimeMillis();
		
		AppSession.getInstance().send(packet);
	}
	
	/* Returns false and shows a message when a field is empty */
	static boolean validateInput(NewEmailDialog dialog) {
		// Fields are checked in the order receiver, title, content; a null and a zero-length text
		// both fail, and only the first failing field is reported.
		if (dialog.receiverEdit.getText() != null && dialog.receiverEdit.getText().length() != 0) {
			if (dialog.titleEdit.getText() != null && dialog.titleEdit.getText().length() != 0) {
				if (dialog.contentEdit.getText() != null && dialog.contentEdit.getText().length() != 0) {
					return true;
				}
				final Context context = dialog.context;
				Toast.show(context, context.getResources().getString(R.string.mail_empty_content_error));
				return false;
			}
			final Context context = dialog.context;
			Toast.show(context, context.getResources().getString(R.string.mail_empty_title_error));
			return false;
		}
		final Context context = dialog.context;
		Toast.show(context, context.getResources().getString(R.string.mail_empty_receiver_error));
		return false;
	}

	@Override
	protected final void onDialogAction() {
		
	}
	
	@Override
	public final void onDialogStart()
	{
	    super.onDialogStart();
	    // The window takes 90% of the screen width and 75% of its height; e.g. a 1280 by 720
	    // screen gives 1152 by 540, with fractions truncated by the casts.
	    int width = (int)(DrawableUtil.getScreenSize(context)[0] * 0.9);  
	    int height = (int)(DrawableUtil.getScreenSize(context)[1] * 0.75);  
	    getWindow().setLayout(width, height); 
	}
}
