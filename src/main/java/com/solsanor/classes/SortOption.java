package com.solsanor.classes;

import android.graphics.drawable.Drawable;

/**
 * One row of a SortMenu: the id handed to the listener, its title and its icon.
 */
public class SortOption {
	int id;
	String title;
	/**
	 * Must not be null, because SortMenu sets its bounds for every row.
	 */
	Drawable icon;

	public SortOption(int id, String title, Drawable icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}
}
