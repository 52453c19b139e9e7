package app.ui;

/** Sends the phone number that the SMS code goes to. */
final class PhoneSubmitRequest extends Request {
	private final SmsInputClickListener listener;
	private final String phone;

	PhoneSubmitRequest(SmsInputClickListener listener, String phone) {
		super(AppConfig.CMD_SMS_PHONE);
		this.listener = listener;
		this.phone = phone;
	}

	@Override
	public void write(OutPacket body) {
		body.writeString(phone);
	}

	@Override
	public void onAnswer(InPacket in) {
		listener.owner.onAnswer(in);
	}
}
