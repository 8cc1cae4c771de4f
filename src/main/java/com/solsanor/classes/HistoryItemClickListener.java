/*
 * Handles the "more" button on a history row. It opens HistoryDetail only for items whose status
 * matches a fixed literal, and otherwise shows a long toast.
 */
package com.solsanor.classes;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solsanor.iraja.HistoryDetail;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final int position;

    HistoryItemClickListener(HistoryAdapter historyAdapter, int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The comparison is exact and case-sensitive, and a null status throws.
        if (((HistoryItem) adapter.getItem(position)).getStatus().contentEquals("قطعی")) {
            // The item is placed in HistoryDetail's static field before the activity starts, so
            // the new screen can read it.
            HistoryDetail.selectedReservation = (HistoryItem) adapter.getItem(position);
            adapter.getContext().startActivity(new Intent(view.getContext(), HistoryDetail.class));
            return;
        }
        Toast.makeText(adapter.getContext(), "امکان  دریافت اطلاعات  وجود ندارد بلیت قطعی نشده است", Toast.LENGTH_LONG).show();
    }
}
