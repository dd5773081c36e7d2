package com.example.iphone14promax.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.iphone14promax.R;
import com.example.iphone14promax.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    Context context;
    DisplayImageOptions options;

    private LayoutInflater inflater;
    private List<String> items;
    private ImageLoader imageLoader;
    String path;
    int pos;

    public stickerItemsAdapter(Context context){
        // Display options come from a shared static in Constants, so every adapter instance uses
        // the same settings.
        options= Constants.optionsadapter;
        this.context=context;
         inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ImageLoader.getInstance returns the library singleton, which must be initialised with a
        // configuration before the first displayImage call.
        imageLoader=ImageLoader.getInstance();


      
          
    }

    @Override
    public int getCount() {
        // The count is the size of the name list, so it depends on addList having created items.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed; callers read the names through getList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder= null;
        View vi=convertView;
        // A recycled convertView already carries its ViewHolder as its tag, so inflation and
        // findViewById only run for new rows.
        if(convertView==null) {
            holder= new ViewHolder();
            vi = inflater.inflate(R.layout.sticker_item, null);
            holder.image= vi.findViewById(R.id.ivSticker);
            vi.setTag(holder);
        }
        Log.e("Shape Path","assets://"+path+"/"+items.get(position));
        // The tag is read on both paths, so holder is set whether the row was just inflated or
        // recycled.
        holder=(ViewHolder)vi.getTag();
        imageLoader.displayImage("assets://"+path+"/"+items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
       
        // Tagging the image view with its file name lets code holding the view find which sticker
        // it shows.
        holder.image.setTag(items.get(position));

        

        return vi;
    }
    public void clear()
    {
        // This only acts on a non-empty list, and a null list stays null.
        if(items!=null && items.size()>0)
            items.clear();
    }
    public List<String> getList()
    {
        return items;
    }
    public void addList(List<String> list)
    {
        // An existing list is refilled and announced first. The code below then always replaces
        // items with a new ArrayList holding the given elements.
        if(items!=null && items.size()>0)
        {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        items=new ArrayList<String>();
        items.addAll(list);

        notifyDataSetChanged();
    }
    public String getPath()
    {
        return path;
    }
    public void setpath(String path)
    {
        this.path=path;
    }
    public void setSel(int position)
    {
        pos=position;
    }

    static class ViewHolder
    {

        public ImageView image;
    }
}
