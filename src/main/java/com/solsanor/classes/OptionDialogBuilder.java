/*
 * Builds and shows a no-title dialog from the option_sheet layout: a list with one row per string
 * in items, and a button beneath it. The setters chain and only store values, so show must come
 * last, after items and a listener are set.
 */
package com.solsanor.classes;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.solsanor.iraja.R;

/**
 * A scrolling sheet of options with a cancel button under them.
 */
public class OptionDialogBuilder {
	Context context;
	String title;
	String[] items;
	boolean cancelable;
	OptionSelectListener listener;
	Dialog dialog;

	/**
	 * The FragmentManager is not stored; only the context is used.
	 */
	public static OptionDialogBuilder create(Context context, FragmentManager manager) {
		OptionDialogBuilder builder = new OptionDialogBuilder();
		builder.context = context;
		return builder;
	}

	public OptionDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public OptionDialogBuilder setItems(String[] items) {
		this.items = items;
		return this;
	}

	public OptionDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * The count is ignored; the list length comes from items.
	 */
	public OptionDialogBuilder setItemCount(int count) {
		return this;
	}

	public OptionDialogBuilder setOptionSelectListener(OptionSelectListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.option_sheet);
		dialog.setCancelable(cancelable);
		ListView list = (ListView) dialog.findViewById(R.id.option_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				// The dialog is dismissed before the listener gets the tapped position.
				listener.onOptionSelected(OptionDialogBuilder.this, position);
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.option_cancel);
		// The title becomes the text of the cancel button.
		cancel.setText(title);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The button reports true; closing by back press when cancelable calls no
				// listener.
				listener.onOptionToggled(OptionDialogBuilder.this, true);
			}
		});
		dialog.show();
	}
}
