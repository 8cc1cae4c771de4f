/*
 * Starts a fresh activation request from the activation dialog, allowing at most one resend per
 * two-minute window through the shared canResend flag.
 */
package com.solsanor.iraja;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class HistoryResendClickListener implements View.OnClickListener {
    final ActivationTask task;

    HistoryResendClickListener(ActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (SabegheActivity.canResend) {
            task.activity.activationDialog.dismiss();
            // The old dialog is closed because the new task builds its own. The new task reuses
            // the mobile and email held by the earlier task.
            new ActivationTask(task.activity).execute(new String[]{task.selfMobile, task.selfEmail});
            SabegheActivity.canResend = false;
            Handler handler = new Handler();
            // 120000 ms is two minutes, after which ResendCooldownRunnable sets canResend to true
            // again. The Handler posts to the looper of the thread running this click, which is
            // the UI thread.
            handler.postDelayed(new ResendCooldownRunnable(this), 120000);
        } else {
            Toast.makeText(view.getContext(), "امکان ارسال مجدد بعد از دو دقیقه از آخرین ارسال امکان پذیر است", Toast.LENGTH_LONG).show();
        }
    }
}
