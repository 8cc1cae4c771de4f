package com.solsanor.iraja;

import android.view.View;

/**
 * Sends the entered code with the stored mobile and password for verification.
 */
class ActivateClickListener2 implements View.OnClickListener {
    final ActivationTask task;

    ActivateClickListener2(ActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Reads the static field set when the activation dialog was built.
        new HistoryActivateTask(task.activity).execute(new String[]{task.selfMobile, task.selfPass, SabegheActivity.mobileInput.getText().toString()});
    }
}
