/*
 * Screen for adding team members by phone number. Each row is a TeamMemberView, held both in the
 * addview layout and in addteamviews. Other code reaches the static handler through
 * sendhandlerMessage. Code 101 adds a row, 102 checks the numbers and joins them into tels before
 * asking for confirmation, and 103 shows a send button again. When the user confirms, each number
 * gets an SMS invitation, then Http posts tels through ServerApi.addMembers. The contact picker
 * writes its chosen number into the newest row.
 */
package com.renrerex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.AppException;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.TeamMemberView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamAddActivity extends AppActivity implements OnClickListener {
	Context context;
	/**
	 * Replaced in each onCreate. sendhandlerMessage only prints a line and drops the message while
	 * the handler is null.
	 */
	public static Handler handler;
	public TextView mContact;
	/**
	 * Kept in the same order as the children of addview. The last entry is the newest row: the
	 * checks in case 102 and in the dialog skip it (i != size), so with three rows only the first
	 * two are checked.
	 */
	List<TeamMemberView> addteamviews = new ArrayList<TeamMemberView>();
	/**
	 * Filled in case 102 with numbers joined by ';'. Http turns each ';' into ',' before sending.
	 */
	public String tels = "";
	LinearLayout addview;
	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {
			public synchronized void handleMessage(Message msg) {
				switch (msg.what) {
				case 101:
					// Case 101: when there is more than one row, every row except the current last
					// one loses its send button, and then a new row is added. For example, with
					// rows A and B, A is hidden, B keeps its button, and C is appended.
					if (addteamviews.size() > 1) {
						int i = 0;
						for (TeamMemberView t : addteamviews) {
							i++;
							if (i != addteamviews.size()) {
								t.hideSendButton();
							}
						}
					}
					// The row is added to both the layout and the list so their indices stay in
					// step, and focus moves to its input.
					TeamMemberView  v= new TeamMemberView(context, addview);
					addview.addView(v);
					addteamviews.add(v);
					v.focusInput();
					break;
				case 102:
					// Cleared on each press so the numbers from an earlier attempt don't pile up.
					tels = "";
					// With a single row nothing happens and no dialog opens.
					if (addteamviews.size() > 1) {
						int i = 0;
						boolean valid = true;
						for (TeamMemberView t : addteamviews) {
							i++;
							// Skips the last row and any deleted rows. The first number that fails
							// AppData.isMobile shows the message and stops the loop, and the
							// dialog is not shown.
							if (i != addteamviews.size() && !t.getIsDelete()) {
								if (!AppData.isMobile(t.getEdString())) {
									valid = false;
									ShowText("手机号输入不合法");
									break;
								}else {
									// The condition (i+1)==size marks the row just before the last
									// one, which gets no separator. Trace with rows a, b and the
									// input row: "a;" then "b", giving "a;b".
									if ((i+1) == addteamviews.size()) {
										tels += t.getEdString();
									}else {
										tels += t.getEdString()+";";
									}
								}
							}
						}
						// With the row before the last one deleted, the last number kept its ';'.
						if (tels.endsWith(";")) {
							tels = tels.substring(0, tels.length() - 1);
						}
						if (valid) {
							showSMSDialog();
						}
					}
					break;
				case 103:
					// Case 103: searches backward from the second-to-last row and shows the send
					// button on the first row that is not deleted. With four rows and index 2
					// deleted, index 1 gets the button.
					for (int i = addteamviews.size()-2; i >=0; i--) {
						if (!addteamviews.get(i).getIsDelete()) {
							addteamviews.get(i).showSendButton();
							break;
						}
					}
					break;
				// Codes 9 and 15 only show a message and close the loading indicator.
				case 9:
					ShowText("网络请求出错");
					LoadingHelper.dismissLoading();
					break;
				case 15:
					ShowText("没有更多数据了");
					LoadingHelper.dismissLoading();
					break;
				default:
					break;
				}
			}
		};
	}
	public static void sendhandlerMessage(int msgWhat) {
		if (handler != null) {
			Message message = new Message();
			message.what = msgWhat;
			handler.sendMessage(message);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}
	private void init() {
		mContact = (TextView) findViewById(R.id.Contact_tv);
		mContact.setOnClickListener(this);
		addview = (LinearLayout) findViewById(R.id.team_member_view);
		// The screen starts with one empty row.
		TeamMemberView  v = new TeamMemberView(context, addview);
		addview.addView(v);
		addteamviews.add(v);
	}
	@SuppressLint("InflateParams")
	final void showSMSDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog_common_style);
		View view = View.inflate(context, R.layout.layout_del_dialog, null);
		((TextView)view.findViewById(R.id.tx)).setText("确认发送短信,邀请游客入团？");
		view.findViewById(R.id.dialog_cannel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.dialog_sure).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks the rows again and texts each non-deleted row except the last as the loop
				// goes. Rows before an invalid number have already been texted when the loop
				// stops.
				if (addteamviews.size() > 1) {
					boolean valid = true;
					int i = 0;
					for (TeamMemberView t : addteamviews) {
						i++;
						if (i != addteamviews.size()) {
							if (!t.getIsDelete()) {
								if (!AppData.isMobile(t.getEdString())) {
									valid = false;
									ShowText("手机号输入不合法");
									break;
								}else {
									String content = "我是你本次报团的导游"+AppData.Uname+AppData.Tel+",旅游中我将在【我是导游】app发布通知,请提前点击下载 guideapp.example/d.php";
									SmsManager manager = SmsManager.getDefault();
									// Passing null for the sent and delivery intents means no
									// status for the SMS comes back to this screen.
									manager.sendTextMessage(t.getEdString(), null, content, null, null);
								}
							}
						}
					}
					if (valid) {
						LoadingHelper.showLoading(context);
						Http();
						dialog.dismiss();
					}
				}else {
					LoadingHelper.showLoading(context);
					Http();
					dialog.dismiss();
				}
			} });
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Sends the numbers as a comma-joined list, together with the group id and leader name read
	 * from GroupDetailsActivity's static fields.
	 */
	public void Http() {
		ServerApi.addMembers(new RequestCallBack<String>() {
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				ShowText("网络错误");
				LoadingHelper.dismissLoading();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				CodeData data = null;
				try {
					data = gson.fromJson(responseInfo.result,
							new TypeToken<CodeData>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					// A body that fails to parse is rethrown as an AppException that carries the
					// raw response.
					throw new AppException("GetAddTeam**" + responseInfo.result);
				}
				Logger.logMessage(responseInfo.result.toString());
				// A status of 1 marks TeamActivity.isadd and closes this screen; any other status
				// shows the failure text. The loading indicator is closed in both cases.
				if (data.status == 1) {
					ShowText("添加成功");
					TeamActivity.isadd = true;
					finish();
				} else {
					ShowText("添加失败");
				}
				LoadingHelper.dismissLoading();
			}
		}, tels.replace(";", ","), GroupDetailsActivity.aid+"", GroupDetailsActivity.leadername);
	}
	@Override
	public void finish() {
		// Clears the member rows before the activity closes.
		addview.removeAllViews();
		super.finish();
	}
	@SuppressLint("Recycle")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker is cancelled. requestCode is not checked, and the number
		// goes into the last row's input and to its onPhoneEntered.
		if (data != null) {
			Uri uri = data.getData();
			Cursor cursor = managedQuery(uri, null, null, null, null);
			cursor.moveToFirst();
			String phoneNumber = this.getContactPhone(cursor);
			((EditText)addview.getChildAt(addview.getChildCount()-1).findViewById(R.id.edittext)).setText(phoneNumber);
			((TeamMemberView)addview.getChildAt(addview.getChildCount()-1)).onPhoneEntered(phoneNumber);
		}
	}
	/**
	 * Uses the contact row at the cursor. If HAS_PHONE_NUMBER is above zero, it queries the phone
	 * table by that contact id and walks every number, keeping the last one. It returns "" when
	 * the contact has no number.
	 */
	private String getContactPhone(Cursor cursor) {
		String phoneResult = "";
		int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER));
		// 如果此联系人存在电话号码，查询条件用的是上文中的contactId
		if (hasPhoneNumber > 0) {
			String id = cursor.getString(cursor.getColumnIndex(Phone._ID));
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI,
					null, Phone.CONTACT_ID + "=?", new String[] { id }, null);
			if (phones.moveToFirst()) {
				for (; !phones.isAfterLast(); phones.moveToNext()) {
					// 遍历所有电话号码
					int index = phones.getColumnIndex(Phone.NUMBER);// 取得电话号码
					phones.getInt(phones.getColumnIndex(Phone.TYPE));
					phoneResult = phones.getString(index);
				}
			}
			if (!phones.isClosed()) {
				phones.close();
			}
		}
		return phoneResult;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Contact_tv:
			// Opens the contacts picker; its result arrives in onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_teamadd);
		context = TeamAddActivity.this;
		// The handler must exist before init, because rows built there can post to it.
		handler = createHandler();
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
