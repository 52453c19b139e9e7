/*
 * Abstract dialog base that takes an OK button and a Cancel button from its layout and hands
 * itself to DialogOkListener and DialogCancelListener; subclasses supply onDialogAction. Confirm
 * mode wires up Cancel, and Information mode hides it. Custom captions replace the layout's text
 * only when they are given, and onDialogStart is a hook that runs on every onStart.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import talmelin.gamehd.BaseActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public abstract class ConfirmDialog extends BaseDialog {
	
	protected Button okButton;

	protected Button cancelButton;

	public enum DialogType{
		Confirm,
		Information
	}
	
	private DialogType dialogType = DialogType.Confirm;

	private String okText;

	private String cancelText;
	
	public static int MODE_CONFIRM = 0;
	
	public static int MODE_INFORMATION = 1;
	
	public interface ButtonListener{
		void onConfirm(int mode);
	}
	
	public ButtonListener listener;
	
	public ConfirmDialog(Context context, int layoutId) {
		super(context, layoutId);
	}
	
	public ConfirmDialog(Context context, int layoutId, DialogType dialogType) {
		super(context, layoutId);
		this.dialogType = dialogType;
	}


	
	/**
	 * Always uses the shared dlg_confirm layout; a null caption keeps the layout's own button
	 * text.
	 */
	public ConfirmDialog(BaseActivity activity, DialogType dialogType, String strOk,
			String strCancel) {
		super(activity, R.layout.dlg_confirm);
		this.dialogType = dialogType;
		this.okText = strOk;
		this.cancelText = strCancel;
	}
	
	@Override
	protected void initViews(){
		okButton =(Button) findViewById(R.id.btnOK);
		if(okText != null){
			okButton.setText(okText);
		}
		okButton.setOnClickListener(new DialogOkListener(this));
		cancelButton=(Button) findViewById(R.id.btnCancel);
		// cancelButton is assigned in both modes, so a subclass can refer to it after initViews
		// even when it is hidden.
		if (dialogType == DialogType.Confirm) {
			if(cancelText != null){
				cancelButton.setText(cancelText);
			}
			cancelButton.setOnClickListener(new DialogCancelListener(this));
		} else {
			cancelButton.setVisibility(View.GONE);
		}		
	}
	
	protected abstract void onDialogAction();

	@Override
	protected void onStart() {
		super.onStart();
		onDialogStart();
	}

	/**
	 * Empty by default; override it to act each time the dialog starts, after the base onStart has
	 * run.
	 */
	public void onDialogStart() {
	}
}
