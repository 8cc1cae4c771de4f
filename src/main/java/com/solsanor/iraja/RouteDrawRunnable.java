/*
 * When run from a handler, calls moveToNextPoint on the parse task's activity.
 */
package com.solsanor.iraja;

class RouteDrawRunnable implements Runnable {
    final RouteParseTask task;

    RouteDrawRunnable(RouteParseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.moveToNextPoint();
    }
}
