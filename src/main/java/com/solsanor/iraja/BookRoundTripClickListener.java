package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.Ticket;

import java.util.Iterator;

/**
 * Starts a round-trip availability check once one ticket is selected in each result list.
 */
class BookRoundTripClickListener implements View.OnClickListener {
    final ResActivity activity;

    BookRoundTripClickListener(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first selected ticket in each list counts; any later selected tickets are ignored.
        Ticket selectedGo = null;
        Iterator<Ticket> it = ResActivity.results.iterator();
        while (it.hasNext()) {
            Ticket ticket = it.next();
            if (ticket.isSelected()) {
                selectedGo = ticket;
                break;
            }
        }

        Ticket selectedReturn = null;
        Iterator<Ticket> it2 = ResActivity.returnResults.iterator();
        while (it2.hasNext()) {
            Ticket ticket = it2.next();
            if (ticket.isSelected()) {
                selectedReturn = ticket;
                break;
            }
        }

        // Both legs are required; with either missing the user only gets a toast and no task
        // starts.
        if (selectedGo != null && selectedReturn != null) {
            // Arguments go as go index, trip type "2", return index; CheckAvailabilityTask reads
            // all three of them.
            new CheckAvailabilityTask(activity).execute(selectedGo.getIndex(), "2", selectedReturn.getIndex());
        } else {
            Toast.makeText(v.getContext(), "یک بلیت برای رفت و یک بلیت برای برگشت انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
