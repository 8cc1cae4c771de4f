/*
 * Click handler on the CallUs screen that opens the SendTickt activity with an explicit intent on
 * each click.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.view.View;

class SendTicketClickListener implements View.OnClickListener {
	final CallUs activity;

	SendTicketClickListener(CallUs activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity,SendTickt.class));
	}

}
