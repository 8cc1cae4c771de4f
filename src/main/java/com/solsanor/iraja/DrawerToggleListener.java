/*
 * Toggles the activity's navigation drawer on the right edge: it closes all drawers if that drawer
 * is open, otherwise opens it.
 */
package com.solsanor.iraja;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
	final MainActivity activity;
	DrawerToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT))
			activity.drawerLayout.closeDrawers();
		else
			activity.drawerLayout.openDrawer(Gravity.RIGHT);
	}
}
