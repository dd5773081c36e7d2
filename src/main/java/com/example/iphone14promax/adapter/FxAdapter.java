/*
 * Shows effect preview images from an assets folder, one per name, but leaves out the last name in
 * the list. It needs setpath and addList before it is drawn, and it loads images asynchronously
 * through the ImageLoader singleton.
 */
package com.example.iphone14promax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.iphone14promax.R;
import com.example.iphone14promax.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FxAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	int pos;
	String path;
	Context context;
	int drawableId;

	public FxAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();

		this.drawableId = R.drawable.original_icon;

	}

	@Override
	public int getCount() {
		// One row fewer than the names held: with five names getCount is 4, and positions 0 to 3
		// are shown. An empty list gives -1, and a list never set throws NullPointerException.
		return items.size()-1;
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

			convertView = inflater.inflate(R.layout.item_fx_editor, null);

			holder.image = convertView.findViewById(R.id.iv_back_item);
			holder.select = convertView.findViewById(R.id.iv_back_select);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		String uri = "assets://" + path + "/"+items.get(position);
		imageLoader.displayImage(uri, holder.image, options);
		// getView draws no selection state, so setSel only triggers a redraw of the same images.
		holder.image.setTag(items.get(position));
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
		// The adapter always ends with its own ArrayList copy of the argument; a null argument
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
