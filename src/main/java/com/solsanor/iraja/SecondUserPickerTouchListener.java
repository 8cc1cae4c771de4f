package com.solsanor.iraja;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solsanor.classes.ContactListAdapter;
import com.solsanor.classes.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Same picker as FirstUserPickerTouchListener, but for child rows, gated by childFlags.
 */
class SecondUserPickerTouchListener implements View.OnTouchListener {
    final RegisterInfo registerInfo;
    private final Button mButton;
    private final EditText mEditText;
    private final EditText mEditText1;
    private final EditText mEditText2;

    SecondUserPickerTouchListener(RegisterInfo passengerDetailInfo, EditText editText, EditText editText2, EditText editText3, Button button) {
        this.registerInfo = passengerDetailInfo;
        this.mEditText = editText;
        this.mEditText1 = editText2;
        this.mEditText2 = editText3;
        this.mButton = button;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is ACTION_UP. The tag must be a valid index into childFlags, and the picker
        // opens only when saved passengers exist.
        if (1 == event.getAction() && this.registerInfo.childFlags[Integer.valueOf(this.mEditText.getTag().toString()).intValue()] && this.registerInfo.passengers.size() > 0) {
            Dialog dialog = new Dialog(v.getContext());
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.userinfo);
            dialog.getWindow().setBackgroundDrawableResource(17170445);
            ListView listView = (ListView) dialog.findViewById(R.id.ll);
            List<ContactItem> list = new ArrayList<>();
            // A label-only placeholder at position 0, which SecondUserPickerItemListener gets
            // along with the saved passengers.
            ContactItem first = new ContactItem();
            first.setLastName("\u0627\u0641\u0632\u0648\u062f\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062c\u062f\u06cc\u062f");
            list.add(first);
            list.addAll(this.registerInfo.passengers);
            listView.setAdapter(new ContactListAdapter(this.registerInfo, list));
            listView.setOnItemClickListener(new SecondUserPickerItemListener(this, this.mEditText, this.mEditText1, this.mEditText2, this.mButton, dialog));
            dialog.show();
        }
        // While the row's childFlags entry is true the touch is consumed, so the field itself
        // ignores it.
        return this.registerInfo.childFlags[Integer.valueOf(this.mEditText.getTag().toString()).intValue()];
    }
}
