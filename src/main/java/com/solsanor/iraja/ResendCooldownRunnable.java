package com.solsanor.iraja;

/**
 * Reopens the resend gate when the cooldown delay ends.
 */
class ResendCooldownRunnable implements Runnable {
    final ResendClickListener2 listener;

    ResendCooldownRunnable(ResendClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SabegheActivity.signupShown = true;
    }
}
