package com.solsanor.classes;

/**
 * Told when an OptionDialogBuilder sheet is cancelled or one of its items is picked.
 */
public interface OptionSelectListener {

	/**
	 * Called only from the cancel button, always with isCancel true.
	 */
	void onOptionToggled(OptionDialogBuilder dialog, boolean isCancel);

	/**
	 * index is the position in the items array.
	 */
	void onOptionSelected(OptionDialogBuilder dialog, int index);
}
