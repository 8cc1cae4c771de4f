package com.solsanor.classes;

import java.util.Calendar;

/**
 * A Gregorian date, today's or one given as "yyyy/M/d" (an optional time after a space in the year
 * part is kept in time), as Persian (Jalali) year, month and day.
 */
public class PersianDate {
	public int year, month, day;
	public String time = "";

	public PersianDate(PersianDateUtils utils) {
		// Uses today's local date.
		Calendar c = Calendar.getInstance();
		set(toPersian(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
	}

	public PersianDate(PersianDateUtils utils, String date) {
		// Throws when there are fewer than three parts or a part is not a number.
		String[] parts = date.trim().split("/");
		String[] y = parts[0].trim().split(" ", 2);
		// For "2016 08:00/3/21", time becomes "08:00" and the date is 2016/3/21.
		if (y.length > 1)
			time = y[1];
		set(toPersian(Integer.parseInt(y[0]), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())));
	}

	private void set(int[] ymd) {
		year = ymd[0];
		month = ymd[1];
		day = ymd[2];
	}

	/** Gregorian year, month (1-12), day to Persian {year, month, day}. */
	public static int[] toPersian(int gy, int gm, int gd) {
		// These are the day-of-year offsets before each Gregorian month in a common year. For
		// example, 2016/3/21 gives {1395, 1, 2}.
		int[] monthStart = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
		// Years after 1600 count from 1600, which is Persian year 979; earlier years count from
		// 621.
		int jy = gy > 1600 ? 979 : 0;
		gy -= gy > 1600 ? 1600 : 621;
		// From March on, this year's own Feb 29 has passed, so leap days are counted through gy +
		// 1.
		int gy2 = gm > 2 ? gy + 1 : gy;
		int days = 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 - 80 + gd + monthStart[gm - 1];
		// 12053 days make 33 Persian years, and 1461 days make four.
		jy += 33 * (days / 12053);
		days %= 12053;
		jy += 4 * (days / 1461);
		days %= 1461;
		// The first year of each four-year group has 366 days, and the remaining days are split
		// into 365-day years.
		if (days > 365) {
			jy += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		// Months 1-6 have 31 days (186 in total); months 7-12 have 30.
		if (days < 186)
			return new int[] { jy, 1 + days / 31, 1 + days % 31 };
		return new int[] { jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30 };
	}

	/** Persian year, month (1-12), day to Gregorian {year, month (1-12), day}. */
	public static int[] toGregorian(int jy, int jm, int jd) {
		int gy = jy > 979 ? 1600 : 621;
		jy -= jy > 979 ? 979 : 0;
		// Day counts before the Persian month: 31 each for months 1-6, then 186 plus 30 for each
		// later month.
		int days = 365 * jy + (jy / 33) * 8 + (jy % 33 + 3) / 4 + 78 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
		// 146097 days make 400 Gregorian years, and 36524 days make a century whose last year is
		// not leap.
		gy += 400 * (days / 146097);
		days %= 146097;
		if (days > 36524) {
			days--;
			gy += 100 * (days / 36524);
			days %= 36524;
			if (days >= 365)
				days++;
		}
		gy += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			gy += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		int gd = days + 1;
		boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
		int[] monthDays = { 31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int gm = 0;
		// Walks the months to turn day-of-year into month and day.
		while (gd > monthDays[gm])
			gd -= monthDays[gm++];
		return new int[] { gy, gm + 1, gd };
	}

	/** Days in a Persian month; the last month has 30 days in a leap year. */
	public static int monthLength(int jy, int jm) {
		if (jm < 7)
			return 31;
		if (jm < 12)
			return 30;
		// Day 30 of month 12, converted there and back, stays in month 12 only in a leap year.
		// Otherwise it becomes day 1 of month 1, and the month has 29 days.
		int[] g = toGregorian(jy, 12, 30);
		return toPersian(g[0], g[1], g[2])[1] == 12 ? 30 : 29;
	}
}
