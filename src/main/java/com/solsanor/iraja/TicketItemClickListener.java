/*
 * Opens TiketDetail for a ticket box built by LoadTicketsTask. It reaches the activity through the
 * task's tiketList and passes the code from the title view's tag through the static
 * TiketDetail.ticketCode; the intent carries no extras.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class TicketItemClickListener implements OnClickListener {
	private final TextView txtTiketTitle;
	final LoadTicketsTask owner;

	TicketItemClickListener(LoadTicketsTask loadTicketsTask, TextView txtTiketTitle) {
		owner = loadTicketsTask;
		this.txtTiketTitle = txtTiketTitle;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.tiketList, TiketDetail.class);
		TiketDetail.ticketCode = txtTiketTitle.getTag().toString();
		owner.tiketList.startActivity(intent);  
	}
}
