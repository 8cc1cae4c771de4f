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

            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.userintorowitem, parent, false);
        }

        TextViewPlus2 titleTV = convertView.findViewById(R.id.name);
        TextViewPlus2 descTV = convertView.findViewById(R.id.lname);
        TextViewPlus2 timeTV = convertView.findViewById(R.id.code);

        View v1 = convertView.findViewById(R.id.v1);
        View v2 = convertView.findViewById(R.id.v2);
        if (position == 0) {
            v1.setVisibility(View.INVISIBLE);
            v2.setVisibility(View.INVISIBLE);
            descTV.setTag(position);
            descTV.setText(((ContactItem) items.get(position)).getLastName());
            descTV.setTextColor(Color.parseColor("#ffffff"));
            descTV.setBackgroundResource(R.drawable.boxx);
            titleTV.setText("");
            timeTV.setText("");
        } else {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            descTV.setTextColor(Color.parseColor("#000000"));
            descTV.setBackgroundResource(0);
            titleTV.setText(((ContactItem) items.get(position)).getName());
            descTV.setText(((ContactItem) items.get(position)).getLastName());
            timeTV.setText(((ContactItem) items.get(position)).getCode());
            descTV.setTag(position);
        }

        return convertView;
    }
}
