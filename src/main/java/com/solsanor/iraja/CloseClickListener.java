/*
 * Finishes the activity it holds whenever the attached view is clicked.
 */
package com.solsanor.iraja;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SabegheActivity activity;

    CloseClickListener(SabegheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
