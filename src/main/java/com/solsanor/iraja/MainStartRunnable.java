/*
 * Runs after SplashDelayListener's one-second delay: it starts MainActivity with fade animations
 * and then finishes the splash activity that the listener holds.
 */
package com.solsanor.iraja;

import android.content.Intent;

class MainStartRunnable implements Runnable {
    final SplashDelayListener delayListener;
    MainStartRunnable(SplashDelayListener listener){
        delayListener=listener;
    }
    @Override
    public void run() {
		delayListener.splash.startActivity(new Intent(delayListener.splash, MainActivity.class));
        delayListener.splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        delayListener.splash.finish();
    }
}
