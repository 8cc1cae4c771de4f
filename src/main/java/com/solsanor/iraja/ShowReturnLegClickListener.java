/*
 * Switches ResActivity's header and result list to the return leg. It shows the return date and
 * the return icons, and gives the list an ItemAdapter over returnResults with its flag set to
 * false. showGo is cleared last. When returnResults is empty it only toasts.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.ItemAdapter;

class ShowReturnLegClickListener implements View.OnClickListener {
    final ResActivity activity;

    ShowReturnLegClickListener(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ResActivity.returnResults.size() > 0) {
            // Origin and destination are swapped, because the return trip runs from the outbound
            // destination back to its origin.
            activity.sourceLabel.setText(" مبداء: " + ResActivity.destinationText.split(":")[1]);
            activity.destLabel.setText(" مقصد: " + ResActivity.originText.split(":")[1]);
            activity.dateLabel.setText(" تاریخ: " + ResActivity.returnDateText);
            activity.secondIcon.setImageResource(R.drawable.retno);
            activity.firstIcon.setImageResource(R.drawable.back);
            activity.resultsList.setAdapter(new ItemAdapter(v.getContext(), ResActivity.returnResults, false, activity.showReturn));
            activity.showGo = false;
        } else {
            Toast.makeText(v.getContext(), "ایتمی وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }
}
