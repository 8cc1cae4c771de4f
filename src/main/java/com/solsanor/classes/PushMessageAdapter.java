/*
 * Binds each PushItem to a push_item row by setting its title, body and date text views, which
 * must be TextViewPlus2.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solsanor.iraja.R;

import java.util.List;

/**
 * Push message rows (title, body, date); the context must be an Activity.
 */
public class PushMessageAdapter extends ArrayAdapter {
    public PushMessageAdapter(Context context, List list) {
        super(context, R.layout.push_item, list);
    }

    public View getView(int position, View view, ViewGroup parent) {
        View convertView = view;
        // A recycled row is reused as it is; only a missing one is inflated, without attaching it
        // to parent.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.push_item, parent, false);
        }
        // Every list entry must be a PushItem, or the cast fails.
        PushItem item = (PushItem) getItem(position);
        ((TextViewPlus2) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextViewPlus2) convertView.findViewById(R.id.body)).setText(item.getBody());
        ((TextViewPlus2) convertView.findViewById(R.id.date)).setText(item.getDate());
        return convertView;
    }
}
