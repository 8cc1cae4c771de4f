/*
 * Asks RajaService whether a newer version exists and lets the splash screen act on the answer.
 * checkForUpdate runs in the background and stores the answer in the static
 * Splash.updateAvailable. It then publishes progress so that showUpdateResult runs on the main
 * thread. If an update exists, a yes/no dialog offers it: DownloadClickListener starts the
 * download and SplashDelayListener moves on. Otherwise UpdateSkipRunnable opens MainActivity after
 * one second.
 */
package com.solsanor.iraja;

import android.os.AsyncTask;
import android.os.Handler;

import com.solsanor.classes.RajaService;

class UpdateCheckTask extends AsyncTask {
    final Splash splash;

    UpdateCheckTask(Splash splash) {
        this.splash = splash;
    }

    protected Boolean checkForUpdate(Void... params) {
        // Splash.updateAvailable is reset before each check.
        Splash.updateAvailable = false;

        boolean isUpdateReady = RajaService.isUpdateAvailable();
        if (isUpdateReady) {
            Splash.updateAvailable = true;
        }
        publishProgress(new Integer[]{0});
        return false;
    }

    protected void showUpdateResult(Integer... values) {
        if (Splash.updateAvailable) {
            RajaService.showYesNoDialog(splash, "بروزرسانی", "نسخه جدید نرم افزار ارائه شده است آیا می خواهید بروزرسانی کنید", new DownloadClickListener(splash), new SplashDelayListener(splash));
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new UpdateSkipRunnable(this), 1000);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.checkForUpdate((Void[]) params);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        showUpdateResult((Integer[]) values);
    }
}
