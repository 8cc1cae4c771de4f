/*
 * Sorts history items newest first by their go date, turning each date string into one comparable
 * number.
 */
package com.solsanor.iraja;

import java.util.Comparator;

import com.solsanor.classes.HistoryItem;

class DateDescComparator implements Comparator {
    final HistoryLoadTask task;

    DateDescComparator(HistoryLoadTask task) {
        this.task = task;
    }

    /**
     * The keys are compared right against left, which reverses the order. If left has the later
     * date, its key is larger, the result is negative, and left sorts first.
     */
    public int compareByGoDate(HistoryItem left, HistoryItem right) {
        // The dates are "M/D/YYYY ...", so they are compared as year, month and day numbers.
        return Long.compare(dateKey(right.getDate()), dateKey(left.getDate()));
    }

    /**
     * Example: "3/15/2014 10:00" gives "3/15/2014", then 2014*10000 + 3*100 + 15 = 20140315. A
     * string with fewer than two slashes or with non-digit parts throws.
     */
    private static long dateKey(String date) {
        String[] parts = date.split(" ")[0].split("/");
        return Long.parseLong(parts[2]) * 10000 + Long.parseLong(parts[0]) * 100 + Long.parseLong(parts[1]);
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByGoDate((HistoryItem) left, (HistoryItem) right);
    }
}
