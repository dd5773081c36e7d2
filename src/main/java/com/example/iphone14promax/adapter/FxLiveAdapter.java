/*
 * Shows live effect previews from an assets folder, with a text label under each and one selected
 * position. Position 0 is labelled "Original" and every other position "F" followed by its index.
 * The selected position gets the accent text colour and the bg_fx_live overlay. setpath and
 * addList must be called before the list is drawn, since getView and getCount read path and items.
 */
package com.example.iphone14promax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iphone14promax.R;
import com.example.iphone14promax.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FxLiveAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	/**
	 * Selected position, 0 by default, so "Original" is highlighted until setSel is called.
	 */
	int pos;
	String path;
	Context context;
	int drawableId;

	public FxLiveAdapter(Context context) {
		this.context=context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();

		this.drawableId = R.drawable.original_icon;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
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

			convertView = inflater.inflate(R.layout.item_fx_live, null);

			holder.image = convertView.findViewById(R.id.iv_back_item);
			holder.select = convertView.findViewById(R.id.iv_back_select);
			holder.icon = convertView.findViewById(R.id.iv_back_icon);
			holder.text = convertView.findViewById(R.id.iv_back_text);
			convertView.setTag(holder);

		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		String uri = "assets://" + path + "/"+items.get(position);
		imageLoader.displayImage(uri, holder.image, options);
		holder.image.setTag(items.get(position));
		if (position==0) {
			holder.text.setText("Original");
		}else {
			// Labels follow the position, not the file name: position 3 reads "F3" whatever asset
			// it shows.
			holder.text.setText("F" + position);
		}

		// The icon is never visible.
		if (pos == position) {
			holder.icon.setVisibility(View.GONE);
			holder.text.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_fx_live);
			holder.select.setImageDrawable(drawable);
		} else {
			// Every branch resets the text colour, overlay and icon visibility, so a recycled row
			// does not keep the look of the position it showed before.
			holder.select.setImageDrawable(null);
			holder.icon.setVisibility(View.GONE);
			holder.text.setTextColor(ContextCompat.getColor(context,R.color.white));

		}
		return convertView;
	}

	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}

	}

	/**
	 * Returns the held list itself, so edits through it change the rows without any refresh being
	 * requested.
	 */
	public List<String> getList() {
		return items;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
		notifyDataSetChanged();
	}

	public void addList(List<String> items) {
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
		// Ends with a new ArrayList copy of the argument whatever the earlier branch did; a null
		// argument throws from addAll.
		this.items = new ArrayList<String>();
		this.items.addAll(items);

		notifyDataSetChanged();

	}

	static class ViewHolder {
		public ImageView image, select,icon;
		public TextView text;
	}

	public String getPath() {
		return path;
	}

	public void setpath(String path) {
		this.path = path;
	}

	public void setSel(int pos) {
		this.pos = pos;
		notifyDataSetChanged();

	}

}
