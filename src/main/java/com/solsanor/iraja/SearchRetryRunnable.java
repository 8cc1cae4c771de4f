/*
 * When posted to a handler, calls moveToNextPoint on the activity once.
 */
package com.solsanor.iraja;

class SearchRetryRunnable implements Runnable {
    final SearchActivity activity;

    SearchRetryRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moveToNextPoint();
    }
}
