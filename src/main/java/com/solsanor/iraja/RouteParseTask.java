/*
 * Parses directions JSON into routes in the background, then, on the UI thread, draws the last
 * route as a red line and starts the search. parseRoute returns null on any parse error. drawRoute
 * fills activity.routePoints from each route's lat/lng maps, posts RouteDrawRunnable to step along
 * them, adds the polyline and starts SearchTask. With no routes it sets playServicesMissing and
 * still starts SearchTask.
 */
package com.solsanor.iraja;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.solsanor.classes.DirectionsParser;

class RouteParseTask extends AsyncTask {
    final SearchActivity activity;

    RouteParseTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * routes stays null if the JSON constructor or the parser throws.
     */
    protected List parseRoute(String... params) {
        JSONObject json;
        List routes = null;
        try {
            json = new JSONObject(params[0]);
            DirectionsParser parser = new DirectionsParser();
            routes = parser.parseRoutes(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    protected void drawRoute(List result) {
        try {
            // Throws on a null or empty result, sending control to the outer catch that still
            // starts the search.
            result.get(0);

            PolylineOptions lineOptions = null;

            try {

                // Each pass replaces routePoints and lineOptions, so only the last route is drawn
                // and stepped along.
                for (int i = 0; i < result.size(); i++) {
                    activity.routePoints = new ArrayList<>();
                    lineOptions = new PolylineOptions();

                    List<HashMap<String, String>> path = (List<HashMap<String, String>>) result.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // The coordinates are parsed from strings. A missing key or bad number
                        // jumps to the inner catch, so no line is added and SearchTask is not
                        // started.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        activity.routePoints.add(position);
                    }

                    lineOptions.addAll(activity.routePoints);
                    lineOptions.width(5.0F);
                    lineOptions.color(Color.RED);
                }
                // The runnable is queued on the UI looper and runs after this method returns, by
                // which time the polyline has been added.
                activity.handler = new Handler();
                activity.handler.post(new RouteDrawRunnable(this));

                activity.map.addPolyline(lineOptions);
                new SearchTask(activity).execute(new String[0]);
            } catch (Exception e) {
            }
        } catch (Exception ex) {
            // Reached when the result is null or empty. No line is drawn, the flag is set and the
            // search still starts.
            activity.playServicesMissing = true;
            new SearchTask(activity).execute(new String[0]);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return parseRoute((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        drawRoute((List) o);
    }
}
