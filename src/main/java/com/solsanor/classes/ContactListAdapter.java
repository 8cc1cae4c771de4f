/*
 * Binds a list of ContactItem objects to rows of the userintorowitem layout and reuses recycled
 * row views. Position 0 is drawn as a header: only the last name shows, in white on the boxx
 * background, and the v1 and v2 views are hidden. Every later position shows name, last name and
 * code in black with v1 and v2 visible.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solsanor.iraja.R;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter {
    /**
     * Must be an Activity, because getView casts it to get a layout inflater; any other Context
     * type throws ClassCastException on the first new row.
     */
    Context context;
    List items;

    //here we initially pass in the context and the items
    public ContactListAdapter(Context context, List items) {
        super(context, R.layout.userintorowitem, items);
        this.items = items;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // A row is inflated only when no recycled view is offered; attachToRoot is false
            // because the list adds the returned row itself.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.userintorowitem, parent, false);
        }

        TextViewPlus2 nameText = convertView.findViewById(R.id.name);
        TextViewPlus2 lastNameText = convertView.findViewById(R.id.lname);
        TextViewPlus2 codeText = convertView.findViewById(R.id.code);

        View v1 = convertView.findViewById(R.id.v1);
        View v2 = convertView.findViewById(R.id.v2);
        // Each property the header sets (visibility, text color, background, blanked texts) is set
        // again in the else branch, because a recycled view may come from either kind of row and
        // would otherwise keep the header's look.
        if (position == 0) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.INVISIBLE);
            lastNameText.setTag(position);
            lastNameText.setText(((ContactItem) items.get(position)).getLastName());
            lastNameText.setTextColor(Color.parseColor("#ffffff"));
            lastNameText.setBackgroundResource(R.drawable.boxx);
            nameText.setText("");
            codeText.setText("");
        } else {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            lastNameText.setTextColor(Color.parseColor("#000000"));
            lastNameText.setBackgroundResource(0);
            nameText.setText(((ContactItem) items.get(position)).getName());
            lastNameText.setText(((ContactItem) items.get(position)).getLastName());
            codeText.setText(((ContactItem) items.get(position)).getCode());
            lastNameText.setTag(position);
        }

        return convertView;
    }
}
