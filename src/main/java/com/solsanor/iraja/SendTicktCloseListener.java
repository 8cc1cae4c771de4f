package com.solsanor.iraja;

import android.view.View;

/**
 * Closes the ticket screen when clicked.
 */
class SendTicktCloseListener implements View.OnClickListener {
    final SendTickt tickt;

    SendTicktCloseListener(SendTickt ticketFragment) {
        tickt = ticketFragment;
    }

    @Override
    public void onClick(View p1) {
        tickt.finish();
    }

}
