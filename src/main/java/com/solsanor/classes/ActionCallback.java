package com.solsanor.classes;

/**
 * Run when a SortMenu closes.
 */
public interface ActionCallback {
	/**
	 * Called from SortMenu.onDismiss, after a pick or any other close.
	 */
	void onAction();
}
