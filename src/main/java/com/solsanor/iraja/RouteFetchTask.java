/*
 * Downloads the directions text in the background, then starts RouteParseTask with it on the UI
 * thread.
 */
package com.solsanor.iraja;

import android.os.AsyncTask;
import android.util.Log;

class RouteFetchTask extends AsyncTask {
    final SearchActivity activity;

    RouteFetchTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Download errors are logged and swallowed, so "" is passed on. The parse stage then gets no
     * routes and falls through to starting the search.
     */
    protected String fetchRoute(String... params) {
        String routeData = "";
        try {
            routeData = activity.downloadUrl(params[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        return routeData;
    }

    protected void onRouteFetched(String raw) {
        super.onPostExecute(raw);
        new RouteParseTask(activity).execute(new String[]{raw});
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchRoute((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onRouteFetched((String) o);
    }
}
