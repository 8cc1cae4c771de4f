/*
 * Prepares the local database in the background behind the shared waiting dialog, then opens
 * MainActivity with fade animations and finishes the splash screen. loadData calls RajaService's
 * setDatabaseFile and then prepareDatabaseFile, in that order. Its null result is ignored by
 * openMain.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.os.AsyncTask;

import com.solsanor.classes.RajaService;

class StartupTask extends AsyncTask {
    final Splash splash;

    StartupTask(Splash splash) {
        this.splash = splash;
    }

    protected String loadData(String... str) {
        RajaService.setDatabaseFile(splash);
        RajaService.prepareDatabaseFile(splash);
        return null;
    }

    protected void openMain(String str) {
        super.onPostExecute(str);
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        splash.finish();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        openMain((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        RajaService.showWaitingDialog(splash);
    }
}
