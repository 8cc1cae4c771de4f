/*
 * Builds the navigation drawer rows. Each row takes an icon chosen by its position, text from the
 * item list, and a DrawerItemClickListener that opens the screen for that same position.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsanor.iraja.R;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter {
    Context context;
    int layoutResource;
    List items;

    public DrawerAdapter(Context context, int layoutResource, List list) {
        super(context, layoutResource, list);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = list;
    }

    /**
     * Positions 0 to 4 follow the order DrawerItemClickListener uses; any other position returns
     * -1.
     */
    private int getIconResource(int position) {
        switch (position) {
            case 0:
                return R.drawable.history;
            case 1:
                return R.drawable.info;
            case 2:
                return R.drawable.call;
            case 3:
                return R.drawable.help011;
            case 4:
                return R.drawable.setting;
            default:
                return -1;
        }
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view. The cast requires the
     * context to be an Activity.
     */
    public View getView(int position, View view, ViewGroup parent) {
        View row = ((Activity) context).getLayoutInflater().inflate(layoutResource, parent,
                false);
        ((ImageView) row.findViewById(R.id.img)).setImageResource(getIconResource(position));
        ((TextViewPlus2) row.findViewById(R.id.txt)).setText((CharSequence) items.get(position));
        ((RelativeLayout) row.findViewById(R.id.rldrawer)).setOnClickListener(new
                DrawerItemClickListener(this, position));
        return row;
    }
}
