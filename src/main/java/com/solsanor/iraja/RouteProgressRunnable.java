package com.solsanor.iraja;

import android.content.Intent;

/**
 * Advances along the route step by step and opens results near the end, once the trains are
 * fetched, or on any error.
 */
class RouteProgressRunnable implements Runnable {
    final SearchActivity activity;

    RouteProgressRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Stops ten points before the end so the jump below cannot run far past it.
            if (SearchActivity.currentIndex < activity.routePoints.size() - 10) {
                SearchActivity.currentIndex += 2;
                if (activity.trainsFetched) {
                    // After the fetch, it moves 17 points per step instead of 2, finishing sooner.
                    SearchActivity.currentIndex += 15;
                }
                activity.moveToNextPoint();
            } else if (!activity.trainsFetched) {
                // The end is reached before the trains are fetched: stay there and check again.
                activity.moveToNextPoint();
            } else {
                Intent intent = new Intent(activity, ResActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception ex) {
            Intent intent = new Intent(activity, ResActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
