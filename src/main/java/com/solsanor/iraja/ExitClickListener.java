/*
 * Closes ResActivity on tap, after first setting MainActivity's static needsRefresh flag to false.
 */
package com.solsanor.iraja;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ResActivity activity;

    ExitClickListener(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.needsRefresh = false;
        activity.finish();
    }
}
