/*
 * Builds a passenger entry form at run time: for each adult, child and infant counted in
 * MainActivity it adds a titled group of two-row cards, each with last name, first name, a numeric
 * code field limited to ten characters and a birth date button, and ends with a submit button.
 * Before building, it reads up to eleven saved passengers from the userinfo table into passengers,
 * and sets every per-person flag true when at least one row exists. Each field gets listener
 * objects that receive this activity and some of the card's views, so the counts, flags and lists
 * held here are shared state for them. The static service counts are copied into per-instance base
 * fields when the activity is created.
 */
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

public class RegisterInfo extends Activity {

	public static String departWagonName;
	public static String returnWagonName;
	/**
	 * Read once in onCreate into departServiceBase and returnServiceBase, so later writes to these
	 * statics do not change the bases of a running instance.
	 */
	public static int departServiceCount;
	public static int returnServiceCount;
	LinearLayout container;
	/**
	 * One flag per adult, sized from MainActivity.adultCount. They become true only when a saved
	 * passenger was found and otherwise keep Java's default false; childFlags and infantFlags
	 * follow the same rule for their own counts.
	 */
	boolean[] adultFlags;
	boolean[] childFlags;
	boolean[] infantFlags;
	int departServiceBase;
	int returnServiceBase;
	int rowHeight;
	List<ContactItem> pendingList;
	/**
	 * Filled in onCreate from saved rows, newest first, with at most eleven entries.
	 */
	List<ContactItem> passengers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerinfo);
		container=(LinearLayout)findViewById(R.id.main);
		passengers=new ArrayList();
		pendingList=new ArrayList();
		// Opens or creates the app's private database by name; the userinfo table must already
		// exist, or rawQuery throws an SQLiteException.
		SQLiteDatabase db=openOrCreateDatabase("ihampardaz.com",MODE_PRIVATE,null);
		Cursor oldFellows=db.rawQuery("select * from userinfo",null);
		// Sized before the cursor is read so the loops below can fill them; a count of zero gives
		// an empty array, and its fill loop then does nothing.
		adultFlags=new boolean[MainActivity.adultCount];
		childFlags=new boolean[MainActivity.childCount];
		infantFlags=new boolean[MainActivity.infantCount];
		// Snapshot of the static counts taken at creation time.
		departServiceBase=departServiceCount;
		returnServiceBase=returnServiceCount;
		// With no saved rows, passengers stays empty and every flag stays false.
		if(oldFellows.getCount()>0)
		{
			// read saved passengers from the newest one backwards
			oldFellows.moveToLast();	
			// The loop stops when moving back passes the first row, or after the eleventh contact,
			// because the size check still lets a list of 10 grow to 11. For example, with 4 saved
			// rows all 4 are read, and with 30 rows only the newest 11 are read.
			while(passengers.size()<=10&&(!oldFellows.isBeforeFirst()))
			{
				ContactItem contact=new ContactItem();
				// Each contact is filled from the name, lname, code and bdate columns of the
				// current row.
				contact.setName(oldFellows.getString(oldFellows.getColumnIndex("name")));
				contact.setLastName(oldFellows.getString(oldFellows.getColumnIndex("lname")));
				contact.setCode(oldFellows.getString(oldFellows.getColumnIndex("code")));
				contact.setDate(oldFellows.getString(oldFellows.getColumnIndex("bdate")));

				passengers.add(contact);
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
		// Both the cursor and the database are closed before any view is built, because the needed
		// values have already been read into passengers.
		oldFellows.close();
		db.close();
		// Converts 60 dp to pixels for the current screen. For example, at a density of 2.0
		// each row is 120 px tall. The child and infant rows reuse this field, so it is set
		// before any group.
		rowHeight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP 
				, 60, getResources()
				.getDisplayMetrics());
		// A group is built only when its count is positive, so a booking without children or
		// infants has no title or cards for them.
		if(MainActivity.adultCount>0)
		{
			// The same font asset is used for the title and for every view in this group.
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
			// Each adult gets two stacked rows and a spacer. The top row holds the last and first
			// name fields, and the bottom row holds the code field and the birth date button.
			for(int i=0;i<MainActivity.adultCount;i++)
			{
				LinearLayout row=new LinearLayout(this);
				// Width fills the container and height is the rowHeight computed above; the same
				// params object is reused for the bottom row so both halves match.
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				row.setLayoutParams(rowParams);
				row.setBackgroundResource(R.drawable.boxtop);
				row.setOrientation(LinearLayout.HORIZONTAL);
				EditText lastNameField=new EditText(this);
				EditText firstNameField=new EditText(this);
				EditText nationalCodeField=new EditText(this);
				Button birthDateButton=new Button(this);
				lastNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				firstNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				lastNameField.setTextSize(12);
				firstNameField.setTextSize(12);
				nationalCodeField.setTextSize(12);
				birthDateButton.setTextSize(12);
				firstNameField.setHint("\u0646\u0627\u0645");
				// Zero width with weight 0.5 splits each row evenly between its two views. This
				// one params object, with 15 px side margins and 10 px top and bottom margins, is
				// shared by all four views of the card.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);
				firstNameField.setGravity(Gravity.CENTER);
				firstNameField.setLayoutParams(params);
				// Tagged with the index i, so the field carries its position among the adults; the
				// last name field gets the same tag.
				firstNameField.setTag(Integer.valueOf(i));
				firstNameField.setTypeface(myTypeFace);
				firstNameField.setBackgroundResource(R.drawable.inp2);
				// The touch listener receives all four views of this card, while the text watcher
				// receives only the field itself.
				firstNameField.setOnTouchListener(new AdultNameTouchListener(this, firstNameField, lastNameField, nationalCodeField, birthDateButton));
				firstNameField.addTextChangedListener(new AdultNameTextWatcher(this, firstNameField));
				lastNameField.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				lastNameField.setTypeface(myTypeFace);

				lastNameField.setLayoutParams(params);
				lastNameField.setBackgroundResource(R.drawable.inp2);

				lastNameField.setTag(Integer.valueOf(i));

				lastNameField.setGravity(Gravity.CENTER);
				lastNameField.addTextChangedListener(new AdultFamilyTextWatcher(this, lastNameField));
				lastNameField.setOnTouchListener(new AdultFamilyTouchListener(this, lastNameField, firstNameField, nationalCodeField, birthDateButton));
				row.addView(lastNameField);			
				row.addView(firstNameField);
				container.addView(row);
				// A new LinearLayout for the bottom half, built with the same rowParams.
				row=new LinearLayout(this);
				row.setLayoutParams(rowParams);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setBackgroundResource(R.drawable.boxbuttom);
				nationalCodeField.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				nationalCodeField.setLayoutParams(params);
				nationalCodeField.setTag("nid"+i);
				nationalCodeField.setGravity(Gravity.CENTER);
				nationalCodeField.setTypeface(myTypeFace);
				nationalCodeField.setBackgroundResource(R.drawable.inp2);
				nationalCodeField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				// LengthFilter caps input at 10 characters. The input type gives a numeric
				// keyboard that also allows a sign and a decimal point.
				nationalCodeField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				nationalCodeField.setTag("1");
				row.addView(nationalCodeField);
				birthDateButton.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				birthDateButton.setTypeface(myTypeFace);
				birthDateButton.setLayoutParams(params);
				// The tag joins a prefix and the index, for example bday0 for the first adult.
				birthDateButton.setTag("bday"+i);
				birthDateButton.setBackgroundResource(R.drawable.inp2);
				birthDateButton.setOnClickListener(new BirthDatePickerListener(this, birthDateButton));
				row.addView(birthDateButton);
				container.addView(row);
				View spacer=new View(this);
				spacer.setBackgroundColor(Color.parseColor("#cdcdcd"));
				// With a height of 0 the spacer draws nothing, so only its 20 px top margin
				// separates one card from the next.
				LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				spacerParams.setMargins(5, 20, 5, 0);
				spacer.setLayoutParams(spacerParams);
				container.addView(spacer);
			}
		}
		// Built like the adult group, but with child listener classes and the tnid and tbday tag
		// prefixes.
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
				LinearLayout row=new LinearLayout(this);
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				row.setLayoutParams(rowParams);
				row.setBackgroundResource(R.drawable.boxtop);
				row.setOrientation(LinearLayout.HORIZONTAL);
				EditText firstNameField=new EditText(this);
				Button birthDateButton=new Button(this);
				EditText lastNameField=new EditText(this);
				EditText nationalCodeField=new EditText(this);
				lastNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				firstNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				lastNameField.setTextSize(12);
				firstNameField.setTextSize(12);
				nationalCodeField.setTextSize(12);
				birthDateButton.setTextSize(12);
				firstNameField.setHint("\u0646\u0627\u0645");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);

				firstNameField.setLayoutParams(params);
				firstNameField.setTag(Integer.valueOf(i));
				firstNameField.setGravity(Gravity.CENTER);
				firstNameField.setTypeface(myTypeFace);
				firstNameField.setBackgroundResource(R.drawable.inp2);
				firstNameField.setOnTouchListener(new ChildNameTouchListener(this, firstNameField, lastNameField, nationalCodeField, birthDateButton));
				firstNameField.addTextChangedListener(new ChildNameTextWatcher(this, firstNameField));
				
				lastNameField.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				lastNameField.setTypeface(myTypeFace);
				lastNameField.setLayoutParams(params);
				lastNameField.setGravity(Gravity.CENTER);
				lastNameField.setBackgroundResource(R.drawable.inp2);
				lastNameField.setTag(Integer.valueOf(i));
				lastNameField.setOnTouchListener(new ChildFamilyTouchListener(this, lastNameField, firstNameField, nationalCodeField, birthDateButton));
				lastNameField.addTextChangedListener(new ChildFamilyTextWatcher(this, lastNameField));
				row.addView(lastNameField);			
				row.addView(firstNameField);
				container.addView(row);
				row=new LinearLayout(this);
				row.setLayoutParams(rowParams);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setBackgroundResource(R.drawable.boxbuttom);
				nationalCodeField.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				nationalCodeField.setLayoutParams(params);
				nationalCodeField.setTag("tnid"+i);
				nationalCodeField.setGravity(Gravity.CENTER);
				nationalCodeField.setTypeface(myTypeFace);
				nationalCodeField.setBackgroundResource(R.drawable.inp2);
				nationalCodeField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				nationalCodeField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				nationalCodeField.setTag("1");
				row.addView(nationalCodeField);
				birthDateButton.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				birthDateButton.setTypeface(myTypeFace);
				birthDateButton.setLayoutParams(params);
				birthDateButton.setTag("tbday"+i);
				birthDateButton.setBackgroundResource(R.drawable.inp2);
				birthDateButton.setOnClickListener(new ChildBirthDatePickerClickListener(this, birthDateButton));
				row.addView(birthDateButton);
				container.addView(row);
				View spacer=new View(this);
				spacer.setBackgroundColor(Color.parseColor("#cdcdcd"));
				LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				spacerParams.setMargins(5, 20, 5, 0);
				spacer.setLayoutParams(spacerParams);
				container.addView(spacer);
			}
		}
		// Built like the other groups, with infant listener classes and the bnid and bbday tag
		// prefixes.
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
				LinearLayout row=new LinearLayout(this);
				RelativeLayout.LayoutParams rowParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
				row.setLayoutParams(rowParams);
				row.setBackgroundResource(R.drawable.boxtop);
				row.setOrientation(LinearLayout.HORIZONTAL);
				EditText firstNameField=new EditText(this);
				EditText lastNameField=new EditText(this);
				EditText nationalCodeField=new EditText(this);
				Button birthDateButton=new Button(this);
				lastNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				firstNameField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				lastNameField.setTextSize(12);
				firstNameField.setTextSize(12);
				nationalCodeField.setTextSize(12);
				birthDateButton.setTextSize(12);
				firstNameField.setHint("\u0646\u0627\u0645");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
				params.setMargins(15, 10, 15, 10);
				firstNameField.setLayoutParams(params);
				firstNameField.setGravity(Gravity.CENTER);
				firstNameField.setTag(Integer.valueOf(i));
				firstNameField.setTypeface(myTypeFace);
				firstNameField.setBackgroundResource(R.drawable.inp2);
				firstNameField.setOnTouchListener(new InfantNameTouchListener(this, firstNameField, lastNameField, nationalCodeField, birthDateButton));
				firstNameField.addTextChangedListener(new InfantNameTextWatcher(this, firstNameField));
				lastNameField.setHint("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc");
				lastNameField.setTypeface(myTypeFace);
				lastNameField.setGravity(Gravity.CENTER);
				lastNameField.setLayoutParams(params);
				lastNameField.setBackgroundResource(R.drawable.inp2);
				lastNameField.setTag(Integer.valueOf(i));
				lastNameField.setOnTouchListener(new InfantFamilyTouchListener(this, lastNameField, firstNameField, nationalCodeField, birthDateButton));
				lastNameField.addTextChangedListener(new InfantFamilyTextWatcher(this, lastNameField));
				row.addView(lastNameField);			
				row.addView(firstNameField);
				container.addView(row);
				row=new LinearLayout(this);
				row.setLayoutParams(rowParams);
				row.setBackgroundResource(R.drawable.boxbuttom);
				row.setOrientation(LinearLayout.HORIZONTAL);
				nationalCodeField.setHint("\u06a9\u062f \u0645\u0644\u06cc");
				nationalCodeField.setLayoutParams(params);
				// No second setTag follows for this field, so it keeps its indexed tag, for
				// example bnid0.
				nationalCodeField.setTag("bnid"+i);
				nationalCodeField.setTypeface(myTypeFace);
				nationalCodeField.setGravity(Gravity.CENTER);
				nationalCodeField.setBackgroundResource(R.drawable.inp2);
				nationalCodeField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				nationalCodeField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
				row.addView(nationalCodeField);
				birthDateButton.setText("\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f");
				birthDateButton.setTypeface(myTypeFace);
				birthDateButton.setLayoutParams(params);
				birthDateButton.setTag("bbday"+i);
				birthDateButton.setBackgroundResource(R.drawable.inp2);
				birthDateButton.setOnClickListener(new InfantBirthDatePickerClickListener(this, birthDateButton));
				row.addView(birthDateButton);
				container.addView(row);
				View spacer=new View(this);
				spacer.setBackgroundColor(Color.parseColor("#cdcdcd"));
				LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,0);
				spacerParams.setMargins(5, 20, 5, 0);
				spacer.setLayoutParams(spacerParams);
				container.addView(spacer);

			}
		}
		// Added after every group, so it sits at the bottom of the container. It has a 20 px top
		// margin and 20 px padding, and its listener receives only this activity.
		Button submitButton=new Button(this);
		submitButton.setBackgroundColor(Color.parseColor("#39a3b3"));
		LinearLayout.LayoutParams submitParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(0, 20, 0, 0);
		submitButton.setText("\u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
		submitButton.setPadding(20, 20, 20, 20);
		submitButton.setLayoutParams(submitParams);
		submitButton.setTextColor(Color.parseColor("#ffffff"));
		submitButton.setOnClickListener(new RegisterSubmitListener(this));
		container.addView(submitButton);
	}
}
