/*
 * Turns a directions JSON response into lists of points. parseRoutes walks routes, then legs, then
 * steps, and hands each step's encoded "polyline.points" string to decodePolyline. It flattens
 * every point of one route into a single list of maps holding "lat" and "lng" as strings. The
 * result has one list per route, in response order. decodePolyline keeps no state between calls.
 */
package com.solsanor.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.maps.model.LatLng;

/**
 * A class to parse Google Directions routes in JSON format
 */
public class DirectionsParser {

    /**
     * Each character minus 63 gives 5 payload bits plus a continuation flag (32); chunks are ORed
     * in low bits first. Each latitude/longitude pair is a delta added to running totals, so
     * points depend on all earlier ones.
     */
    private List decodePolyline(String str) {
        List arrayList = new ArrayList();
        int length = str.length();
        int lng = 0;
        int lat = 0;
        int index = 0;
        points:
        while (index < length) {
            int shift = 0;
            int result = 0;
            while (true) {
                int next = index + 1;
                // A chunk below 32 has no continuation flag, so it ends the current value; a
                // string cut off mid-value makes charAt throw.
                int chunk = str.charAt(index) - 63;
                result |= (chunk & 31) << shift;
                shift += 5;
                if (chunk < 32) {
                    // Zigzag decoding: odd results are negative. For example, result 3 gives ~1 =
                    // -2 and result 4 gives 2.
                    lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
                    int lngShift = 0;
                    int lngResult = 0;
                    while (true) {
                        index = next + 1;
                        int lngChunk = str.charAt(next) - 63;
                        lngResult |= (lngChunk & 31) << lngShift;
                        lngShift += 5;
                        if (lngChunk < 32) {
                            lng = ((lngResult & 1) != 0 ? ~(lngResult >> 1) : lngResult >> 1) + lng;
                            // Totals are scaled integers, so dividing by 100000 gives five decimal
                            // places.
                            arrayList.add(new LatLng(((double) lat) / 100000.0d, ((double) lng) / 100000.0d));
                            // The outer loop resumes with index already past the longitude's last
                            // character.
                            continue points;
                        }
                        next = index;
                    }
                }
                index = next;
            }
        }
        return arrayList;
    }

    /**
     * Parses the routes into lists of lat/lng points
     *
     * @param jObject Json object
     */
    public List parseRoutes(JSONObject jObject) {

        // Each inner list is one route's points, concatenated across all of its legs and steps.
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;

        // A JSONException is printed and any other exception is dropped silently. Either way, the
        // routes finished before the failure are returned, and the route being built is lost
        // because it is only added at the end.
        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List path = new ArrayList();

                /** Traversing all legs */
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for (int k = 0; k < jSteps.length(); k++) {
                        // The casts throw if "polyline" is not an object or "points" is not a
                        // string; the generic catch below absorbs that.
                        String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get
                                ("points");
                        List<LatLng> list = decodePolyline(polyline);

                        /** Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> point = new HashMap<String, String>();
                            point.put("lat", Double.toString(list.get(l).latitude));
                            point.put("lng", Double.toString(list.get(l).longitude));
                            path.add(point);
                        }
                    }
                }
                // Added only after every leg and step of this route has decoded.
                routes.add(path);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return routes;
    }
}
