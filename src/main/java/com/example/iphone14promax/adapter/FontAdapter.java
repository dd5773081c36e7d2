/*
 * Fills a list with one row per font file name. Each row shows the same sample string from
 * resources, drawn in the typeface loaded from the assets folder named by R.string.fontfilepath.
 */
package com.example.iphone14promax.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.iphone14promax.R;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Activity context;
	private String[] items;
	int pos;

	public FontAdapter(Activity context, String[] items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so a row's file name is only reachable through the TextView tag set in
		// getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_font_view, null);
			holder.txt = convertView.findViewById(R.id.itemfont);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// A missing or unreadable font file throws inside this block; the catch keeps the row,
		// with the sample text already set but the typeface left from the recycled view or the
		// layout default.
		try {
			holder.txt.setText(context.getResources().getString(R.string.font));
			// The asset path is the folder string, a slash and the file name: folder "fonts" and
			// item "a.ttf" give "fonts/a.ttf".
			holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getString(R.string.fontfilepath) + "/"
							+ items[position]));
			holder.txt.setTag(items[position]);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder {
		TextView txt;

	}

	public void setSel(int position) {
		pos = position;

	}

}
