package com.solsanor.iraja;

import com.solsanor.classes.DateValues;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by the trimmed text of getName() using the supplied Collator, so the collator's
 * locale and strength decide the order and ties.
 */
class ItemNameComparator implements Comparator<DateValues> {
    final SwapCitiesClickListener clickListener;
    private final Collator collator;

    ItemNameComparator(SwapCitiesClickListener clickListener, Collator collator) {
        this.clickListener = clickListener;
        this.collator = collator;
    }

    public int compareNames(DateValues d1, DateValues d2) {
        // Trimming first means leading or trailing spaces never affect the order.
        return this.collator.compare(d1.getName().trim(), d2.getName().trim());
    }

    @Override
    public int compare(DateValues o1, DateValues o2) {
        return compareNames(o1, o2);
    }
}
