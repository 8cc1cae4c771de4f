/*
 * Shows reservation history rows, reusing recycled views. Each row shows the item's type, its
 * reformatted date and its path. Its "more" button gets a HistoryItemClickListener bound to that
 * position.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solsanor.iraja.R;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter {
    public HistoryAdapter(Context context, List list) {
        super(context, R.layout.his_item, list);
    }

    /**
     * Reuses the recycled view when there is one, and inflates only on the first use. The context
     * must be an Activity.
     */
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = view;
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.his_item, parent, false);
        }
        ImageView more = convertView.findViewById(R.id.more);
        TextViewPlus2 path = convertView.findViewById(R.id.path);
        TextViewPlus2 date = convertView.findViewById(R.id.date);
        ((TextViewPlus2) convertView.findViewById(R.id.type)).setText(((HistoryItem) getItem(position)).getType());
        // Keeps the text before the first space and splits it on "/". Fewer than three parts
        // throws.
        String[] dateSplited = ((HistoryItem) getItem(position)).getDate().split(" ")[0].split("/");
        // Moves the third part to the front: "a/b/c" becomes "c/a/b" before it is passed to
        // PersianDateUtils.formatDate.
        String newDatePerfect = dateSplited[2] + "/" + dateSplited[0] + "/" + dateSplited[1];
        date.setText(PersianDateUtils.formatDate(newDatePerfect));
        path.setText(((HistoryItem) getItem(position)).getPath());
        more.setOnClickListener(new HistoryItemClickListener(this, position));
        return convertView;
    }
}
