/*
 * Opens the ticket detail screen for a tapped list row. The row's title view holds the ticket code
 * in its tag, and that code is copied into the static TiketDetail.ticketCode before the activity
 * starts.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class CachedTicketClickListener implements OnClickListener {
	private final TextView txtTiketTitle;
	final TiketList tiketList;

	CachedTicketClickListener(TiketList tiketList, TextView txtTiketTitle) {
		this.tiketList = tiketList;
		this.txtTiketTitle = txtTiketTitle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(tiketList, TiketDetail.class);
		TiketDetail.ticketCode = txtTiketTitle.getTag().toString();
		tiketList.startActivity(intent);  
	}
}
