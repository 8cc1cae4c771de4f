/*
 * Shows a full-screen map of a trip between the static originPoint and destinationPoint, draws the
 * route, moves a marker along it, and starts SearchTask. Both static points must be set before the
 * activity is created. onCreate holds a dim wake lock until onDestroy and checks for Google Play
 * services; without them it skips the map and runs SearchTask at once. With them it passes origin,
 * then destination, to addPoint, fits the camera to both points and puts routeMarker on the
 * origin. On the second point, addPoint either draws a route cached in the Google table and
 * animates routeMarker through moveToNextPoint and handler, or hands a Directions API URL to
 * RouteFetchTask.
 */
package com.solsanor.iraja;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.solsanor.classes.JsonParser;
import com.solsanor.classes.RajaService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends Activity  implements View.OnClickListener {
	GoogleMap map;
	
	/**
	 * Marker that moveToNextPoint moves along routePoints; it is created in onCreate at
	 * originPoint.
	 */
	Marker routeMarker;	
	ProgressBar progressBar;	
	/**
	 * Static, so callers set both points before starting the activity; onCreate reassigns
	 * originPoint to its screen-snapped position.
	 */
	public static LatLng destinationPoint;
	public static LatLng originPoint;
	/**
	 * LatLngs collected by addPoint: index 0 is the origin and index 1 is the destination.
	 */
	ArrayList points;
	
	/**
	 * Used only for routeMarker; addPoint builds its own local MarkerOptions for the endpoint
	 * markers.
	 */
	MarkerOptions markerOptions = new MarkerOptions();
	public static String mobileNumber,searchKey;
	Projection projection;
    Point screenPoint; 	
    LinearInterpolator interpolator;
    final long animationDuration = 400;
    final long startTime = SystemClock.uptimeMillis();
    /**
     * Index into routePoints that moveToNextPoint reads; it is static, so it is reset to 0 in
     * onCreate and again just before each animation starts.
     */
    static int currentIndex=0;
    Handler handler;
    PowerManager.WakeLock wakeLock;
    /**
     * Filled from the cached route in addPoint; moveToNextPoint needs at least one entry here.
     */
    ArrayList routePoints=null;
    int iconRes=-1;
    /**
     * playServicesMissing chooses the onCreate branch: map and route when false, SearchTask alone
     * when true.
     */
    boolean trainsFetched=false,playServicesMissing=false;
		
	@SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        progressBar=(ProgressBar) findViewById(R.id.progressBar1);
                
        // The current window attributes are copied first so that only width and height change to
        // fill the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);       
        routePoints=new ArrayList();
        trainsFetched=false;
        currentIndex=0;
		try {
		       MapsInitializer.initialize(getApplicationContext()); 		       
		       PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
		       // Keeps the screen on, dimmed, while the route is shown; onDestroy releases it.
		       wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");  
		       wakeLock.acquire();  
		       // Any result other than SUCCESS shows the progress bar and makes onCreate skip all
		       // map work.
		       int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());   
		       if(status==ConnectionResult.SUCCESS){
		           Log.d("Google Play Service is :","Enabled");
		       }else{
		    	   playServicesMissing=true;
		    	   progressBar.setVisibility(View.VISIBLE);
		       }
		       
		   if(!playServicesMissing){	
			   if (map == null) {
			       map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();	                   
			       
			   }		
			   points=new ArrayList();
			   // Order matters: the first point gets the blue marker and the second gets the red
			   // one and starts the route lookup. Both calls need map to be set, because addPoint
			   // adds markers to it.
			   addPoint(originPoint);
			   addPoint(destinationPoint);
			   LatLngBounds bounds = new LatLngBounds.Builder().include(originPoint).include(destinationPoint).build();
			   
			   // The icon is chosen by direction: when the origin lies west of the destination
			   // (smaller longitude) iloc2 is used, otherwise iloc. For example, origin lng 51.4
			   // and destination lng 59.6 give iloc2.
			   if(originPoint.longitude<destinationPoint.longitude)   
				   iconRes=R.drawable.iloc2;
			   else
				   iconRes=R.drawable.iloc;	
			   
			   
				Point size = new Point();
				getWindowManager().getDefaultDisplay().getSize(size);
				
				// A trip wider in longitude than latitude is fitted into the full screen width by
				// 290 px; otherwise it is fitted into 290 px by the full height, with 50 px
				// padding. For example, (35.7,51.4) to (36.3,59.6) has a longitude span of 8.2 and
				// a latitude span of 0.6, so the size is size.x by 290.
				if(Math.abs(originPoint.longitude-destinationPoint.longitude)>Math.abs(originPoint.latitude-destinationPoint.latitude))			
			   map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, 290, 50));
				else
			   map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 290, size.y, 50));
				
		        markerOptions.position(originPoint).title("").icon(BitmapDescriptorFactory.fromResource(iconRes));
		        routeMarker=map.addMarker(markerOptions);
		        
		        projection = map.getProjection();		        
		        // Converting to a screen pixel and back snaps originPoint to the map position of
		        // that pixel under the camera just set. Because the field is static, later readers
		        // see the snapped value.
		        screenPoint =  projection.toScreenLocation(originPoint);
		        originPoint = projection.fromScreenLocation(screenPoint);
		        
		        interpolator = new LinearInterpolator();
				 		       
			   }else {
				   SearchTask task = new SearchTask(this);
				   task.execute(new String[0]);
			   }
				} catch (Exception e) {
			    	
			    }		    
    }
   
    /**
     * Moves routeMarker to the current route point; RouteProgressRunnable steps on 10 ms later and
     * opens the results at the end of routePoints. This needs handler to be set and routePoints to
     * be non-empty.
     */
    public void moveToNextPoint(){
    	routeMarker.setPosition((LatLng)routePoints.get(currentIndex));
    	handler.postDelayed(new RouteProgressRunnable(this), 10);    	
    }
    /**
     * Builds "origin=lat,lng&destination=lat,lng&sensor=false" on the JSON directions endpoint and
     * returns whatever RajaService.serverUrl makes of it. For example, (35.7,51.4) and (36.3,59.6)
     * give ".../directions/json?origin=35.7,51.4&destination=36.3,59.6&sensor=false" before that
     * call.
     */
    private String buildDirectionsUrl(LatLng origin,LatLng dest) {
    	
		// Origin of route
		String str_origin = "origin="+origin.latitude+","+origin.longitude;
		
		// Destination of route
		String str_dest = "destination="+dest.latitude+","+dest.longitude;
		
		
		// Sensor disabled
		String sensor = "sensor=false";			
		
		// Building the parameters to the web service
		String parameters = str_origin+"&"+str_dest+"&"+sensor;
		
		// Output format
		String output = "json";
		
		// Building the url to the web service
		String url = RajaService.serverUrl("https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters);		
		
		return url;
	}
    /**
     * Records a trip endpoint and draws its marker. Once two points are held, it draws the route
     * from the local cache and starts the animation and search, or downloads the route.
     */
    public void addPoint(LatLng point){
    	try{
    	points.add(point);    
		MarkerOptions markerOptions = new MarkerOptions();		
		
		// Setting the position of the marker
		
		if(points.size()==1){
			markerOptions.position(point).title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_blue));
		}else if(points.size()==2){
			markerOptions.position(point).title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red));
		}
		
		// Add new marker to the Google Map Android API V2
		map.addMarker(markerOptions);
		
		// Checks, whether start and end locations are captured
		if(points.size()>=2){			
			LatLng origin = (LatLng) points.get(0);
			LatLng dest = (LatLng) points.get(1);
			
			// Getting URL to the Google Directions API
			String url = buildDirectionsUrl(origin, dest);	
			// Both helpers run before the database is opened; the second call's return value is
			// the database location passed to openOrCreateDatabase.
			RajaService.createUserTable(this);
			RajaService.prepareDatabaseFile(this);
			SQLiteDatabase mydatabase=SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(this), null);					
			// The cache is keyed by MainActivity's city codes, not by the two LatLngs.
			Cursor data =mydatabase.rawQuery("select * from Google where ffrom=? and tto=?" , new String[]{String.valueOf(MainActivity.fromCityCode), String.valueOf(MainActivity.toCityCode)});
			if(data.getCount()>0){
				// When several rows match, the last one is used.
				data.moveToLast();	
				PolylineOptions polyLine =new PolylineOptions();
		        // The data column is split on commas. Each piece goes to JsonParser.parse and must
		        // yield "lat" and "lng" strings that parse as doubles; otherwise the exception
		        // falls through to the download fallback below.
		        String[] locations=data.getString(data.getColumnIndex("data")).split(",");		        		        
		        for (int i = 0; i < locations.length; i++) {		        	
		        	HashMap<String, String> hashMap = (HashMap<String, String>) JsonParser.parse(locations[i]);		    		
		    		Double lat = Double.parseDouble(hashMap.get("lat"));
		    		Double lon = Double.parseDouble(hashMap.get("lng"));
	    			LatLng position = new LatLng(lat, lon);
	    			routePoints.add(position);		    		
		        }
		        polyLine.addAll(routePoints);	        	        
		        polyLine.width(5.0f);
		        polyLine.color(Color.RED);			
		        map.addPolyline(polyLine);	
		  			       
		    	// handler is created only on this cache-hit path, and moveToNextPoint relies on
		    	// it.
		    	handler= new Handler();
		    	final Runnable r = new Runnable()
		    	{
		    	    public void run() 
		    	    {
		    	    	currentIndex=0;
		    	    	moveToNextPoint();	    	    	
		    	    }
		    	};
		    	// Posting, rather than calling directly, runs the reset and first move on the main
		    	// thread after the current work finishes.
		    	handler.post(r);
		    	// SearchTask starts while the marker animation is still running.
		    	SearchTask task = new SearchTask(this);
		   		  task.execute(new String[0]);					
			}else{
				// Start downloading json data from Google Directions API
				RouteFetchTask downloadTask = new RouteFetchTask(this);
				// No cached route for these city codes, so the route is downloaded from the URL
				// built above.
				downloadTask.execute(new String[]{url});					
			}
			data.close();
			mydatabase.close();
		}
    	}catch(Exception e){
    		// Any failure above, such as a missing table or a bad cached row, falls back to
    		// downloading the route between the first two points.
    		LatLng origin = (LatLng) points.get(0);
			LatLng dest = (LatLng) points.get(1);			
			String url = buildDirectionsUrl(origin, dest);	
			RouteFetchTask downloadTask = new RouteFetchTask(this);
			downloadTask.execute(new String[]{url});		    		
    	}
	}
	  /**
	   * Left empty, so the back key does nothing on this screen.
	   */
	  @Override
	  public void onBackPressed() {
	  }
	  @Override
	  protected void onDestroy() {
		  super.onDestroy();
		  // The lock is released only while it is held, because releasing an unheld wake lock
		  // throws.
		  if(wakeLock!=null && wakeLock.isHeld())
			  wakeLock.release();
	  }
	    /** Downloads the data at the given URL */
		final String downloadUrl(String strUrl) throws IOException{
			// Stays "" when connecting or reading fails, since those exceptions are logged, not
			// rethrown; only the close call in finally can throw the declared IOException.
			String data = "";
			InputStream iStream = null;
			HttpURLConnection urlConnection = null;
			try{
				URL url = new URL(strUrl);
				
				// Creating an http connection to communcate with url 
				urlConnection = (HttpURLConnection) url.openConnection();		
				
				// Connecting to url 
				urlConnection.connect();		
				
				// Reading data from url 
				iStream = urlConnection.getInputStream();		
				BufferedReader br = new BufferedReader(new InputStreamReader(iStream));		
				StringBuffer sb  = new StringBuffer();		
				String line = "";
				// readLine drops line terminators, so the returned body is every line joined with
				// no newlines.
				while( ( line = br.readLine()) != null){		
					sb.append(line);
				}
				
				data = sb.toString();		
				br.close();	
			}catch(Exception e){
				Log.d("Exception while downloading url", e.toString());   
			}finally{
				if(iStream!=null)
					iStream.close();
				if(urlConnection!=null)
					urlConnection.disconnect();
			}
			return data;	
		 }
		
		@Override
		public void onClick(View view) {
			view.getId();
		}

}
