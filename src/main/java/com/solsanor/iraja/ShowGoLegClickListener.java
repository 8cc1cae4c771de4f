/*
 * Switches ResActivity's header and result list to the outbound leg. It sets the origin,
 * destination and date labels and both icons, sets showGo to true, and gives the list an
 * ItemAdapter over results with its flag set to true. When results is null it only toasts.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Toast;

import com.solsanor.classes.ItemAdapter;

class ShowGoLegClickListener implements View.OnClickListener {
    final ResActivity activity;

    ShowGoLegClickListener(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ResActivity.results != null) {
            // split(":")[1] takes the second colon-separated piece, so "X:Tehran" gives "Tehran";
            // text without a colon throws.
            activity.sourceLabel.setText(" مبداء: " + ResActivity.originText.split(":")[1]);
            activity.destLabel.setText(" مقصد: " + ResActivity.destinationText.split(":")[1]);
            activity.dateLabel.setText(" تاریخ: " + ResActivity.dateText);
            activity.showGo = true;
            activity.secondIcon.setImageResource(R.drawable.go);
            activity.firstIcon.setImageResource(R.drawable.gomo);
            activity.resultsList.setAdapter(new ItemAdapter(v.getContext(), ResActivity.results, true, activity.showReturn));
        } else {
            Toast.makeText(v.getContext(), "ایتمی وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }
}
