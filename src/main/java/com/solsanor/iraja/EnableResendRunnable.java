/*
 * When run, sets the shared canResend flag back to true so another resend is allowed.
 */
package com.solsanor.iraja;

class EnableResendRunnable implements Runnable {
    final SabegheActivity activity;

    EnableResendRunnable(SabegheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SabegheActivity.canResend = true;
    }
}
