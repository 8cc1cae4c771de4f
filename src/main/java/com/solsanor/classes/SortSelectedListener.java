package com.solsanor.classes;

/**
 * Told which row of a SortMenu was chosen: its position and the id of its SortOption.
 */
public interface SortSelectedListener {
	/**
	 * id is the SortOption's own id, which need not match position.
	 */
	void onSortSelected(SortMenu source, int position, int id);
}
