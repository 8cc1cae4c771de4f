/*
 * Runs one second after no update was found: it opens MainActivity with fade animations and
 * finishes the splash screen held by the update task.
 */
package com.solsanor.iraja;

import android.content.Intent;

class UpdateSkipRunnable implements Runnable {
    final UpdateCheckTask updateTask;

    UpdateSkipRunnable(UpdateCheckTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void run() {
        updateTask.splash.startActivity(new Intent(updateTask.splash, MainActivity.class));
        updateTask.splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        updateTask.splash.finish();
    }
}
