/*
 * Finishes the SendTickt screen on click without sending anything.
 */
package com.solsanor.iraja;

import android.view.View;

class SendTicktCloseListener implements View.OnClickListener {
    final SendTickt tickt;

    SendTicktCloseListener(SendTickt sendTickt) {
        tickt = sendTickt;
    }

    @Override
    public void onClick(View v) {
        tickt.finish();
    }

}
