/*
 * Click handler that clears the return date: it sets MainActivity's seek bar to 70 and empties
 * toDateText.
 */
package com.solsanor.iraja;

import android.view.View;

class ClearReturnDateListener implements View.OnClickListener {
	final MainActivity activity;

	ClearReturnDateListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.seekBar.setProgress(70);
		activity.toDateText.setText("");
	}

}
