/*
 * Shows sticker category icons from one assets folder and tints the selected one with the accent
 * colour. It receives the folder and the name list in its constructor and keeps that list itself
 * rather than a copy, so clear() empties the caller's list too. Images load asynchronously through
 * the ImageLoader singleton.
 */
package com.example.iphone14promax.adapter;

import android.content.Context;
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

import java.util.List;

public class StickerCatAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DisplayImageOptions options = Constants.optionsadapter;
	/**
	 * Selected position; an int field starts at 0, so the first icon is tinted until setSel is
	 * called.
	 */
	int pos;
	Context context;
	String selFolderName;
	int selectedTextColor;
	String[] text;

	public StickerCatAdapter(Context context, List<String> list,
			String selFolderName, int selectedTextColors) {
		this.context = context;
		this.list = list;
		this.selFolderName = selFolderName;
		this.selectedTextColor=selectedTextColors;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
		text=context.getResources().getStringArray(R.array.stickerText);

	}

	@Override
	public int getCount() {
		return list.size();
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

			convertView = inflater.inflate(R.layout.item_stickers_editor, null);

			holder.image = convertView.findViewById(R.id.iv_back_item);

			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		String uri = "assets://" + selFolderName + "/" + list.get(position);
		imageLoader.displayImage(uri, holder.image, options);

		holder.image.setTag(list.get(position));
		// Setting the colour filter in both branches keeps a recycled icon from staying tinted.
		if (pos == position) {
			// setColorFilter(int) paints with SRC_ATOP, so the accent colour covers every visible
			// pixel of the icon; the transparent filter below leaves the icon unchanged.
			holder.image.setColorFilter(ContextCompat.getColor(context,R.color.colorAccent));
		} else {
			holder.image.setColorFilter(ContextCompat.getColor(context,android.R.color.transparent));
		}
		return convertView;
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}

	}

	static class ViewHolder {
		public ImageView image;
	}

	public void setSel(int position) {
		pos = position;
		// Redraws so the tint moves from the old position to the new one.
		notifyDataSetChanged();
	}

}
