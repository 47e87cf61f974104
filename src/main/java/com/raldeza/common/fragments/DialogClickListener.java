package com.raldeza.common.fragments;

/**
 * An interface to be implemented to bubble click events that occur on our dialog.
 */
public interface DialogClickListener {
	/**
	 * Called when the dialog is dismissed without the positive button.
	 */
	void onDismiss();

	void onPositiveButtonClick();

}
