/*
 * Binds a list of Item objects to a grid with one cell per item. Each cell inflates the layout
 * resource given to the constructor and fills its image and text views from the item at that
 * position.
 */
package com.zalrodor.phonebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrodor.phonebook.R;
import com.zalrodor.phonebook.objects.Item;

import java.util.ArrayList;

/** The category grid: each cell shows an Item's image and title. */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {

	private final int layoutResourceId;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, and both of its views are overwritten below, so
		// nothing from its old position stays visible.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		Item item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
		((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
		return row;
	}
}
