/*
 * Static helpers that break a Date into parts through DateParts and join them with spaces, such as
 * weekday, day, month name and year. The methods without a Date argument use the DateParts
 * constructor that takes no date. Each call builds a fresh DateFormatUtils and DateParts, so no
 * state is shared between calls.
 */
package com.solsanor.classes;

import java.util.Date;

public class DateFormatUtils {

	public static String formatCurrentDate() {
		DateFormatUtils utils =new DateFormatUtils();
		DateParts pdate = new DateParts(utils);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.monthName + " "
				+ pdate.year;

	}

	public static String formatDate(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate = new DateParts(utils, date);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.monthName + " "
				+ pdate.year;
	}

	/**
	 * Same layout as formatDate, but the numeric month field takes the place of the month name.
	 */
	public static String formatNumericDate(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate = new DateParts(utils, date);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.month + " "
				+ pdate.year;
	}

	public static int getDay(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate = new DateParts(utils, date);
		return pdate.day;
	}

	public static String getWeekday(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate = new DateParts(utils, date);
		return pdate.weekdayName;
	}

	public static String formatMonthAndYear(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate = new DateParts(utils, date);
		return pdate.monthName + " " + pdate.year;
	}

	/**
	 * True only when year, month and day all equal those of a DateParts built without a date; the
	 * time of day plays no part in the comparison.
	 */
	public static boolean isSameDate(Date date) {
		DateFormatUtils utils = new DateFormatUtils();
		DateParts pdate1 = new DateParts(utils, date);
		DateParts pdate2 = new DateParts(utils);
		return pdate1.year == pdate2.year && pdate1.month == pdate2.month
				&& pdate1.day == pdate2.day;
	}
}
