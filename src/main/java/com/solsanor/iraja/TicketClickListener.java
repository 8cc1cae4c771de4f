/*
 * Opens the TiketList screen from the CallUs activity when the bound view is clicked.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;

class TicketClickListener implements View.OnClickListener {
	final CallUs activity;
	TicketClickListener(CallUs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,TiketList.class));
	}
}
