/*
 * Pre-fills the name and password from saved credentials and connects the session to the server
 * given by the gameip and gameport preferences as soon as the screen is created. Pressing login
 * checks that both fields are filled, stores them in shared preferences and sends a login packet
 * holding the name and then the password.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.Credentials;
import app.ui.InPacket;
import app.ui.LoginPrefs;
import app.ui.StringUtil;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The start: connects to the game server and logs in with a name and a password.
 */
public class LoginActivity extends BaseLoginActivity {
	private EditText username;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		status = (TextView) findViewById(R.id.tv_status);
		username = (EditText) findViewById(R.id.et_username);
		password = (EditText) findViewById(R.id.et_password);
		Credentials credentials = new Credentials();
		LoginPrefs.loadCredentials(credentials, this);
		username.setText(credentials.getUsername());
		password.setText(credentials.getPassword());
		findViewById(R.id.btn_login).setOnClickListener(v -> login());
		// Integer.parseInt throws NumberFormatException if the gameport preference is missing or
		// not a number.
		AppSession.getInstance().connect(LoginPrefs.getPref(this, "gameip"), Integer.parseInt(LoginPrefs.getPref(this, "gameport")));
	}

	private void login() {
		// Only the name is trimmed; the password is sent exactly as typed.
		String name = username.getText().toString().trim();
		String pass = password.getText().toString();
		if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pass)) {
			showMessage(getString(R.string.login_empty));
			return;
		}
		// The values are saved before the packet is sent; apply writes them in the background.
		getSharedPreferences("ArcherPrefsFile", MODE_PRIVATE).edit().putString("username", name).putString("password", pass).apply();
		InPacket body = new InPacket();
		body.writeString(name);
		body.writeString(pass);
		send(AppConfig.CMD_LOGIN, body);
	}
}
