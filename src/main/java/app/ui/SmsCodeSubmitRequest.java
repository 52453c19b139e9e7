/*
 * The code is the only field written into the body, and the server's answer goes to the onAnswer
 * of the click listener's owner.
 */
package app.ui;

/** Sends the code that the player received by SMS. */
final class SmsCodeSubmitRequest extends Request {
	private final SmsInputClickListener listener;
	private final String code;

	SmsCodeSubmitRequest(SmsInputClickListener listener, String code) {
		super(AppConfig.CMD_SMS_CODE);
		this.listener = listener;
		this.code = code;
	}

	@Override
	public void write(OutPacket body) {
		body.writeString(code);
	}

	@Override
	public void onAnswer(InPacket in) {
		listener.owner.onAnswer(in);
	}
}
