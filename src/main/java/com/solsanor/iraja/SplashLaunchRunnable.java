/*
 * Starts a StartupTask for the splash screen when run, passing no arguments.
 */
package com.solsanor.iraja;

class SplashLaunchRunnable implements Runnable {
    final Splash splash;

    SplashLaunchRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        new StartupTask(splash).execute(new String[0]);
    }
}
