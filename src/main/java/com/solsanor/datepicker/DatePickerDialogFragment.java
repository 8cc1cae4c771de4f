/*
 * Keeps the Persian year and month being shown. showMonth converts day 1 to Gregorian to find its
 * weekday, pads the grid with that many blank cells, then adds the month's day numbers. The arrow
 * buttons step the month, wrapping the year, and redraw. Taps past the blanks are turned back into
 * Dates, and a listener must be set before a day is tapped.
 */
package com.solsanor.datepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solsanor.classes.DateFormatUtils;
import com.solsanor.classes.DateParts;
import com.solsanor.classes.PersianDate;
import com.solsanor.iraja.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dialog showing one Persian-calendar month as a grid of days (weeks start on Saturday), with
 * buttons for the previous and next month. A tapped day goes to the listener as the Date of its
 * local midnight.
 */
public class DatePickerDialogFragment extends DialogFragment {
	/**
	 * Static, so it holds the label of the most recently created view across all instances.
	 */
	public static TextView selectedDateText;
	CalendarDateListener listener;
	int year, month, offset;
	TextView monthText;
	GridView grid;

	/**
	 * Opens on today's Persian month; isDeparture is not kept.
	 */
	public DatePickerDialogFragment(boolean isDeparture) {
		setStyle(STYLE_NO_TITLE, 0);
		DateParts today = new DateParts(new DateFormatUtils());
		year = today.year;
		month = today.month;
	}

	public void setCalendarListener(CalendarDateListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.date_picker, container, false);
		selectedDateText = (TextView) view.findViewById(R.id.selected_date);
		selectedDateText.setText(DateFormatUtils.formatCurrentDate());
		monthText = (TextView) view.findViewById(R.id.month_title);
		grid = (GridView) view.findViewById(R.id.calendar_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
				// Blank leading cells are ignored; with offset 3, position 5 is day 3.
				if (position >= offset)
					listener.onDateSelected(toDate(position - offset + 1), cell);
			}
		});
		view.findViewById(R.id.prev_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back from month 1 gives month 12 of the previous year.
				if (--month < 1) {
					month = 12;
					year--;
				}
				showMonth();
			}
		});
		view.findViewById(R.id.next_month).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (++month > 12) {
					month = 1;
					year++;
				}
				showMonth();
			}
		});
		showMonth();
		return view;
	}

	/** The Gregorian Date, at local midnight, of a day of the month shown. */
	Date toDate(int day) {
		int[] g = PersianDate.toGregorian(year, month, day);
		Calendar c = Calendar.getInstance();
		// clear zeroes the time fields, so the Date falls at local midnight.
		c.clear();
		// Calendar months start at 0, hence the minus one.
		c.set(g[0], g[1] - 1, g[2]);
		return c.getTime();
	}

	void showMonth() {
		Calendar first = Calendar.getInstance();
		first.setTime(toDate(1));
		// Saturday (7) is the first column.
		offset = first.get(Calendar.DAY_OF_WEEK) % 7;
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < offset; i++)
			cells.add("");
		// Months 1 to 6 have 31 days, months 7 to 11 have 30, and month 12 has 29 or 30.
		for (int d = 1; d <= PersianDate.monthLength(year, month); d++)
			cells.add(String.valueOf(d));
		monthText.setText(DateFormatUtils.formatMonthAndYear(first.getTime()));
		// A new adapter replaces the grid's contents each time the month changes.
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cells));
	}
}
