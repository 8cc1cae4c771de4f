/*
 * Ends the resend cooldown by setting the shared canResend flag to true.
 * HistoryResendClickListener posts it two minutes after a resend.
 */
package com.solsanor.iraja;

class ResendCooldownRunnable implements Runnable {
    final HistoryResendClickListener listener;

    ResendCooldownRunnable(HistoryResendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SabegheActivity.canResend = true;
    }
}
