package com.renrerex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.model.NoticeData;
import com.renrerex.model.NoticeData.CommentData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.DateFormats;
import com.renrerex.view.InputDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the notice list, bound to a list of {@link NoticeData} items.
 *
 * Shows sender name, content, target name for the user's own notices, the
 * leader badge, the sent time (MM-dd HH:mm) and the replies under each notice.
 */

public class NoticeAdapter2 extends BaseAdapter {

	/** Layout inflated once when the adapter is created. */
	private View inflatedView;
	/** Notice collection bound to this adapter. */
	ArrayList<NoticeData> notices;
	/** 日期格式化 (MM-dd HH:mm). */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/** Context used for inflating item layouts. */
	Context context;
	/** Color-grade icon resources indexed by {@link NoticeData#getColor()}. */
	private int colorIconIds[] = new int[] { 2130837687,
			2130837688, 2130837689, 2130837690,
			2130837691, 2130837692, 2130837693 };

	// ===== Constructor =====

	/**
	 * Builds the adapter.
	 *
	 * @param context activity context
	 * @param notices notice data collection
	 */
	public NoticeAdapter2(Context context, ArrayList<NoticeData> notices) {
		this.context = context;
		inflatedView = View.inflate(context,
				2130903097, null);
		this.notices = notices;
	}

	// ===== Reply rendering =====

	private int selectedIndex = 0;

	/**
	 * Populates the reply area under a notice with comment TextViews.
	 *
	 * Tapping a comment replies to its author, or opens the delete dialog
	 * when the comment belongs to the current user.
	 * @param position notice index
	 * @param replyLayout reply container LinearLayout
	 */
	private void renderReplies(final int position, LinearLayout replyLayout) {
		// Cleared first because a recycled row may still hold another notice's reply views.
		replyLayout.removeAllViews();
		NoticeData notice = notices.get(position);
		// getReply() must be non-null here; getView calls this only for a non-empty reply list.
		for (int replyIndex = 0; replyIndex < notice.getReply().size(); replyIndex++) {
			final CommentData reply = notice.getReply().get(replyIndex);
			TextView commentView = new TextView(context);

			commentView.setAutoLinkMask(Linkify.WEB_URLS);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			commentView.setPadding(0, 2, 0, 2);
			commentView.setLayoutParams(params);
			commentView.setTextSize(13);
			commentView.setTextColor(context.getResources().getColor(
					2131361816));
			commentView.setGravity(Gravity.CENTER_VERTICAL);
			// Replies made from the avatar tap carry touid 0, so they show only the author; others
			// show "author 回复 target : ".
			if (reply.getTouid() == 0) {
				commentView.setText(Html.fromHtml("<font color='#429079'>"
						+ reply.getUname() + " : </font>"));
			} else {
				commentView
						.setText(Html
								.fromHtml("<font color='#429079'>"
										+ reply.getUname()
										+ "</font>"
										+ "回复"
										+ "<font color='#429079'>"
										+ reply.getTouname() + " : </font>"));
			}
			// Appended after the HTML prefix, so the comment text keeps the default colour.
			commentView.append(reply.getContent());
			commentView.setClickable(true);
			commentView.setBackgroundResource(2130837623);
			// The listener keeps indices rather than the comment, so they must still be valid when
			// the view is tapped.
			commentView
					.setOnClickListener(new NoticeCommentClickListener2(this,
							position, replyIndex));
			replyLayout.addView(commentView);

		}

	}

	/**
	 * Opens the reply input dialog.
	 */
	final void showReplyDialog(int position, String replyUid, String replyUname) {
		new InputDialog(context, "回复 " + replyUname, new ReplyDialogCallback(
				this, position, replyUid, replyUname), 0, "", "");
	}

	/**
	 * Submits a reply over the network; on success appends the new reply,
	 * on failure shows a message.
	 */
	final void submitReply(int position, String replyUid, String mid,
			int fromleader, String content, String replyUname) {
		// On status 1 the callback appends the new reply to notices[position] and refreshes the
		// list.
		ServerApi.replyMessage(new NoticeCommentSubmitCallback(this, content,
				replyUid, replyUname, position), replyUid, mid, fromleader,
				content);
	}

	

	// ===== Adapter overrides =====

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a list-item view (or reuses a recycled one) and binds a
	 * {@link NoticeData} item: sender name, content, sent time, leader badge
	 * and replies.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeViewHolder viewHolder;
		// Rows are inflated only when nothing is recycled; a recycled view must carry a
		// NoticeViewHolder tag set below.
		if (convertView == null) {
			convertView = View.inflate(context,
					2130903095, null);
			viewHolder = new NoticeViewHolder();
			viewHolder.initial = (TextView) convertView
					.findViewById(R.id.my_notic_name);

			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.id_notice_detail_image);

			viewHolder.leaderBadge = (ImageView) convertView
					.findViewById(R.id.my_notic_check_vip);
			viewHolder.senderName = (TextView) convertView
					.findViewById(R.id.my_notic_user_name);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.my_notic_content);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.my_notic_user_time);
			viewHolder.colorIcon = (ImageView) convertView
					.findViewById(R.id.my_notic_color_icon);
			viewHolder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.operate_detail_reply_layout);
			viewHolder.targetName = (TextView) convertView
					.findViewById(R.id.my_notic_targetname);
			

		

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NoticeViewHolder) convertView.getTag();
		}

		NoticeData item = notices.get(position);
		// getColor() must be in 0..6 to index colorIconIds.
		viewHolder.colorIcon.setImageResource(colorIconIds[item.getColor()]);
		viewHolder.content.setText(item.getContent());
		viewHolder.senderName.setText(item.getFromname());

		// getFromuid() must be non-null; only the user's own notices show the "发送给" target line.
		if (item.getFromuid().equals(AppData.Uid)) {
			viewHolder.targetName.setVisibility(View.VISIBLE);
			viewHolder.targetName.setText("发送给" + item.getToname());
		} else {
			viewHolder.targetName.setVisibility(View.GONE);
		}

		// Shows the last character of the sender name, e.g. "ab" shows "b"; an empty or null name
		// shows nothing.
		if (TextUtils.isEmpty(item.getFromname())) {
			viewHolder.initial.setText("");
		} else {
			viewHolder.initial.setText(item.getFromname().substring(
					item.getFromname().length() - 1,
					item.getFromname().length()));

		}
		// ctime is parsed with DateFormats.DATE_TIME and re-shown as MM-dd HH:mm; on a parse
		// failure the view keeps its previous text.
		try {
			viewHolder.time
					.setText(dateFormat.format(DateFormats.DATE_TIME
							.parse(item.getCtime())));
		} catch (ParseException e) {

			e.printStackTrace();
		}

		// 0 hides the badge, 1 and 2 show one of two images; other values keep whatever visibility
		// the recycled row had.
		switch (item.getFromleader()) {
		case 0:
			viewHolder.leaderBadge.setVisibility(View.GONE);
			break;
		case 1:
			viewHolder.leaderBadge.setVisibility(View.VISIBLE);
			viewHolder.leaderBadge.setImageResource(2130837587);
			break;
		case 2:
			viewHolder.leaderBadge.setVisibility(View.VISIBLE);
			viewHolder.leaderBadge.setImageResource(2130837588);

		default:
			break;
		}

		// Tapping the avatar opens the reply dialog for the notice sender.
		viewHolder.avatar.setOnClickListener(new NoticeReplyListener(this,
				position));
	

		// Null and empty both hide the reply area, so renderReplies never sees a null list.
		if (item.getReply() == null || item.getReply().isEmpty()) {
			viewHolder.replyLayout.setVisibility(View.GONE);
		} else {
			viewHolder.replyLayout.setVisibility(View.VISIBLE);

			renderReplies(position, viewHolder.replyLayout);
		}

		return convertView;

	}

}
