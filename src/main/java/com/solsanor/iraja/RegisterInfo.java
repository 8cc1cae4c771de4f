package com.solsanor.iraja;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsanor.classes.ContactItem;
import com.solsanor.classes.TextViewPlus2;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one form block per passenger for the adult, child and infant counts held in MainActivity,
 * then adds a single submit button at the bottom.
 */
public class RegisterInfo extends Activity {

	/**
	 * These static values are read in onCreate, so they must be set before this activity starts.
	 */
	public static String originCode;
	public static String destinationCode;
	public static int initialCount;
	public static int initialOffset;
	LinearLayout container;
	boolean[] adultFlags;
	boolean[] childFlags;
	boolean[] infantFlags;
	int adultBase;
	int childBase;
	int rowHeight;
	List<ContactItem> pendingList;
	List<ContactItem> passengers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerinfo);
		container=(LinearLayout)findViewById(R.id.main);
		passengers=new ArrayList();
		pendingList=new ArrayList();
		SQLiteDatabase db=openOrCreateDatabase("ihampardaz.com",MODE_PRIVATE,null);
		Cursor oldFellows=db.rawQuery("select * from userinfo",null);
		// Each flag array has one slot per passenger of that group. A count of zero gives an empty
		// array, and the matching form block is then skipped.
		adultFlags=new boolean[MainActivity.adultCount];
		childFlags=new boolean[MainActivity.childCount];
		infantFlags=new boolean[MainActivity.infantCount];
		// Copied once when the screen is created. Later changes to the static fields do not reach
		// this instance.
		adultBase=initialCount;
		childBase=initialOffset;
		if(oldFellows.getCount()>0)
		{
			// read saved passengers from the newest one backwards
			oldFellows.moveToLast();	
			// Walks the cursor from the newest row backwards. Because the test is <=10, up to 11
			// rows are read. With only 3 saved rows, the loop stops after 3 when the cursor passes
			// the first row.
			while(passengers.size()<=10&&(!oldFellows.isBeforeFirst()))
			{
				ContactItem newObj=new ContactItem();
				newObj.setName(oldFellows.getString(oldFellows.getColumnIndex("name")));
				newObj.setLastName(oldFellows.getString(oldFellows.getColumnIndex("lname")));
				newObj.setCode(oldFellows.getString(oldFellows.getColumnIndex("code")));
				newObj.setDate(oldFellows.getString(oldFellows.getColumnIndex("bdate")));

				passengers.add(newObj);
				oldFellows.moveToPrevious();
			}		

			//fill flags
			for(int i=0;i<adultFlags.length;i++)
			{
				adultFlags[i]=true;
			}
			for(int i=0;i<childFlags.length;i++)
			{
				childFlags[i]=true;
			}
			for(int i=0;i<infantFlags.length;i++)
			{
				infantFlags[i]=true;
			}

		}
		oldFellows.close();
		db.close();
		// Converts 60 dp to pixels for the current screen. For example, at a density of 2.0
		// each row is 120 px tall. The child and infant rows reuse this field, so it is set
		// before any group.
		rowHeight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP 
				, 60, getResources()
				.getDisplayMetrics());
		if(MainActivity.adultCount>0)
		{
			// The typeface is loaded from assets once per group block, and then shared by every
			// row in that group.
			Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/B Koodak Bold_0.ttf");
			TextViewPlus2 title=new TextViewPlus2(this);
			title.setTextColor(Color.parseColor("#123a82"));
			title.setTextSize(15);
			title.setText("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0632\u0631\u06af\u0633\u0627\u0644");
			LinearLayout.LayoutParams titleParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			title.setGravity(Gravity.RIGHT);
			title.setLayoutParams(titleParam);
			title.setTypeface(myTypeFace);
			container.addView(title);
			for(int i=0;i<MainActivity.adultCount;i++)
			{
				LinearLayout newL=new LinearLayout(this);
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				newL.setLayoutParams(rowParams);
				newL.setBackgroundResource(R.drawable.boxtop);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				EditText newet=new EditText(this);
				EditText newet2=new EditText(this);
				EditText newet3=new EditText(this);
				Button bd=new Button(this);
				newet.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet.setTextSize(12);
				newet2.setTextSize(12);
				newet3.setTextSize(12);
				bd.setTextSize(12);
				newet2.setHint("\u0646\u0627\u0645");
				// One params object is shared by both fields of a row. Each gets weight 0.5 with a
				// zero base width, so the two split the row width equally.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);
				newet2.setGravity(Gravity.CENTER);
				newet2.setLayoutParams(params);
				// The row index is stored as the tag so the name watcher and the touch listener
				// can tell which adult this field belongs to.
				newet2.setTag(Integer.valueOf(i));
				newet2.setTypeface(myTypeFace);
				newet2.setBackgroundResource(R.drawable.inp2);
				// Each touch listener is given all four inputs of its row, so it can act on the
				// whole passenger entry.
				newet2.setOnTouchListener(new AdultNameTouchListener(this, newet2, newet, newet3, bd));
				newet2.addTextChangedListener(new AdultNameTextWatcher(this, newet2));
				newet.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				newet.setTypeface(myTypeFace);

				newet.setLayoutParams(params);
				newet.setBackgroundResource(R.drawable.inp2);

				newet.setTag(Integer.valueOf(i));

				newet.setGravity(Gravity.CENTER);
				newet.addTextChangedListener(new AdultFamilyTextWatcher(this, newet));
				newet.setOnTouchListener(new AdultFamilyTouchListener(this, newet, newet2, newet3, bd));
				// Last name is added before name, so in this horizontal row it sits first, on the
				// left.
				newL.addView(newet);			
				newL.addView(newet2);
				// Each passenger takes two rows: a top row with the two name fields and a bottom
				// row with the national code and birthday button. The backgrounds are boxtop and
				// boxbuttom.
				container.addView(newL);
				newL=new LinearLayout(this);
				newL.setLayoutParams(rowParams);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				newL.setBackgroundResource(R.drawable.boxbuttom);
				newet3.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				newet3.setLayoutParams(params);
				newet3.setTag("nid"+i);
				newet3.setGravity(Gravity.CENTER);
				newet3.setTypeface(myTypeFace);
				newet3.setBackgroundResource(R.drawable.inp2);
				newet3.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				// The national code field accepts at most 10 characters.
				newet3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				newet3.setTag("1");
				newL.addView(newet3);
				bd.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				bd.setTypeface(myTypeFace);
				bd.setLayoutParams(params);
				// The prefixes "bday", "tbday" and "bbday" keep the adult, child and infant
				// birthday tags apart when all three groups share one container.
				bd.setTag("bday"+i);
				bd.setBackgroundResource(R.drawable.inp2);
				bd.setOnClickListener(new BirthDatePickerListener(this, bd));
				newL.addView(bd);
				container.addView(newL);
				// A zero-height view with a 20 px top margin adds spacing after each passenger.
				View newView=new View(this);
				newView.setBackgroundColor(Color.parseColor("#cdcdcd"));
				LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				lpv.setMargins(5, 20, 5, 0);
				newView.setLayoutParams(lpv);
				container.addView(newView);
			}
		}
		if(MainActivity.childCount>0)
		{
			Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/B Koodak Bold_0.ttf");
			TextViewPlus2 title=new TextViewPlus2(this);

			title.setText("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0631\u062f\u0633\u0627\u0644");
			LinearLayout.LayoutParams titleParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			title.setGravity(Gravity.RIGHT);
			title.setLayoutParams(titleParam);
			title.setTextColor(Color.parseColor("#123a82"));
			title.setTypeface(myTypeFace);
			title.setTextSize(15);
			container.addView(title);
			for(int i=0;i<MainActivity.childCount;i++)
			{
				LinearLayout newL=new LinearLayout(this);
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				newL.setLayoutParams(rowParams);
				newL.setBackgroundResource(R.drawable.boxtop);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				EditText newet2=new EditText(this);
				Button bd=new Button(this);
				EditText newet=new EditText(this);
				EditText newet3=new EditText(this);
				newet.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet.setTextSize(12);
				newet2.setTextSize(12);
				newet3.setTextSize(12);
				bd.setTextSize(12);
				newet2.setHint("\u0646\u0627\u0645");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);

				newet2.setLayoutParams(params);
				newet2.setTag(Integer.valueOf(i));
				newet2.setGravity(Gravity.CENTER);
				newet2.setTypeface(myTypeFace);
				newet2.setBackgroundResource(R.drawable.inp2);
				newet2.setOnTouchListener(new ChildNameTouchListener(this, newet2, newet, newet3, bd));
				newet2.addTextChangedListener(new ChildNameTextWatcher(this, newet2));
				
				newet.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				newet.setTypeface(myTypeFace);
				newet.setLayoutParams(params);
				newet.setGravity(Gravity.CENTER);
				newet.setBackgroundResource(R.drawable.inp2);
				newet.setTag(Integer.valueOf(i));
				newet.setOnTouchListener(new ChildFamilyTouchListener(this, newet, newet2, newet3, bd));
				newet.addTextChangedListener(new ChildFamilyTextWatcher(this, newet));
				newL.addView(newet);			
				newL.addView(newet2);
				container.addView(newL);
				newL=new LinearLayout(this);
				newL.setLayoutParams(rowParams);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				newL.setBackgroundResource(R.drawable.boxbuttom);
				newet3.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				newet3.setLayoutParams(params);
				// Child tags use the "t" prefix so they do not clash with the adult tags of the
				// same index.
				newet3.setTag("tnid"+i);
				newet3.setGravity(Gravity.CENTER);
				newet3.setTypeface(myTypeFace);
				newet3.setBackgroundResource(R.drawable.inp2);
				newet3.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				newet3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				newet3.setTag("1");
				newL.addView(newet3);
				bd.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				bd.setTypeface(myTypeFace);
				bd.setLayoutParams(params);
				bd.setTag("tbday"+i);
				bd.setBackgroundResource(R.drawable.inp2);
				bd.setOnClickListener(new ChildBirthDatePickerClickListener(this, bd));
				newL.addView(bd);
				container.addView(newL);
				View newView=new View(this);
				newView.setBackgroundColor(Color.parseColor("#cdcdcd"));
				LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				lpv.setMargins(5, 20, 5, 0);
				newView.setLayoutParams(lpv);
				container.addView(newView);
			}
		}
		if(MainActivity.infantCount>0)
		{
			Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/B Koodak Bold_0.ttf");
			TextViewPlus2 title=new TextViewPlus2(this);

			title.setText("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0637\u0641\u0644");
			LinearLayout.LayoutParams titleParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			title.setGravity(Gravity.RIGHT);
			title.setLayoutParams(titleParam);
			title.setTextColor(Color.parseColor("#123a82"));
			title.setTypeface(myTypeFace);
			title.setTextSize(15);
			container.addView(title);
			for(int i=0;i<MainActivity.infantCount;i++)
			{
				LinearLayout newL=new LinearLayout(this);
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				newL.setLayoutParams(rowParams);
				newL.setBackgroundResource(R.drawable.boxtop);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				EditText newet2=new EditText(this);
				EditText newet=new EditText(this);
				EditText newet3=new EditText(this);
				Button bd=new Button(this);
				newet.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				newet.setTextSize(12);
				newet2.setTextSize(12);
				newet3.setTextSize(12);
				bd.setTextSize(12);
				newet2.setHint("\u0646\u0627\u0645");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);
				newet2.setLayoutParams(params);
				newet2.setGravity(Gravity.CENTER);
				newet2.setTag(Integer.valueOf(i));
				newet2.setTypeface(myTypeFace);
				newet2.setBackgroundResource(R.drawable.inp2);
				newet2.setOnTouchListener(new InfantNameTouchListener(this, newet2, newet, newet3, bd));
				newet2.addTextChangedListener(new PersianLettersWatcher(this, newet2));
				newet.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				newet.setTypeface(myTypeFace);
				newet.setGravity(Gravity.CENTER);
				newet.setLayoutParams(params);
				newet.setBackgroundResource(R.drawable.inp2);
				newet.setTag(Integer.valueOf(i));
				newet.setOnTouchListener(new InfantFamilyTouchListener(this, newet, newet2, newet3, bd));
				newet.addTextChangedListener(new InfantFamilyTextWatcher(this, newet));
				newL.addView(newet);			
				newL.addView(newet2);
				container.addView(newL);
				newL=new LinearLayout(this);
				newL.setLayoutParams(rowParams);
				newL.setBackgroundResource(R.drawable.boxbuttom);
				newL.setOrientation(LinearLayout.HORIZONTAL);
				newet3.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				newet3.setLayoutParams(params);
				// Infant tags use the "b" prefix. Unlike the adult and child rows, this tag is not
				// overwritten afterwards.
				newet3.setTag("bnid"+i);
				newet3.setTypeface(myTypeFace);
				newet3.setGravity(Gravity.CENTER);
				newet3.setBackgroundResource(R.drawable.inp2);
				newet3.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				newet3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				newL.addView(newet3);
				bd.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				bd.setTypeface(myTypeFace);
				bd.setLayoutParams(params);
				bd.setTag("bbday"+i);
				bd.setBackgroundResource(R.drawable.inp2);
				bd.setOnClickListener(new InfantBirthDatePickerClickListener(this, bd));
				newL.addView(bd);
				container.addView(newL);
				View newView=new View(this);
				newView.setBackgroundColor(Color.parseColor("#cdcdcd"));
				LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				lpv.setMargins(5, 20, 5, 0);
				newView.setLayoutParams(lpv);
				container.addView(newView);

			}
		}
		// Added after all three groups, so the submit button always sits last in the container.
		Button b=new Button(this);
		b.setBackgroundColor(Color.parseColor("#39a3b3"));
		LinearLayout.LayoutParams pp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pp.setMargins(0, 20, 0, 0);
		b.setText("\u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
		b.setPadding(20, 20, 20, 20);
		b.setLayoutParams(pp);
		b.setTextColor(Color.parseColor("#ffffff"));
		b.setOnClickListener(new RegisterSubmitListener(this));
		container.addView(b);
	}
}
