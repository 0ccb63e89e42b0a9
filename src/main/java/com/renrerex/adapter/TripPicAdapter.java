/*
 * Shows a trip's pictures in a grid: one cell per picture plus a trailing add tile, so getCount is
 * pics.length + 1. Mode 1 shows only the add tile at position 0 and inflates every other cell
 * hidden. Each cell is inflated anew on each call. The add tile is hidden when
 * GroupDetailsActivity.isleader is 0.
 */
package com.renrerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.model.MessageTrip;

public class TripPicAdapter extends BaseAdapter{

	private MessageTrip trip;
	private Context context;
	private int mode = 0;
	
	public TripPicAdapter(Context context,MessageTrip trip,int mode){
		this.context = context;
		this.trip = trip;
		this.mode = mode;
	}
	
	
	public void setTrip(MessageTrip trip) {
		// Setting a trip returns to the full picture list, whatever mode the constructor got.
		mode = 0;
		this.trip = trip;
	}


	@Override
	public int getCount() {
		return trip.pics.length+1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		if(mode == 1){// 只显示一张
			
			if(position > 0){
				view = LayoutInflater.from(context).inflate(R.layout.item_trip_pic, parent, false);
				view.setVisibility(View.GONE);
			}else{
				view = LayoutInflater.from(context).inflate(R.layout.item_trip_pic, parent, false);
				ImageView tripPic = (ImageView) view.findViewById(R.id.trip_pic_item);
				tripPic.setImageResource(R.drawable.pic_ch_add);
				if(GroupDetailsActivity.isleader==0)
					tripPic.setVisibility(View.GONE);
			}
			
		}else{
			
			// A new BitmapUtils is built for each cell drawn in this mode.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			view = LayoutInflater.from(context).inflate(R.layout.item_trip_pic, parent, false);
			ImageView tripPic = (ImageView) view.findViewById(R.id.trip_pic_item);
			// With 3 pictures, positions 0 to 2 load images and position 3 is the add tile.
			if(position == trip.pics.length){

				tripPic.setImageResource(R.drawable.pic_ch_add);
				if(GroupDetailsActivity.isleader==0)
					tripPic.setVisibility(View.GONE);
			}else{
				
				// Loads the small variant by prefixing "s_" to the picture name on the image host.
				bitmapUtils.display(tripPic, "http://img.example/Uploads/s_"+trip.pics[position]);
			}
			
		}
		
		return view;
	}
	
}
