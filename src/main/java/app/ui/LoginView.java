/*
 * Callbacks a login screen implements to show connection, login, ping, timeout and error states.
 */
package app.ui;

public interface LoginView {
	void showConnected();

	void showDisconnected();

	void showMessage(String message);

	void showTimeout();

	void showError(String error);

	void startSetup();

	void showLoginResult(boolean success, byte mode);

	void showReconnected();

	void updatePing();

	void showClosed();

	void showScreen();
}
