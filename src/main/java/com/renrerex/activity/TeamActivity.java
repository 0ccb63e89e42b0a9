/*
 * Shows a group's member list, fetched from the server, and lets the user select members, remove
 * one, leave or dissolve the group, and place a call. Network callbacks, pull gestures, the
 * adapter and code outside the instance post integer codes through the public static handler, and
 * handleMessage updates the shared models list, the adapter and the header views. onCreate must
 * set context and handler before init, initlistview and the first Http call. A broadcast receiver
 * registered in init follows call and headset events to stop ringing and switch the speakerphone.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.adapter.TeamAdapter;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.CodeData;
import com.renrerex.model.TeamData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.AppException;
import com.renrerex.view.CallingView;
import com.renrerex.view.ExitPopup;
import com.renrerex.view.InputDialog;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.TeamMenuPopupWindow;
import com.renrerex.yzx.UIDfineAction;
import com.umeng.analytics.MobclickAgent;
import com.yzx.api.UCSCall;
import com.yzx.tools.CustomLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the close, add and select-all header views that init wires up.
 */
public class TeamActivity extends AppActivity implements View.OnClickListener {
	protected PullToRefreshListView mExpandList;
	protected Context context;
	/**
	 * Both popups are chosen by the same GroupDetailsActivity.isleader > 0 test in init and
	 * onClick, so the one that onClick shows has always been built.
	 */
	private TeamMenuPopupWindow leaderPopup; // 菜单页
	private ExitPopup memberPopup; // 菜单页
	protected TeamAdapter teamadapter = null;
	/**
	 * Http replaces models when page is 1 and appends to them otherwise; case 13 resets it to 1.
	 */
	protected int page = 1;
	/**
	 * Http swaps this reference on a first-page load, so the adapter sees the new list only once
	 * case 1 passes it in through setMembers. It is also published as AppData.Teammodels.
	 */
	List<TeamData> models = new ArrayList<TeamData>();

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The first successful load creates the adapter and hands it the handler, so the
				// adapter can post codes such as 117 and 118 back here.
				case 1:// 更新数据
					if (teamadapter == null) {
						teamadapter = new TeamAdapter(context, models, handler);
						mExpandList.setAdapter(teamadapter);
					} else {
						teamadapter.setMembers(models);
						teamadapter.notifyDataSetChanged();
					}
					LoadingHelper.dismissLoading();
					break;
				// An empty first page turns pulling off entirely.
				case 5:// 空数据
					mExpandList.setMode(Mode.DISABLED);
					if (teamadapter != null) {
						teamadapter.notifyDataSetChanged();
					}
					LoadingHelper.dismissLoading();
					break;
				case 9:// 请求失败
					ShowText("网络请求出错");
					LoadingHelper.dismissLoading();
					break;
				// There is no break here, so after the toast control falls into case 11 and also
				// refreshes the adapter and ends the pull indicator.
				case 15:// 加载更多时无数据
					ShowText("没有更多数据了");
					LoadingHelper.dismissLoading();
				case 11:// 刷新完成
					teamadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
				// Posted by Http after a later page has been appended.
				case 12:
					teamadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
				// Full reload: shows the spinner, empties the list and restarts at page 1 before
				// fetching.
				case 13:// 刷新
					LoadingHelper.showLoading(context);
					models.clear();
					page = 1;
					Http();
					break;
				case 49:
					startActivity(new Intent(TeamActivity.this, MyDetailsDyzActivity.class));
					break;
				case 50:
					// Calls the name and number currently selected in the adapter, using the
					// overlay that init attached to team_callview.
					callview.startCall(teamadapter.getSelectedName(), teamadapter.getSelectedTel());
					break;
				case 51:
					Toast.makeText(context, "1", Toast.LENGTH_SHORT).show();
					break;
				case 52:
					Toast.makeText(context, "2", Toast.LENGTH_SHORT).show();
					break;
				case 53:
					Toast.makeText(context, "3", Toast.LENGTH_SHORT).show();
					break;
				case 55:// 关闭监听

						unregisterReceiver(callReceiver);
					break;
				case 66:// 刷新
					Http();
					break;
				// Multi-select needs at least two members. It puts the adapter in check mode,
				// stops pulling while selecting, swaps the add icon for the select-all label, and
				// posts 118 to show the count; CloseMore undoes each of these steps.
				case 101:// 多选
					if (models.size() > 1) {
						teamadapter.checkMode = true;
						mExpandList.setMode(Mode.DISABLED);
						if (addbut.getVisibility() == View.VISIBLE) {
							addbut.setVisibility(View.GONE);
							selectAllButton.setVisibility(View.VISIBLE);
						}
						teamadapter.notifyDataSetChanged();
						TeamActivity.sendhandlerMessage(118);
					} else {
						ShowText("成员不足");
					}
					break;
				case 102:// 圈发通知

						startActivity(new Intent(TeamActivity.this, NoticeActivity.class));
					
					break;
				case 104:// 添加成员
						startActivity(new Intent(TeamActivity.this, TeamAddActivity.class));
					break;
				// CloseMore turns this mode off again on back or close.
				case 105:// 删除模式

						teamadapter.disbandMode = true;
						teamadapter.notifyDataSetChanged();
					break;
				// Opens a reply dialog whose hint carries the selected member's name, passing that
				// member's id and leader value.
				case 111:// 回复留言:
					
					String hint = "回复:" + teamadapter.getSelectedName();
					String toid = teamadapter.getSelectedId();
					String leader = teamadapter.getSelectedLeader();

					new InputDialog(context, hint, null, 1, toid, leader);
					break;
				case 112:
					ShowText("播打成功,等待接听!");
					break;
				case 113:
					selectAllButton.setText("重置");
					break;
				case 115:
					selectAllButton.setText("全选");
					break;
				case 116:// 卡片编辑
					
						startActivity(new Intent(TeamActivity.this, MyDetailsDyzActivity.class));
					
					break;
				case 117:// 删除队员
					DeleteDialog(teamadapter.getPendingTel());
					break;
				// While isadd is set, one 118 only clears the flag and shows nothing. Otherwise,
				// in check mode outside deletion mode, the title shows checked over count minus
				// (fdz_size + 1). For example, 10 rows, fdz_size 2 and 3 checked give "3/7".
				case 118:// 更新已选人数
					if (isadd) {
						isadd = false;
						break;
					}
					if (!teamadapter.disbandMode) {
						if (teamadapter.checkMode) {
							int checked = 0;
							for (TeamData member : models) {
								if (member.gou) {
									checked++;
								}
							}

							tvname.setText(checked + "/" + (teamadapter.getCount() - (fdz_size + 1)));
						}
					}
					break;
				// Resets the title, then falls through to 121 to recount.
				case 119:// 清空
					tvname.setText("名单");
				// Counts members whose isleader equals 2. Http posts this after every non-empty
				// load, so 118's denominator follows the current list.
				case 121:
					fdz_size = 0;
					for (TeamData member : models) {
						if (member.isleader == 2) {
							fdz_size++;
						}
					}
					break;
				case 1031:// 成立小组
						startActivity(new Intent(TeamActivity.this, TeamGroupingActivity.class));
					
					break;
				case 1032:// 派活
						startActivity(new Intent(TeamActivity.this, TeamGouActivity.class));
					
					break;
				case 1033:// 扫一扫
						startActivity(new Intent(TeamActivity.this, QrActivity.class));
					break;
				// A GroupDetailsActivity.isleader of exactly 2 gets the leave confirmation; every
				// other value gets the dissolve confirmation.
				case 1034:// 退出或解散
					if (GroupDetailsActivity.isleader == 2) {
						DeleteDialogTC();
					} else {
						DeleteGroupDialog();
					}
					break;
				}
			}
		};
	}

	/**
	 * Static, so it points to the handler of the most recently created TeamActivity. The senders
	 * below drop the message and print a line when it is still null.
	 */
	public static Handler handler;

	public static void sendhandlerMessage(int type) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = type;
			handler.sendMessage(msg);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Like sendhandlerMessage, but the message is delivered 500 ms later.
	 */
	public static void sendhandlerMessageD(int type) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = type;
			handler.sendMessageDelayed(msg, 500);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Delivered 3000 ms later; the call receiver uses it for code 112.
	 */
	public static void sendhandlerMessageD3(int type) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = type;
			handler.sendMessageDelayed(msg, 3000);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Relies on context already being set. leaderPopup is built unconditionally and rebuilt for
	 * leaders, while memberPopup exists only for non-leaders. The calling overlay is added hidden,
	 * and callReceiver is registered here and unregistered in onDestroy.
	 */
	protected void init() {
		leaderPopup = new TeamMenuPopupWindow(context);
		addbut = (ImageView) findViewById(R.id.top_add);
		if (GroupDetailsActivity.isleader > 0) {
			leaderPopup = new TeamMenuPopupWindow(context);
			addbut.setOnClickListener(this);
		} else {
			memberPopup = new ExitPopup(context);
			addbut.setOnClickListener(this);
		}
		selectAllButton = (TextView) findViewById(R.id.top_quanbu);
		selectAllButton.setOnClickListener(this);
		tvname = (TextView) findViewById(R.id.top_biaoti);
		ImageView closeButton = (ImageView) findViewById(R.id.chat_quxiao);
		closeButton.setOnClickListener(this);
		callview = new CallingView(context);
		team_callview = (RelativeLayout) findViewById(R.id.team_callview);
		team_callview.addView(callview);
		callview.setVisibility(View.GONE);
		chat_sizeone = (LinearLayout) findViewById(R.id.chat_sizeone);
		// 动态注册广播
		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction("com.yzx.dial.state");
		callFilter.addAction("com.yzx.callback");
		callFilter.addAction("com.yzx.answer");
		callFilter.addAction("com.yzx.call_time");
		callFilter.addAction("com.yzx.dial.hangup");
		callFilter.addAction("com.yzx.dial");
		// Headset plug events let the receiver move audio between the speaker and the earpiece
		// during a call.
		callFilter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(callReceiver, callFilter);
	}

	/**
	 * Check mode is tested first, so one call closes at most one mode. The result tells
	 * onBackPressed and the close button whether the press was used up.
	 */
	public boolean CloseMore() {
		boolean ret = false;
		if (teamadapter != null) {
			//返回判断是否是要删除成员，
			if (teamadapter.checkMode) {
				teamadapter.notifyDataSetChanged();
				if (addbut.getVisibility() == View.GONE) {
					addbut.setVisibility(View.VISIBLE);
					selectAllButton.setVisibility(View.GONE);
				}
				// Posted before checkMode is cleared, but because the handler runs it later, title
				// reset and recount happen after this method returns.
				sendhandlerMessage(119);
				teamadapter.checkMode = false;
				mExpandList.setMode(Mode.PULL_FROM_START);
				ret = true;
			} else if (teamadapter.disbandMode) {
				teamadapter.disbandMode = false;
				teamadapter.notifyDataSetChanged();
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Both pull directions post 66, which refetches without the spinner and without clearing the
	 * list. PULL_FROM_START leaves only pull-down active.
	 */
	public void initlistview() {
		mExpandList = (PullToRefreshListView) findViewById(R.id.ptr_donggou);
		mExpandList.getRefreshableView().setDivider(null);
		mExpandList.setMode(Mode.PULL_FROM_START);
		mExpandList.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pulldown));
		mExpandList.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pullrefresh));
		mExpandList.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pullrelease));
		mExpandList.getRefreshableView().setSelector(android.R.color.transparent);
		mExpandList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendhandlerMessage(66);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				sendhandlerMessage(66);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The screen is left only when no selection or deletion mode was open.
		boolean closed = CloseMore();
		if (!closed) {
			super.onBackPressed();
		}
	}

	final void DeleteDialog(final String tel) {
		// One flag guards all three confirm dialogs, so only one can be opened at a time. A button
		// or a cancel (the back key, a touch outside) clears it.
		if (!isDeleteDialogShow) {
			isDeleteDialogShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否删除这位队员?").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// HttpDelete sends the adapter's pending number, the same value case 117
					// passed in.
					HttpDelete();
					isDeleteDialogShow = false;
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isDeleteDialogShow = false;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					isDeleteDialogShow = false;
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Confirms leaving the group; it shares the guard flag with the other two dialogs.
	 */
	final void DeleteDialogTC() {
		if (!isDeleteDialogShow) {
			isDeleteDialogShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否退出?").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					HttpDeleteTC();
					isDeleteDialogShow = false;
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isDeleteDialogShow = false;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					isDeleteDialogShow = false;
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Confirms dissolving the group; on confirm it calls HttpDeleteGroup.
	 */
	final void DeleteGroupDialog() {
		if (!isDeleteDialogShow) {
			isDeleteDialogShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否解散该群").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					HttpDeleteGroup();
					isDeleteDialogShow = false;
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isDeleteDialogShow = false;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					isDeleteDialogShow = false;
				}
			});
			builder.create().show();
		}
	}

	
	/**
	 * Starts false; each of the three dialogs sets it while it is open.
	 */
	boolean isDeleteDialogShow;

	/**
	 * The static teamactivity reference lets GroupDetailsActivity reach this screen. Login data is
	 * loaded first if Uid is empty. context precedes showLoading and init, and handler precedes
	 * Http so its callbacks can post.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
		GroupDetailsActivity.teamactivity = TeamActivity.this;
		if (TextUtils.isEmpty(AppData.Uid)) {
			AppData.getUserLoginMessage();
		}
		context = this;
		LoadingHelper.showLoading(context);
		handler = createHandler();
		init();
		initlistview();
		Http();
	}



	@Override
	public void finish() {
		super.finish();

	}

	TextView selectAllButton;
	ImageView addbut;

	/**
	 * Select-all toggles according to its own label: the reset label clears every gou flag, and
	 * any other label checks each eligible member; the label then flips.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.chat_quxiao:
			if (!CloseMore()) finish();
			break;
		case R.id.top_add:
			if (GroupDetailsActivity.isleader > 0) {
				leaderPopup.showAsDropDown(addbut);
			} else {
				memberPopup.showAsDropDown(addbut);
			}
			break;
		case R.id.top_quanbu:
			if (selectAllButton.getText().equals("重置")) {
				for (TeamData member : models) {
					member.gou = false;
				}
				selectAllButton.setText("全选");
			} else {
				for (TeamData member : models) {
					// The signed-in user, whose id matches AppData.Uid, and the leaders and
					// admins, whose boxes are hidden, are never checked by select-all.
					if (member.isleader > 0 || (member.id + "").equals(AppData.Uid)) {
					} else {
						member.gou = true;
					}
				}
				selectAllButton.setText("重置");
			}
			teamadapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	TextView tvname;

	/**
	 * Loads members for GroupDetailsActivity.aid. Malformed JSON becomes an AppException carrying
	 * the raw body. On page 1 chat_sizeone is shown only for exactly one member. Every success
	 * path ends the pull indicator, and a failure posts 9.
	 */
	public void Http() {
		ServerApi.listMember(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				Log.e("wjy", message);
				sendhandlerMessage(9);
				mExpandList.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("wjy", responseInfo.result.toString());
				List<TeamData> models;
				try {
					models = new Gson().fromJson(responseInfo.result, new TypeToken<List<TeamData>>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					throw new AppException("GetTeamList**" + responseInfo.result);
				}
				if (models.size() > 0) {
					if (page == 1) {
						
						if (models.size() > 9) {
							mExpandList.setMode(Mode.PULL_FROM_START);
						}else{
							mExpandList.setMode(Mode.PULL_FROM_START);
						}
						if (models.size() == 1) {
							chat_sizeone.setVisibility(View.VISIBLE);
						} else {
							chat_sizeone.setVisibility(View.GONE);
						}
						// The new list reaches the adapter only when case 1 passes it in.
						TeamActivity.this.models = models;
						sendhandlerMessage(1);
					} else {
						TeamActivity.this.models.addAll(models);
						sendhandlerMessage(12);
					}
					AppData.Teammodels = TeamActivity.this.models;
					sendhandlerMessage(121);
				} else {
					if (page == 1)
						sendhandlerMessage(5);
					else
						mExpandList.onRefreshComplete();
				}
				mExpandList.onRefreshComplete();
			}
		}, GroupDetailsActivity.aid + "");
	}

	
	public void deleteCz() {}

	/**
	 * Calls leaveActivity with the adapter's pending number, the group id and "1". Either status
	 * then calls onBackPressed, which closes an open mode or, if none is open, leaves the screen;
	 * success also reloads.
	 */
	public void HttpDelete() {
		ServerApi.leaveActivity(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				Log.e("wjy", message);
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CodeData code;
				try {
					code = new Gson().fromJson(responseInfo.result, new TypeToken<CodeData>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					throw new AppException("GetDeleteTeam**" + responseInfo.result);
				}
				if (code.status == 1) {
					ShowText("删除成功");
					deleteCz();
					onBackPressed();
					Http();
				} else {
					ShowText("删除失败");
					deleteCz();
					onBackPressed();
				}
				LoadingHelper.dismissLoading();
			}
		}, teamadapter.getPendingTel(), GroupDetailsActivity.aid + "", "1");
	}

	/**
	 * On status 1 it finishes this screen and posts 101 to GroupListActivity.
	 */
	public void HttpDeleteGroup() {
		ServerApi.dismissActivity(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				Log.e("wjy", message);
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CodeData code = new Gson().fromJson(responseInfo.result, new TypeToken<CodeData>() {
				}.getType());
				if (code.status == 1) {
					ShowText("群删除成功");
					finish();
					GroupListActivity.sendhandlerMessage(101);
				} else {
					ShowText("群删除失败");
				}
				LoadingHelper.dismissLoading();
			}
		}, GroupDetailsActivity.aid + "");
	}

	/**
	 * Uses the same leaveActivity call with the user's own number and "2". On success it sets
	 * AppData.IsGroupList and calls finish2 on GroupDetailsActivity's stored instance.
	 */
	public void HttpDeleteTC() {
		ServerApi.leaveActivity(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				ShowText("请检查网络");
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("wjy", responseInfo.result);
				CodeData code;
				try {
					code = new Gson().fromJson(responseInfo.result, new TypeToken<CodeData>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					throw new AppException("GetDeleteTeam**" + responseInfo.result);
				}
				if (code.status == 1) {
					ShowText("退出成功");
					AppData.IsGroupList = true;
					GroupDetailsActivity.groupdetailsactivity.finish2();
				} else {
					ShowText("退出失败");
				}
				LoadingHelper.dismissLoading();
			}
		}, AppData.Tel, GroupDetailsActivity.aid + "", "2");
	}

	/**
	 * Speakerphone state saved when a headset is plugged in and restored when it is unplugged.
	 */
	boolean speakerPhoneState = false;
	/**
	 * Set when a call is answered; headset events change audio only after that.
	 */
	boolean open_headset = false;
	public CallingView callview = null;
	/**
	 * Number of members whose isleader equals 2, kept by case 121.
	 */
	int fdz_size = 0;
	/**
	 * Visible only when the first page holds exactly one member.
	 */
	LinearLayout chat_sizeone;
	// 接收通话与耳机广播
	BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.yzx.dial")) {
			} else if (intent.getAction().equals("com.yzx.dial.state")) {
				Log.e("wjy", "111");
				int state = intent.getIntExtra("state", 0);
				CustomLog.v("TCP", "AUDIO_CALL_STATE:" + state);
				if (!UIDfineAction.dialState.keySet().contains(state)) {
					ShowText("拨打失败");
					if (state >= 300233 && state <= 300243) {
						switch (state) {
						case 300234:
							break;
						case 300235:
							break;
						case 300236:

							break;
						case 300240:
							break;
						case 300241:
							break;
						case 300242:

							break;
						case 300247:
							break;
						}
					}
				}
				if (state == 300213 || state == 300225 || state == 300226 || state == 300248) {
					CustomLog.v("TCP", "收到挂断信息");
					UCSCall.stopRinging();
					Log.e("wjy", "666");

				}
			} else if (intent.getAction().equals("com.yzx.callback")) {
				Log.e("wjy", "222");
				UCSCall.stopRinging();
				if (TravelApplication.getInstance().IsMapActivity) {
					MapActivity.sendhandlerMessageD3(112);
				} else {
					TeamActivity.sendhandlerMessageD3(112);
				}
			} else if (intent.getAction().equals("com.yzx.answer")) {
				Log.e("wjy", "333");
				sendBroadcast(new Intent("com.yzx.start_time"));
				UCSCall.stopCallRinging();
				UCSCall.setSpeakerphone(false);
				open_headset = true;
			} else if (intent.getAction().equals("com.yzx.dial.hangup")) {
				Log.e("wjy", "444");
			} else if (intent.getAction().equals("com.yzx.call_time")) {
			} else if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
				Log.e("wjy", "555");
				if (intent.getIntExtra("state", 0) == 1) {
					if (open_headset) {
						CustomLog.e("TCP", "Speaker false");
						speakerPhoneState = UCSCall.isSpeakerphoneOn();
						UCSCall.setSpeakerphone(false);
					}
				} else if (intent.getIntExtra("state", 0) == 0) {
					if (open_headset) {
						CustomLog.e("TCP", "headset unplug");
						if (speakerPhoneState) {
							CustomLog.e("TCP", "Speaker true");
							UCSCall.setSpeakerphone(true);
						}
					}
				}
			}
		}
	};
	/**
	 * Public static flag: when set, onRestart refetches the list, and case 118 skips one count
	 * update and then clears it.
	 */
	public static boolean isadd = false;
	@Override
	protected void onRestart() {
		if (isadd) {
			Http();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (callview.getVisibility() == View.VISIBLE) {
			callview.setVisibility(View.GONE);
		}
		if (AppData.IsTeamList) {
			Http();
			AppData.IsTeamList = false;
		}
		GroupDetailsActivity.TABTAG = "1";
		GroupDetailsActivity.IsMessageLock = false;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(callReceiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && callview != null && callview.getVisibility() == View.VISIBLE) {
			callview.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private RelativeLayout team_callview;
}
