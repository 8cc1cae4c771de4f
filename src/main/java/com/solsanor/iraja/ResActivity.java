/*
 * Shows the departure search results held in the static results list, with labels for origin,
 * destination and date and a sort menu of five options; when returnResults is set it also shows a
 * return-leg panel and a round-trip button. The static texts and result lists must be set before
 * the activity is created, because onCreate reads them at once and rewrites dateText and
 * returnDateText in place. Clicks go to listener classes that receive this activity. Start and end
 * events are sent to the analytics tracker when the screen becomes visible and when it is hidden.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.ItemAdapter;
import com.solsanor.classes.SortMenu;
import com.solsanor.classes.SortOption;
import com.solsanor.classes.Ticket;
import com.solsanor.classes.TextViewPlus2;

import java.util.List;

public class ResActivity extends Activity {
	public static List<Ticket> results;
	public static List<Ticket> returnResults;
	private RelativeLayout returnLayout;
	private RelativeLayout goLayout;
	
	/**
	 * Equal to the id 2 given to the second sort option built in onCreate.
	 */
	static int defaultSort=2;
	ListView resultsList;
	ImageView firstIcon;
	ImageView secondIcon;
	public static boolean isReturnTrip=false;
	/**
	 * Static, so the values outlive any single instance; onCreate rewrites the two date fields in
	 * place.
	 */
	public static String originText="",destinationText="",dateText="",returnDateText="";
	Button allButton;
	TextViewPlus2 sourceLabel,destLabel,dateLabel,emptyLabel;
	ImageView sortIcon;
	int departServiceCount,returnServiceCount;
	private com.google.android.gms.analytics.Tracker tracker;
	/**
	 * Both start true; showReturn becomes false when returnResults is null and is passed to the
	 * adapter.
	 */
	boolean showReturn=true,showGo=true;
	@Override
	public void onBackPressed() {
		finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// turn the space separated date into a slash separated one in reverse order
		try
		{
			// For example, "a b c" becomes "c/b/a". With more than three parts only the last three
			// are used, and with fewer parts a negative index throws, so the catch leaves the text
			// unchanged.
			String[] elements=dateText.split(" ");
			dateText=elements[elements.length - 1]+"/"+elements[elements.length - 2]+"/"+elements[elements.length - 3];
		}
		catch(Exception e)
		{

		}
		try
		{
			// The converted text has no spaces, so a later onCreate splits it into one part,
			// throws, and leaves it as it is.
			String[] elements=returnDateText.split(" ");
			returnDateText=elements[elements.length - 1]+"/"+elements[elements.length - 2]+"/"+elements[elements.length - 3];
		}
		catch(Exception e)
		{

		}
		setContentView(R.layout.res);
		emptyLabel=(TextViewPlus2)findViewById(R.id.nothing);
		sortIcon=(ImageView)findViewById(R.id.sort);
		sourceLabel=(TextViewPlus2)findViewById(R.id.src);
		destLabel=(TextViewPlus2)findViewById(R.id.desc);
		dateLabel=(TextViewPlus2)findViewById(R.id.date);
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		TextViewPlus2 exit=(TextViewPlus2)findViewById(R.id.resa);
		resultsList=(ListView)findViewById(R.id.listView1);
		firstIcon=(ImageView)findViewById(R.id.img1);
		secondIcon=(ImageView)findViewById(R.id.img2);
		allButton=(Button)findViewById(R.id.allbtn);
		// Ids 1 to 5 identify the options; the last two options share the same drawable.
		SortOption timeOption=new SortOption(1, "\u0632\u0645\u0627\u0646", getResources().getDrawable(R.drawable.time));
		SortOption costOption=new SortOption(2, "\u0642\u06cc\u0645\u062a", getResources().getDrawable(R.drawable.dollar));
		SortOption degreeOption=new SortOption(3, "\u062f\u0631\u062c\u0647", getResources().getDrawable(R.drawable.qty));
		SortOption salonOption=new SortOption(4, "\u0633\u0627\u0644\u0646\u06cc", getResources().getDrawable(R.drawable.salon));
		SortOption compartmentOption=new SortOption(5, "\u06a9\u0648\u067e\u0647 \u0627\u06cc", getResources().getDrawable(R.drawable.salon));
		
		SortMenu sort=new SortMenu(ResActivity.this, LinearLayout.VERTICAL);
		sort.addItem(timeOption);
		sort.addItem(costOption);
		sort.addItem(degreeOption);
		sort.addItem(salonOption);
		sort.addItem(compartmentOption);

		// results must not be null here. An empty list only shows the empty label, and the list is
		// still set up below.
		if (results.size() == 0)
			emptyLabel.setVisibility(View.VISIBLE);
		sort.setOnSortChangeListener(new SortChangeListener(ResActivity.this, sort));
		sort.setOnDismissListener(new SortDismissListener(ResActivity.this));
		sortIcon.setOnClickListener(new SortIconClickListener(ResActivity.this, sort));
		exit.setOnClickListener(new ExitClickListener(this));
		// originText and destinationText must contain a colon. The part after the first colon, up
		// to any second colon, is shown; without a colon, index 1 throws and nothing catches it.
		sourceLabel.setText(" \u0645\u0628\u062f\u0627\u0621: " + originText.split(":")[1]);
		destLabel.setText(" \u0645\u0642\u0635\u062f: " + destinationText.split(":")[1]);
		dateLabel.setText(" \u062a\u0627\u0631\u06cc\u062e: " + dateText);
		returnLayout=(RelativeLayout)findViewById(R.id.rlret);
		goLayout=(RelativeLayout)findViewById(R.id.rlgo);

		// A null returnResults hides the return panel and tells the adapter; a non-null list, even
		// an empty one, shows the round-trip button.
		if (returnResults == null) {
			returnLayout.setVisibility(View.GONE);
			showReturn=false;
		}
		else
		{
			allButton.setVisibility(View.VISIBLE);
		}
		resultsList.setAdapter(new ItemAdapter(ResActivity.this,results, true,showReturn));

		allButton.setOnClickListener(new BookRoundTripClickListener(ResActivity.this));
		returnLayout.setOnClickListener(new ShowReturnLegClickListener(ResActivity.this));
		goLayout.setOnClickListener(new ShowGoLegClickListener(ResActivity.this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// tracker is assigned in onCreate, which runs before onStart, so it is set by this point.
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("bilit_list").setAction("start").build());
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("bilit_list").setAction("end").build());
	}

}
