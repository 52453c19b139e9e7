/* Stand-in game server: SMS authentication. A phone number gets a code, kept on the account as
 * the SMS service would send it; the right code marks the account verified, a wrong one is refused. */
package stubserver;

import java.util.Random;

class Sms {
	static final int PHONE = 94, CODE = 95;
	private final Random random = new Random();

	Sms(GameServer server) {
		server.handlers.put(PHONE, (client, in) -> {
			Account account = client.account;
			account.phone = in.readUTF();
			account.smsCode = String.format("%06d", random.nextInt(1000000));
			client.send(PHONE, Client.body().b(0).s("Mã xác thực đã được gửi tới " + account.phone));
		});
		server.handlers.put(CODE, (client, in) -> {
			Account account = client.account;
			String code = in.readUTF();
			boolean right = account.smsCode != null && account.smsCode.equals(code);
			account.verified |= right;
			client.send(CODE, right ? Client.body().b(0).s("Tài khoản đã được xác thực với số " + account.phone)
					: Client.body().b(1).s("Mã xác thực không đúng"));
		});
	}
}
