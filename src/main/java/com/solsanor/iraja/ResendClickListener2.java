package com.solsanor.iraja;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

/**
 * Resends the code at most once per two minutes, using the static flag as the gate.
 */
class ResendClickListener2 implements View.OnClickListener {
    final ActivationTask task;

    ResendClickListener2(ActivationTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (SabegheActivity.signupShown) {
            task.activity.loadingDialog.dismiss();
            new ActivationTask(task.activity).execute(new String[]{task.selfMobile, task.selfPass});
            // Cleared after starting the task; the delayed runnable restores it after 120000 ms,
            // two minutes.
            SabegheActivity.signupShown = false;
            Handler h = new Handler();
            h.postDelayed(new ResendCooldownRunnable(this), 120000);
        } else {
            Toast.makeText(view.getContext(), "امکان ارسال مجدد بعد از دو دقیقه از آخرین ارسال امکان پذیر است", Toast.LENGTH_LONG).show();
        }
    }
}
