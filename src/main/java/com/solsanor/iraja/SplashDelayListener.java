/*
 * Handles a declined update offer: it uses a Handler on the click's thread to run
 * MainStartRunnable one second later.
 */
package com.solsanor.iraja;

import android.os.Handler;
import android.view.View;

class SplashDelayListener implements View.OnClickListener{
    final Splash splash;
    SplashDelayListener(Splash splash){
        this.splash=splash;
    }
    @Override
    public void onClick(View v)
    {
        Handler handler = new Handler();
        Runnable run=new MainStartRunnable(this);
        handler.postDelayed(run, 1000);
    }

}
