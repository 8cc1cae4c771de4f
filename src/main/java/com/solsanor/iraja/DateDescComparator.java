package com.solsanor.iraja;

import java.util.Comparator;

import com.solsanor.classes.HistoryItem;

/**
 * Orders history items by go date, newest first.
 */
class DateDescComparator implements Comparator {
    final HistoryLoadTask task;

    DateDescComparator(HistoryLoadTask task) {
        this.task = task;
    }

    public int compareByGoDate(HistoryItem left, HistoryItem right) {
        // Compares the date strings as text, so newest-first holds only if they sort lexically by
        // time.
        return left.getDate().compareTo(right.getDate()) * -1;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByGoDate((HistoryItem) left, (HistoryItem) right);
    }
}
