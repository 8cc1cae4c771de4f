package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.solsanor.classes.PersianDateUtils;

/**
 * Opens a year/month/day picker for a birth date and writes the chosen value back into the
 * button's text.
 */
class BirthDatePickerListener implements View.OnClickListener {
    final RegisterInfo registerInfo;
    private final Button mButton;

    BirthDatePickerListener(RegisterInfo passengerDetailInfo, Button button) {
        this.registerInfo = passengerDetailInfo;
        this.mButton = button;
    }

    public void onClick(View v) {
        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.bdate);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        // Clears FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM (8 | 131072), so the pickers can
        // take focus and keyboard input.
        dialog.getWindow().clearFlags(131080);
        NumberPicker np1 = (NumberPicker) dialog.findViewById(R.id.year);
        NumberPicker np2 = (NumberPicker) dialog.findViewById(R.id.month);
        NumberPicker np3 = (NumberPicker) dialog.findViewById(R.id.day);
        // The year range runs from 1290 up to PersianDateUtils.getCurrentYear(), with 1350 as the
        // default.
        np1.setMinValue(1290);
        np1.setMaxValue(PersianDateUtils.getCurrentYear());
        np1.setValue(1350);
        np2.setMinValue(1);
        np2.setMaxValue(12);
        np3.setMinValue(1);
        // Every month allows day 31; no per-month limit is applied.
        np3.setMaxValue(31);
        String mBt = this.mButton.getText().toString();
        // Any text containing "/" is treated as yyyy/mm/dd and prefilled. Text that is not in that
        // form would make the integer parse throw.
        if (mBt.contains("/")) {
            String[] birthDate = mBt.split("/");
            np1.setValue(Integer.valueOf(birthDate[0]).intValue());
            np2.setValue(Integer.valueOf(birthDate[1]).intValue());
            np3.setValue(Integer.valueOf(birthDate[2]).intValue());
        }
        ((RelativeLayout) dialog.findViewById(R.id.rel)).setOnClickListener(new BirthDateConfirmListener(this, np2, np3, np1, this.mButton, dialog));
        dialog.show();
    }
}
