/*
 * Formats PersianDate values as year/month/day strings with month and day zero-padded to two
 * digits; e.g. year 1400, month 3, day 7 gives 1400/03/07. Each method builds a new PersianDate,
 * either with no input or from an unformatted string whose parsing is left to PersianDate.
 */
package com.solsanor.classes;

import android.util.Log;

import java.util.Locale;

public class PersianDateUtils {

    public static String getCurrentDate() {
        Locale locale = new Locale("en_US");
        PersianDateUtils utils = new PersianDateUtils();
        PersianDate pdate = new PersianDate(utils);
        // %02d pads only values below 10; e.g. month 12 stays 12 and month 4 becomes 04.
        String month_string = String.format(locale, "%02d", pdate.month);
        String day_string = String.format(locale, "%02d", pdate.day);
        return pdate.year + "/" + month_string + "/" + day_string;

    }

    public static String formatDate(String unformatted) {
        Locale locale = new Locale("en_US");
        PersianDateUtils utils = new PersianDateUtils();
        PersianDate pdate = new PersianDate(utils, unformatted);
        Log.i("PRS", "mointh is=" + pdate.month);
        String month_string = String.format(locale, "%02d", pdate.month);
        String day_string = String.format(locale, "%02d", pdate.day);
        return pdate.year + "/" + month_string + "/" + day_string;

    }

    /**
     * Returns the year field unpadded, straight from the PersianDate built without input.
     */
    public static int getCurrentYear() {
        PersianDateUtils utils = new PersianDateUtils();
        PersianDate pdate = new PersianDate(utils);
        return pdate.year;

    }
	/**
	 * Same output as formatDate with the PersianDate time field appended after a line break, so
	 * the result spans two lines when shown.
	 */
	public static String formatDateWithTime(String unformatted) {
		Locale locale = new Locale("en_US");
		PersianDateUtils utils = new PersianDateUtils();
		PersianDate pdate = new PersianDate(utils, unformatted);
		Log.i("PRS", "mointh is=" + pdate.month);
		String month_string = String.format(locale, "%02d", pdate.month);
		String day_string = String.format(locale, "%02d", pdate.day);
		return pdate.year + "/" + month_string + "/" + day_string +"\n"+pdate.time;

	}

}
