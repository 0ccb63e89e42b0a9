package com.renrerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.renrerex.R;
import com.renrerex.activity.PhotoVPagerActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the in-group message list, bound to a list of MessageData
 * items.
 *
 * Items with isnotice == 1 show time, content and up to three image
 * thumbnails; tapping a thumbnail opens the photo pager. Other items show only
 * time and content.
 */
public class MessageAdapter2 extends BaseAdapter {

	/** Message collection bound to this adapter. */
	public List<MessageData> messages = new ArrayList<MessageData>();
	private Context context;

	public MessageAdapter2(Context context, List<MessageData> list) {
		this.context = context;
		this.messages = list;

	}

	/**
	 * Opens the photo pager with the images of the message at the given
	 * position, starting at the given image index.
	 */
	public void openPhotoViewer(int position, int picIndex) {
		// Images are handed to the pager through AppData.PhotoImgs, not the intent; only the start
		// index travels as "size".
		AppData.PhotoImgs = null;
		AppData.PhotoImgs = messages.get(position).pics;

		Intent intent = new Intent(context, PhotoVPagerActivity.class);
		intent.putExtra("size", picIndex);
		context.startActivity(intent);
	}

	/**
	 * Replaces the bound message collection.
	 */
	public void setMessages(List<MessageData> messages) {
		// Does not call notifyDataSetChanged; the caller must refresh the list.
		this.messages = messages;

	}

	// ===== Adapter overrides =====

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {

		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Two item shapes:
	 * <ul>
	 * <li>isnotice == 1: time, content, up to three image thumbnails</li>
	 * <li>otherwise: only time + content</li>
	 * </ul>
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final BitmapUtils bitmapUtils = new BitmapUtils(
				context);
		// isnotice 1 uses the image layout, anything else the text-only one; convertView is never
		// reused.
		if (messages.get(position).isnotice == 1) {

			View view = LayoutInflater.from(context).inflate(
					2130903087, parent, false);
			TextView time = (TextView) view
					.findViewById(R.id.tr_timeTextView_edit);
			TextView content = (TextView) view
					.findViewById(R.id.tr_contentTextView_edit);
			time.setText(messages.get(position).ctime);
			content.setText(messages.get(position).content);
			final ImageView image1 = (ImageView) view
					.findViewById(R.id.tr_content_image_0_edit);
			final ImageView image2 = (ImageView) view
					.findViewById(R.id.tr_content_image_1_edit);
			final ImageView image3 = (ImageView) view
					.findViewById(R.id.tr_content_image_2_edit);

			// pics must be non-null with at least one entry; a first entry of "" hides all three
			// thumbnails.
			if (messages.get(position).pics[0].equals("")) {
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.GONE);
				image3.setVisibility(View.GONE);

			} else {
				// Thumbnails load the name with an s_ prefix, e.g. a.jpg loads s_a.jpg.
				switch (messages.get(position).pics.length) {
				case 1:// 1图
					bitmapUtils.display(image1, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[0]);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);

					image1.setOnClickListener(new MessagePhotoClickListener(
							this, position));
					break;
				case 2:// 2图
					bitmapUtils.display(image1, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[0]);
					bitmapUtils.display(image2, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[1]);
					image3.setVisibility(View.GONE);

					image1.setOnClickListener(new TwoPicFirstClickListener(
							this, position));
					image2.setOnClickListener(new TwoPicSecondClickListener(this,
							position));
					break;
				case 3:// 3图
					bitmapUtils.display(image1, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[0]);
					bitmapUtils.display(image2, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[1]);
					bitmapUtils.display(image3, "http://file.example/Uploads/s_"
							+ messages.get(position).pics[2]);

					image1.setOnClickListener(new ThreePicFirstClickListener(
							this, position));
					image2.setOnClickListener(new ThreePicSecondClickListener(this,
							position));
					image3.setOnClickListener(new ThreePicThirdClickListener(this,
							position));

					break;

				// More than three pictures hides every thumbnail rather than showing the first
				// three.
				default:
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					break;
				}
			}

			return view;

		} else {
			View view = LayoutInflater.from(context).inflate(
					2130903086, parent, false);
			TextView time = (TextView) view
					.findViewById(R.id.tr_timeTextView_edit_2);
			TextView content = (TextView) view
					.findViewById(R.id.tr_contentTextView_edit_2);
			time.setText(messages.get(position).ctime);
			content.setText(messages.get(position).content);

			return view;
		}

	}

}
