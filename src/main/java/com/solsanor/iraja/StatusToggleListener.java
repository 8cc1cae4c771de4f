package com.solsanor.iraja;

import android.view.View;

class StatusToggleListener implements View.OnClickListener {
	final MainActivity activity;
	StatusToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.drawerLayout.isDrawerOpen(5))
			activity.drawerLayout.closeDrawers();
		else
			activity.drawerLayout.openDrawer(5);
	}
}
