package com.solsanor.iraja;

import android.view.View;

class StatusToggleListener implements View.OnClickListener {
	final MainActivity activity;
	StatusToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.drawerLayout.e(5))
			activity.drawerLayout.b();
		else
			activity.drawerLayout.d(5);
	}
}
