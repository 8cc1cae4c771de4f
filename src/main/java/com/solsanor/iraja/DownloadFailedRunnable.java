/*
 * Runs 500 ms after a failed or rejected update download: it opens MainActivity with fade
 * animations and finishes the splash screen held by the task.
 */
package com.solsanor.iraja;

import android.content.Intent;

class DownloadFailedRunnable implements Runnable {
    final ApkDownloadTask downloadTask;

    DownloadFailedRunnable(ApkDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        downloadTask.splash.startActivity(new Intent(downloadTask.splash, MainActivity.class));
        downloadTask.splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        downloadTask.splash.finish();
    }
}
