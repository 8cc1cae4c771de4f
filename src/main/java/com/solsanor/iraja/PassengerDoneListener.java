/*
 * Confirms the passenger dialog: it requires at least one passenger, writes the total into the
 * activity's passenger label and dismisses the dialog.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class PassengerDoneListener implements View.OnClickListener {
    final PassengerDialogOpener opener;
    private final Dialog dialog;

    PassengerDoneListener(PassengerDialogOpener opener, Dialog dialog) {
        this.opener = opener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.adultCount > 0 || MainActivity.childCount > 0 || MainActivity.infantCount > 0 || MainActivity.seniorCount > 0) {
            // For example, 2 adults, 1 child, 0 infants and 1 senior give a total of 4 in the
            // label.
            int passengerCount = ((MainActivity.adultCount + MainActivity.childCount) + MainActivity.infantCount) + MainActivity.seniorCount;
            opener.activity.passengerText.setText("تعداد مسافرین: " + passengerCount);
            this.dialog.dismiss();
            return;
        }
        // This is reached only when all four counts are zero; it shows a toast and leaves the
        // dialog open.
        Toast.makeText(v.getContext(), "تعداد مسافر حداقل باید یک باشد", Toast.LENGTH_SHORT).show();
    }
}
