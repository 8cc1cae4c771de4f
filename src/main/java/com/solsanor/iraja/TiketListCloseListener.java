package com.solsanor.iraja;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the ticket list screen.
 */
class TiketListCloseListener implements OnClickListener {

	final TiketList list;

	TiketListCloseListener(TiketList tiketList) {
		list = tiketList;
	}
	@Override
	public void onClick(View arg0) {
		list.finish();
	}
}
