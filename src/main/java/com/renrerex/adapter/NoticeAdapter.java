/*
 * Adapter for a list of NoticeData. Each row shows a colour flag, the sender, the time, a read
 * count, picture thumbnails and, unless viewMode is 1, the replies. getView binds a recycled
 * listitem_notice row and rebuilds the thumbnails in a GridLayout and the reply TextViews in a
 * LinearLayout on every call. Click listeners and ServerApi callbacks are created with this
 * adapter and a row position, and sometimes a picture or comment index. The package-private
 * methods showActionDialog, showReplyInput, submitComment, deleteNotice and openPhotos act on the
 * notice at that position.
 */
package com.renrerex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.activity.MainActivity;
import com.renrerex.activity.PhotoVPagerActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.NoticeData;
import com.renrerex.model.NoticeData.CommentData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.CacheHolder;
import com.renrerex.util.DateFormats;
import com.renrerex.view.InputDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	/**
	 * A value of 1 gives every row the fixed avatar drawable and hides the whole reply container.
	 * Any other value shows replies when a notice has them.
	 */
	int viewMode = 0;// 不同显示模式，影响评论列表等
	Context context;
	ArrayList<NoticeData> notices;

	private View headerView;
	/**
	 * Indexed by notice.getColor() in getView, so a colour must be between 0 and 6 to pick one of
	 * these seven flag drawables.
	 */
	private int[] iconResIds = new int[] { R.drawable.type_flag_1,
			R.drawable.type_flag_2, R.drawable.type_flag_3,
			R.drawable.type_flag_4, R.drawable.type_flag_5,
			R.drawable.type_flag_6, R.drawable.type_flag_7 };
	
	/**
	 * Re-formats the parsed ctime as month-day and 24-hour hour:minute for the time label.
	 */
	private SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");

	public NoticeAdapter(Context context, ArrayList<NoticeData> notices,
			int viewMode) {
		this.context = context;
		headerView = View.inflate(context, R.layout.header_rcs, null);
		this.viewMode = viewMode;
		this.notices = notices;
	}

	/**
	 * Shows a cancelable dialog with two actions. The delete entry gets a DismissDialogListener
	 * with only the dialog. The show entry gets a ConfirmDialogListener with the position and the
	 * dialog. Touching outside the dialog or pressing back closes it.
	 */
	final void showActionDialog(final int position) {
		final Dialog dialog = new Dialog(context, R.style.dialogstyle2);
		View contentView = View.inflate(context, R.layout.dialog_mcenter_action,
				null);

		contentView.findViewById(R.id.tv_dialog_action_delete)
				.setOnClickListener(new DismissDialogListener(this, dialog));

		contentView.findViewById(R.id.tv_dialog_action_show)
				.setOnClickListener(new ConfirmDialogListener(this, position, dialog));
		dialog.setContentView(contentView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 评论列表
	 * 
	 * @param position
	 */
	private void addReplies(int position, LinearLayout replyContainer) {
		// The container comes from a recycled row, so the old comment views are cleared first.
		// Without this, comments from a row's earlier notice would pile up.
		replyContainer.removeAllViews();
		NoticeData notice = notices.get(position);
		for (int i = 0; i < notice.getReply().size(); i++) {
			final CommentData comment = notice.getReply().get(i);
			TextView commentTv = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 2, 0, 2);
			commentTv.setLayoutParams(lp);
			commentTv.setTextSize(13);
			commentTv.setGravity(Gravity.CENTER_VERTICAL);
			// A reply to someone else is shown as "uname 回复 touname : ". For example, with uid
			// "12" and touid 15 the first form is used, while touid 0 or 12 gives "uname : ". The
			// uid must parse as an integer for this check.
			if (comment.getTouid() != 0
					&& comment.getTouid() != Integer.parseInt(comment.getUid())) {// 回复对象不是本人时显示被回复者
				commentTv.setText(Html
						.fromHtml("<font color='#429079'>"
								+ comment.getUname() + "</font>"
								+ "" + "回复" + "<font color='#429079'>"
								+ comment.getTouname() + " : " + "</font>"));
			} else {
				commentTv
						.setText(Html.fromHtml("<font color='#429079'>"
								+ comment.getUname() + " : </font>"));
			}
			// Appended as a plain string after the HTML-coloured prefix, so the comment text
			// itself is not read as HTML.
			commentTv.append(comment.getContent());
			commentTv.setClickable(true);
			commentTv.setBackgroundResource(R.drawable.item_selector_bg_green);
			// The listener gets the notice position and the comment's index i, so a click can be
			// traced back to this exact comment.
			commentTv.setOnClickListener(new NoticeCommentClickListener(this,
					position, i));
			replyContainer.addView(commentTv);
		}
	}

	/**
	 * 
	 * @param position
	 * @param receiverId
	 * @param receiverName
	 */
	final void showReplyInput(final int position, final String receiverId,
			final String receiverName) {

		// The ReplyCallback carries the position and the receiver's id and name, so text typed in
		// the dialog can be tied to this notice and receiver.
		new InputDialog(context, "回复 " + receiverName,
				new ReplyCallback(this, position,
						receiverId, receiverName), 0, "", "");
	}

	/**
	 * Submit the notice comment
	 * 
	 * @param position
	 * @param targetId
	 * @param mid
	 * @param fromLeader
	 * @param comment
	 * @param targetName
	 */
	final void submitComment(int position, String targetId, String mid,
			int fromLeader, String comment, String targetName) {
		// Only targetId, mid, fromLeader and the comment are sent. The callback also gets the
		// comment, target id, target name and position for handling the result.
		ServerApi.replyMessage(
				new NoticeCommentCallback(this,
						comment, targetId, targetName, position), targetId,
				mid, fromLeader, comment);
	}

	private void addPictures(GridLayout gridLayout, final int position) {
		// Cleared for the same reason as the reply container: the grid is reused by recycled rows.
		gridLayout.removeAllViews();
		for (int i = 0; i < notices.get(position).getPics().size(); i++) {
			ImageView pictureView = new ImageView(context);
			// Square thumbnails of 85 scaled by MainActivity.screenScale. A scale of 2.0 gives 170
			// by 170 pixels.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (MainActivity.screenScale * 85.0F),
					(int) (MainActivity.screenScale * 85.0F));
			pictureView.setLayoutParams(lp);
			pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pictureView.setPadding(0, 10, 10, 10);
			pictureView.setClickable(true);
			pictureView
					.setOnClickListener(new NoticeItemClickListener(this,
							position, i));
			// Each view is added before its image loads. CacheHolder then fills it from the fixed
			// upload base address joined with "s_" and the file name from getPics().
			gridLayout.addView(pictureView);

			// 加载图片
			CacheHolder.getCache(context).display(pictureView, "http://files.example/Uploads/s_"
					+ notices.get(position).getPics().get(i));

		}
	}
	
	/**
	 * Sends only the notice's mid to the server. DeleteNoticeCallback gets the position so the
	 * result can refer back to this row.
	 */
	final void deleteNotice(final int position){
		ServerApi.delRegularNotice(
				new DeleteNoticeCallback(this, position),
				notices.get(position).getMid());
	}

	/**
	 * 
	 * @param position
	 *            所选消息position
	 * @param picturePosition
	 *            所选图片position
	 */
	public void openPhotos(int position, int picturePosition) {
		// The picture names go through the static AppData.PhotoImgs instead of the intent. The
		// array is sized exactly, so toArray fills it in place.
		AppData.PhotoImgs = new String[notices.get(position).getPics().size()];
		AppData.PhotoImgs = notices.get(position).getPics().toArray(AppData.PhotoImgs);
		Intent intent = new Intent(context, PhotoVPagerActivity.class);
		// The extra named "size" holds the index of the tapped picture, not a count.
		intent.putExtra("size", picturePosition);
		context.startActivity(intent);
	}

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeDetailViewHolder holder = null;
		// Inflated without a parent. On later calls the holder is read back from the tag instead
		// of calling findViewById again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_notice,
					null);
			holder = new NoticeDetailViewHolder();
			holder.initial = (TextView) convertView
					.findViewById(R.id.tv_row_classLetter);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_row_notice_avatar);
			holder.leaderBadge = (ImageView) convertView
					.findViewById(R.id.iv_row_isLeader);
			holder.senderName = (TextView) convertView
					.findViewById(R.id.tv_row_student_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_row_notice_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_row_notice_time);
			holder.readCount = (TextView) convertView
					.findViewById(R.id.tv_row_notice_opreation);
			holder.pictureGrid = (GridLayout) convertView
					.findViewById(R.id.gl_notice_pictures);
			holder.colorIcon = (ImageView) convertView
					.findViewById(R.id.iv_row_notice_icon);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_notice_reply_contianer);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_notice_xml_reply);
			holder.divider = convertView
					.findViewById(R.id.reply_linear_layout_divider);
			convertView.setTag(holder);
		} else {
			holder = (NoticeDetailViewHolder) convertView.getTag();
		}
		if(viewMode == 1){
			holder.avatar.setImageResource(R.drawable.u0_circle);
		}
		/* handle data */
		NoticeData notice = notices.get(position);
		// getColor() picks the flag icon and must stay within the bounds of iconResIds.
		holder.colorIcon.setImageResource(iconResIds[notice.getColor()]);
		holder.content.setText(notice.getContent());
		holder.senderName.setText(notice.getFromname());
		// For example, a readnum of 5 shows "5人已阅读".
		holder.readCount.setText(notice.getReadnum() + "人已阅读");
		// With no reads, both the count and the divider are hidden. The reply branch below may set
		// the divider again.
		if(notice.getReadnum() == 0){
			holder.readCount.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.readCount.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(notice.getFromname())) {
			holder.initial.setText("");
		} else {
			// The initial is the last character of the sender name; for example, "ABC" shows "C".
			// A null or empty name shows nothing.
			holder.initial.setText(notice.getFromname().substring(
					notice.getFromname().length() - 1,
					notice.getFromname().length()));

		}
		// A ctime that does not match DateFormats.ctimeFormat is logged, and the time text is
		// cleared, so a reused row shows no earlier notice's time.
		try {
			holder.time.setText(dateFormat.format(DateFormats.ctimeFormat
					.parse(notice.getCtime())));
		} catch (ParseException e) {
			e.printStackTrace();
			holder.time.setText("");
		}

		// 0 hides the badge, 1 shows the teacher badge and 2 shows the manager badge. Any other
		// value leaves whatever state the recycled row already had.
		switch (notice.getFromleader()) {
		case 0:
			holder.leaderBadge.setVisibility(View.GONE);
			break;
		case 1:
			holder.leaderBadge.setVisibility(View.VISIBLE);
			holder.leaderBadge.setImageResource(R.drawable.bg_teacher);
			break;
		case 2:
			holder.leaderBadge.setVisibility(View.VISIBLE);
			holder.leaderBadge.setImageResource(R.drawable.bg_manager);
			break;
		}

		// A new listener is set on every bind, so a recycled row never keeps the position of its
		// earlier notice.
		holder.avatar.setOnClickListener(new NoticeReplyClickListener(this, position));

		// 若列表有图片，则显示图片
		if (notice.getPics() != null
				&& (!notice.getPics().isEmpty())) {
			// The grid is shown and rebuilt only when the notice has at least one picture. A null
			// or empty list hides it.
			holder.pictureGrid.setVisibility(View.VISIBLE);
			addPictures(holder.pictureGrid, position);
		} else {
			holder.pictureGrid.setVisibility(View.GONE);
		}
		// In mode 1 the reply container is hidden whatever the notice contains, and the else
		// branch is skipped.
		if (viewMode == 1) {
			holder.container.setVisibility(View.GONE);
		} else {
			// 若列表有评论，则显示评论
			if (notice.getReply() != null
					&& (!notice.getReply().isEmpty())) {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.container.setVisibility(View.VISIBLE);
				// When there are replies, the divider follows the read count: it is shown only if
				// someone has read the notice.
				if(notice.getReadnum() != 0) {
					holder.divider.setVisibility(View.VISIBLE);
				}else{
					holder.divider.setVisibility(View.GONE);
				}
				addReplies(position, holder.replyLayout);
			} else {
				// With no replies, the divider is always hidden. The container stays visible only
				// to keep a non-zero read count on screen.
				holder.replyLayout.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				if(notice.getReadnum() ==0){
					holder.container.setVisibility(View.GONE);
				}else{
					holder.container.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

}
