package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * SMS authentication of the account: the phone number, then the code that the server sent to it.
 */
public class SmsAuthFragment extends Fragment {
	EditText input;
	/** 2 the phone step, 3 the code step. */
	int mode = 2;
	Context context;
	MessageDialog dialog;
	String phone;
	private TextView prompt;
	private View submit;

	/** A mobile number: 0 then 9 or 10 digits. */
	public static boolean isPhoneValid(String text) {
		return text.matches("0\\d{9,10}");
	}

	/** The code sent by SMS: 6 digits. */
	public static boolean isCodeValid(String text) {
		return text.matches("\\d{6}");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sms_auth, container, false);
		prompt = (TextView) view.findViewById(R.id.tv_sms_prompt);
		input = (EditText) view.findViewById(R.id.et_sms_input);
		submit = view.findViewById(R.id.btn_sms_submit);
		submit.setOnClickListener(new SmsInputClickListener(this));
		return view;
	}

	/** The server's answer to the phone or the code: 0 moves on to the next step, else its message is shown. */
	void onAnswer(InPacket in) {
		byte result = in.reader.readByte();
		String message = PacketStringUtil.readString(in.reader);
		if (result != 0) {
			dialog = new MessageDialog(context, R.layout.dlg_confirm, ConfirmDialog.DialogType.Information, message);
			dialog.show();
		} else if (mode == 2) {
			mode = 3;
			prompt.setText(getString(R.string.Authenticate_SMS_Code, phone));
			input.setText("");
		} else {
			prompt.setText(message);
			input.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
		}
	}
}
