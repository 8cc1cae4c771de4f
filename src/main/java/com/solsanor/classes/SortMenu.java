/*
 * Builds a fresh ListPopupWindow on every handleClick, anchored to the given view, over the items
 * added so far. A row tap first reports the position and SortOption id to the sort listener, then
 * dismisses the popup. Every dismissal, whether by a tap or a touch outside, runs the dismiss
 * callback.
 */
package com.solsanor.classes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of sort options shown under the clicked view. Each row shows its icon and title,
 * the selected row is marked, and a choice is passed to the SortSelectedListener. Only the
 * vertical orientation is laid out.
 */
public class SortMenu implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	Context context;
	List<SortOption> items = new ArrayList<SortOption>();
	/**
	 * -1 highlights no row; the index is read when rows are drawn.
	 */
	int selectedIndex = -1;
	SortSelectedListener sortListener;
	ActionCallback dismissListener;
	ListPopupWindow popup;

	/**
	 * The orientation argument is not stored.
	 */
	public SortMenu(Context context, int orientation) {
		this.context = context;
	}

	public void addItem(SortOption item) {
		items.add(item);
	}

	public void setOnSortChangeListener(SortSelectedListener listener) {
		sortListener = listener;
	}

	public void setOnDismissListener(ActionCallback listener) {
		dismissListener = listener;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void handleClick(View anchor) {
		final float density = context.getResources().getDisplayMetrics().density;
		popup = new ListPopupWindow(context);
		popup.setAnchorView(anchor);
		// Sizes are in dp scaled by density; at density 2 the popup is 320 px wide.
		popup.setWidth((int) (160 * density));
		popup.setModal(true);
		popup.setAdapter(new ArrayAdapter<SortOption>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				SortOption item = items.get(position);
				row.setText(item.title);
				// setCompoundDrawables draws with the drawable's bounds, so they are set here: 24
				// dp, which is 36 px at density 1.5.
				item.icon.setBounds(0, 0, (int) (24 * density), (int) (24 * density));
				row.setCompoundDrawables(null, null, item.icon, null);
				row.setCompoundDrawablePadding((int) (8 * density));
				// Only the row at selectedIndex gets the grey background.
				row.setBackgroundColor(position == selectedIndex ? Color.LTGRAY : Color.TRANSPARENT);
				return row;
			}
		});
		popup.setOnItemClickListener(this);
		popup.setOnDismissListener(this);
		popup.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (sortListener != null)
			sortListener.onSortSelected(this, position, items.get(position).id);
		// Dismissal triggers onDismiss, so the dismiss callback runs after the sort listener.
		popup.dismiss();
	}

	@Override
	public void onDismiss() {
		if (dismissListener != null)
			dismissListener.onAction();
	}
}
