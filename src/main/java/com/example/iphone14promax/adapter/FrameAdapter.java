/*
 * Shows a thumbnail for each frame asset in a folder and marks one position as selected. Callers
 * set the folder with setpath and the names with addList before the list is drawn. getCount reads
 * the item list, which stays null until addList runs, and getView builds every URI from path.
 * Images load asynchronously through the shared ImageLoader singleton with the
 * Constants.optionsadapter options.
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

public class FrameAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	/**
	 * Selected position; an int field starts at 0, so the first frame is highlighted until setSel
	 * is called.
	 */
	int pos;
	String path;
	Context context;
	int drawableId;

	public FrameAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();

		this.drawableId = R.color.indigoSelected;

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

			convertView = inflater.inflate(R.layout.item_frame_editor, null);

			holder.image = convertView.findViewById(R.id.iv_back_item);
			holder.select = convertView.findViewById(R.id.iv_back_select);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		String uri = "assets://" + path + "/"
				+ items.get(position).replace("frame_", "thumb_frame_");
		imageLoader.displayImage(uri, holder.image, options);
		// The tag keeps the unmodified frame name, so code reading it gets the full frame file
		// rather than the thumbnail.
		holder.image.setTag(items.get(position));
		// Both branches set the selection overlay, so a recycled row never keeps the highlight of
		// the position it showed before.
		if (pos == position) {
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_fx_live);
			holder.select.setImageDrawable(drawable);
		} else {
			holder.select.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Empties the held list in place without calling notifyDataSetChanged.
	 */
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
		// Whatever the branch above did, items ends as a new ArrayList copy of the argument, so
		// later changes to the caller's list do not reach the adapter. A null argument throws
		// NullPointerException from addAll.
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
