package com.solsanor.classes;

import java.util.Date;

public class DateFormatUtils {

	public static String formatCurrentDate() {
		DateFormatUtils persianCalendar =new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.monthName + " "
				+ pdate.year;

	}

	public static String formatDate(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar, date);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.monthName + " "
				+ pdate.year;
	}

	public static String formatNumericDate(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar, date);
		return pdate.weekdayName + " " + pdate.day + " " + pdate.month + " "
				+ pdate.year;
	}

	public static int getDay(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar, date);
		return pdate.day;
	}

	public static String getWeekday(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar, date);
		return pdate.weekdayName;
	}

	public static String formatMonthAndYear(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate = new DateParts(persianCalendar, date);
		return pdate.monthName + " " + pdate.year;
	}

	public static boolean isSameDate(Date date) {
		DateFormatUtils persianCalendar = new DateFormatUtils();
		DateParts pdate1 = new DateParts(persianCalendar, date);
		DateParts pdate2 = new DateParts(persianCalendar);
		return pdate1.year == pdate2.year && pdate1.month == pdate2.month
				&& pdate1.day == pdate2.day;
	}
}
