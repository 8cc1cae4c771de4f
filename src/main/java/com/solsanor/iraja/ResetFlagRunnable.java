package com.solsanor.iraja;

/**
 * Restores MainActivity.canResend after the signup delay.
 */
class ResetFlagRunnable implements Runnable {
	final SearchClickListener owner;

	ResetFlagRunnable(SearchClickListener owner)
	{
		this.owner=owner;
	}

	@Override
	public void run()
	{
		MainActivity.canResend=true;
	}
}
