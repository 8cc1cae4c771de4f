package com.solsanor.iraja;

import android.view.View;

/**
 * Sends the entered code with the stored mobile and email for verification.
 */
class HistoryActivateClickListener implements View.OnClickListener {
    /**
     * Supplies the activity and the mobile and email sent by onClick; the code comes from the
     * static input field.
     */
    final ActivationTask task;

    HistoryActivateClickListener(ActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Reads the static field set when the activation dialog was built.
        new HistoryActivateTask(task.activity).execute(new String[]{task.selfMobile, task.selfEmail, SabegheActivity.codeInput.getText().toString()});
    }
}
