package com.solsanor.classes;

import java.util.Calendar;
import java.util.Date;

/**
 * A date, now or a given one, as Persian parts: weekday name, day, month number and
 * name, and year.
 */
public class DateParts {
	public String weekdayName, monthName;
	public int day, month, year;

	public DateParts(DateFormatUtils utils) {
		this(utils, new Date());
	}

	public DateParts(DateFormatUtils utils, Date date) {
		String[] weekdays = { "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه" };
		String[] months = { "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر",
				"دی", "بهمن", "اسفند" };
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar months count from 0, but toPersian takes 1-12.
		int[] p = PersianDate.toPersian(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		year = p[0];
		month = p[1];
		day = p[2];
		// toPersian returns month as 1-12, hence the minus one.
		monthName = months[month - 1];
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the array order.
		weekdayName = weekdays[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
