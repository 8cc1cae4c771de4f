package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * Opens the detail screen for the ticket whose code is stored as the title view's tag.
 */
class CachedTicketClickListener implements OnClickListener {
	private final TextView txtTiketTitle;
	final TiketList list;

	CachedTicketClickListener(TiketList tiketList, TextView txtTiketTitle) {
		list = tiketList;
		this.txtTiketTitle = txtTiketTitle;
	}

	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(list, TiketDetail.class);
		// The code is passed through a static field, not an Intent extra, so it must be set before
		// startActivity.
		TiketDetail.ticketCode = txtTiketTitle.getTag().toString();
		list.startActivity(newActivity);  
	}
}
