/*
 * Closes the TiketList screen when its view is clicked, by calling finish on the activity.
 */
package com.solsanor.iraja;

import android.view.View;
import android.view.View.OnClickListener;

class TiketListCloseListener implements OnClickListener {

	final TiketList tiketList;

	TiketListCloseListener(TiketList tiketList) {
		this.tiketList = tiketList;
	}
	@Override
	public void onClick(View v) {
		tiketList.finish();
	}
}
