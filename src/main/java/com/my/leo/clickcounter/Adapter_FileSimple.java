/*
 * Fills a list view from SimpleFileM's static lists. The row count comes from paths, and each
 * row's name and count text come from total_namelist and total_cntlist at the same position, so
 * those lists must be at least as long as paths. getView reuses a recycled row when one is passed
 * in.
 */
package com.my.leo.clickcounter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows SimpleFileM's record lists, one row per record with its name and count, and marks the row
 * at SimpleFileM.file_view_position as the current one.
 */
public class Adapter_FileSimple extends BaseAdapter {
	private LayoutInflater mInflater;

	public Adapter_FileSimple(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return SimpleFileM.paths.size();
	}

	public Object getItem(int position) {
		return SimpleFileM.paths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = mInflater.inflate(R.layout.file_row, parent, false);
		((TextView)convertView.findViewById(R.id.rowname)).setText(SimpleFileM.total_namelist.get(position));
		((TextView)convertView.findViewById(R.id.rowcount)).setText(SimpleFileM.total_cntlist.get(position));
		// Rows other than file_view_position are set back to transparent because a recycled row
		// keeps the grey of the row it last showed.
		convertView.setBackgroundColor(position == SimpleFileM.file_view_position ? Color.LTGRAY : Color.TRANSPARENT);
		return convertView;
	}
}
