/*
 * Allows resending again by setting MainActivity.canResend back to true when the delayed post
 * runs.
 */
package com.solsanor.iraja;

class ResendEnableRunnable implements Runnable {
	final ResendClickListener parent;
	ResendEnableRunnable(ResendClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		MainActivity.canResend = true;
	}

}
