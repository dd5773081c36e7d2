/*
 * Shows overlay images from an assets folder in the item_overlay_editor layout and highlights one
 * selected position with the bg_fx_live drawable. The folder comes from setpath and the names from
 * addList. Both must be set before the list is drawn, because getView builds every URI from them
 * and getCount reads the list. setSel moves the highlight and redraws.
 */
package com.example.iphone14promax.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.example.iphone14promax.R;
import com.example.iphone14promax.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OverlayAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	/**
	 * Defaults to 0, so the first overlay appears selected before any setSel call.
	 */
	int pos=0;
	String path;
	Context context;
	int drawableId;

	public OverlayAdapter(Context context) {
		this.context=context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();

		this.drawableId = R.drawable.btn_square_back_selec_indigo;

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

			convertView = inflater.inflate(R.layout.item_overlay_editor, null);

			holder.image = convertView.findViewById(R.id.iv_back_item);
			holder.select = convertView.findViewById(R.id.iv_back_select);
			convertView.setTag(holder);

		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		String uri = "assets://" + path + "/"+items.get(position);
		imageLoader.displayImage(uri, holder.image, options);
		// The tag carries the asset name, which code can read back from the clicked image view.
		holder.image.setTag(items.get(position));
		if (pos == position) {
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_fx_live);
			holder.select.setImageDrawable(drawable);
		} else {
			// Clearing here matters because rows are reused: without it, a scrolled-in row could
			// still show the previous position's highlight.
			holder.select.setImageDrawable(null);

		}
		return convertView;
	}

	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}

	}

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
		// Whatever happened above, the field ends as a fresh copy of the argument; passing null
		// throws from addAll.
		this.items = new ArrayList<String>();
		this.items.addAll(items);

		notifyDataSetChanged();

	}

	static class ViewHolder {
		public ImageView image, select;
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
