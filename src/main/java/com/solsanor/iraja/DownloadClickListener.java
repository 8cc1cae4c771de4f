/*
 * Starts an ApkDownloadTask for the splash screen on click, passing Splash.statusText, which the
 * task ignores.
 */
package com.solsanor.iraja;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final Splash splash;

    DownloadClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        new ApkDownloadTask(splash).execute(new String[]{Splash.statusText});
    }

}
