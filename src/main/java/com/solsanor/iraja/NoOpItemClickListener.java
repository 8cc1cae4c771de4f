/*
 * Item click handler whose onItemClick is empty, so list taps it receives have no effect; it only
 * stores the MainActivity reference.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	NoOpItemClickListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

}
