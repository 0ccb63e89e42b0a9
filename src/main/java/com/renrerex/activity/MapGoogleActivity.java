/*
 * Shows team members and a meeting point as markers on a web-page map, driven by numeric codes
 * posted to a static Handler through sendhandlerMessage or its 3-second delayed variant.
 * initOverlay rebuilds mList from mapmodel. The page's JavaScript then reads it back through
 * MapDao: first getDataSize, which snapshots the list, then the per-index getters. Setting a
 * meeting point runs from WcDialog through map.getCenter to MapDao.getCenterListener, and the
 * handler reacts to codes 102 and 103 for failure and success.
 */
package com.renrerex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.WebSocketTeamData.WebSocketTeam;
import com.renrerex.view.ContactPopupWindow;
import com.renrerex.view.DialogHelper;
import com.renrerex.view.GoogleMap;
import com.renrerex.view.InputDialog;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.OnPointClickListener;
import com.renrerex.view.TeamListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图定位
 */
@SuppressWarnings("unused")
public class MapGoogleActivity extends MapActivity {
	/**
	 * Set to the activity itself in initLayout, and used for dialogs, loading views and popups.
	 */
	protected Context context;
	
	GoogleMap map;
	/**
	 * The entries the page draws, rebuilt by initOverlay; MapDao copies it while holding the
	 * activity's lock.
	 */
	List<WebSocketTeam> mList = new ArrayList<WebSocketTeam>();
	/**
	 * Main-thread handler, used for the delayed recentering in init and to move marker clicks from
	 * the JavaScript bridge thread onto the UI thread.
	 */
	Handler uiHandler = new Handler();
	
	/**
	 * activity消息处理
	 */
	public static Handler handler;

	/**
	 * The result is stored in the static handler field, so any code can reach this activity
	 * through sendhandlerMessage by code number alone.
	 */
	private synchronized Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 3:// 队员改变样式或者队员位置改变
					initOverlay();
					DialogHelper.dismissDialog();
					break;
				case 105:// socket接收队员位置
					initOverlay();
					break;
				case 1002:// 到集合点导航失败
					ShowText("导航初始化失败");
					LoadingHelper.dismissLoading();
					break;
				case 1001:// 到集合点导航
					// Navigation needs both meeting-point strings non-empty; the numeric current
					// position is turned into strings by concatenating with "".
					if (TextUtils.isEmpty(AppData.Lat_jh)
							|| TextUtils.isEmpty(AppData.Lon_jh)) {
						ShowText("导游暂未设置集合点");
					} else {
						map
								.DisplayRoute("" + AppData.Lat, "" + AppData.Lon, AppData.Lat_jh, AppData.Lon_jh);
					}
					break;
				case 101:// 标集合点
					map_center.setVisibility(View.VISIBLE);
					map_wc.setVisibility(View.VISIBLE);
					map_add.setVisibility(View.GONE);
					break;
				case 102:// 标集合点失败
					LoadingHelper.dismissLoading();
					ShowText("标记失败");
					// getCenterListener stored the point before the result came back, so a failure
					// wipes it and initOverlay stops drawing it.
					AppData.Lat_jh = "";
					AppData.Lon_jh = "";
					break;
				case 103:// 标集合点成功
					LoadingHelper.dismissLoading();
					ShowText("标记成功");
					// Restores the same button state as cancelling WcDialog, then redraws so the
					// new meeting point appears.
					map_center.setVisibility(View.GONE);
					map_wc.setVisibility(View.GONE);
					map_add.setVisibility(View.VISIBLE);
					initOverlay();
					break;
				case 1101:// 清除标记
					ShowText("删除成功");
					// The point is cleared before the redraw, so its marker disappears.
					AppData.Lat_jh = "";
					AppData.Lon_jh = "";
					initOverlay();
					LoadingHelper.dismissLoading();
					break;
				case 1102:
					ShowText("删除失败");
					LoadingHelper.dismissLoading();
					break;

				case 117:// 关闭队员弹窗
					if (mapteampp != null && mapteampp.isShowing()) {
						mapteampp.dismiss();
					}
					break;
				case 116:
					startActivity(new Intent(MapGoogleActivity.this,
							MyDetailsDyzActivity.class));
					break;
				case 111:// 回复某人
					// Takes the name, uid and leader flag from whichever contact popup mapteampp
					// currently holds.
					new InputDialog(context, "回复:" + mapteampp.getName(), null,
							1, mapteampp.getUid(), mapteampp.getIsleader());
					break;
				case 112:// 拨打电话
					ShowText("播打成功,等待接听!");
					break;
				case 1118:// 地图初始化成功
					// Sent by MapDao.onMapLoadSucess once the page reports it has loaded.
					map.setMapCenterAndZoom(AppData.Lat, AppData.Lon, 15);
					break;
				case 4:// 服务开启，设定图标位置
					map.setMyLocation(AppData.Lat, AppData.Lon);
					break;
				case 5:// 服务开启
					TravelApplication.getInstance().setSocketMessageAid();
					break;
				case 1:// 服务开启，开启位置、开启socket
					TravelApplication.getInstance().StartLocationAndWenSocket();
					break;
				case 2:// 地图初始化
					init();
					break;
				case 50:// 电话
					callview.startCall(mapteampp.getName(), mapteampp.getTel());
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * When handler is null, because inithandler has not run yet or onDestroy has cleared it, the
	 * code is dropped and only a line is printed.
	 */
	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * isinit uses this delay so the location and socket steps run after the map has had time to
	 * load.
	 */
	public static void sendhandlerMessageD3(int what) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessageDelayed(msg, 3000);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * On confirm, the loading view stays up until code 102 or 103 dismisses it; the centre itself
	 * comes back through MapDao.getCenterListener.
	 */
	private void WcDialog() {
		AlertDialog.Builder singleAlertDialog = new AlertDialog.Builder(context);
		singleAlertDialog
				.setTitle("是否设置集合点")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								LoadingHelper.showLoading(context);
								map.getCenter();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								map_center.setVisibility(View.GONE);
								map_wc.setVisibility(View.GONE);
								map_add.setVisibility(View.VISIBLE);
								dialog.dismiss();
							}
						});
		singleAlertDialog.create().show();
	}

	@Override
	protected void inithandler() {
		handler = createHandler();
	}

	@Override
	protected void isinit() {
		// Runs only while sharing is on. The wait dialog is dismissed only by code 3. Code 4 is
		// skipped when either coordinate is exactly 0.0, for example a latitude that has not been
		// set yet.
		if (AppData.IsOpenMap) {
			map_golayout.setVisibility(View.GONE);
			DialogHelper.showDialog(context);
			init();
			if (AppData.Lon.doubleValue() != 0.0 && AppData.Lat.doubleValue() != 0.0) {
				sendhandlerMessageD3(4);
			}
			sendhandlerMessageD3(5);
		}
	}

	@Override
	public void init() {
		// The flag makes init run once, although both isinit and code 2 call it.
		if (!isinit) {
			isinit = true;
			map = (GoogleMap) findViewById(R.id.MapGoogle);
			map.init(new MapDao(this));
			// Recenters after 3 s whatever happens to code 1118, in case the page reports late or
			// never.
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					map.setMapCenterAndZoom(AppData.Lat, AppData.Lon, 15);
				}
			}, 3000);
			showteamnamepp = (TextView) findViewById(R.id.pp_name_show);
			showteamnamepp.setOnClickListener(this);
			map_mapkgimg.setVisibility(View.VISIBLE);
			map_mapkgimg.setOnClickListener(this);
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_mapgoogle);
		context = this;
	}

	public static class MapDao {
		final MapGoogleActivity activity;
		/**
		 * The markers as the page last counted them. initOverlay refills mList on the main thread,
		 * so the page reads its markers from this copy.
		 */
		volatile List<WebSocketTeam> items = new ArrayList<WebSocketTeam>();

		public MapDao(MapGoogleActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void alert(String str) {
			Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public boolean isOpenZoomControl() {
			return false;
		}

		@JavascriptInterface
		public void getClickLatLng(String lon, String lat) {
		}

		@JavascriptInterface
		public void getCenterListener(String lat, String lon) {
			// A null argument becomes the string "null" here; the point is stored before the
			// socket message is sent.
			AppData.Lat_jh = lat + "";
			AppData.Lon_jh = lon + "";
			TravelApplication.getInstance().setSocketMessageDian();
		}

		@JavascriptInterface
		public int getDataSize() {
			// initOverlay is a synchronized instance method, so it holds the same lock, and the
			// copy never sees a half-rebuilt list.
			synchronized (activity) {
				items = new ArrayList<WebSocketTeam>(activity.mList);
			}
			return items.size();
		}

		/**
		 * Index is expected in 0 to getDataSize() - 1, on the copy that the size came from.
		 */
		@JavascriptInterface
		public String getItemLon(int index) {
			return items.get(index).lng;
		}

		@JavascriptInterface
		public String getItemLat(int index) {
			return items.get(index).lat;
		}

		@JavascriptInterface
		public String getItemName(int index) {
			return items.get(index).name;
		}

		@JavascriptInterface
		public String getMarkerIcon(int index) {
			// The leader check comes first, so an entry with isleader > 0 gets the leader icon
			// even if isdian is set.
			if (items.get(index).isleader > 0) {
				return "file:///android_asset/map_imgleader.png";
			} else if (items.get(index).isdian) {
				return "file:///android_asset/map_dian.png";
			} else {
				return "file:///android_asset/map_imgpeople.png";
			}
		}

		@JavascriptInterface
		public void onMarkerClicked(final int index) {
			// Popups and the map must be touched on the UI thread. The index is looked up in
			// mList, and clicks on a meeting-point entry do nothing.
			activity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!activity.mList.get(index).isdian) {
						activity.map.setMapCenterAndZoom(
								Double.parseDouble(activity.mList.get(index).lat),
								Double.parseDouble(activity.mList.get(index).lng),
								15);

						if (activity.mapteampp != null) {
							if (activity.mapteampp.isShowing()) {
								activity.mapteampp.dismiss();
							}
							// The old popup is dismissed and dropped first, so at most one contact
							// popup is held at a time.
							activity.mapteampp = null;
						}
						activity.mapteampp = new ContactPopupWindow(activity.context,
								activity.mList.get(index), handler);
						activity.mapteampp.showAtLocation(activity.map,
								Gravity.BOTTOM, 0, 300);
					}
				}
			});
		}

		@JavascriptInterface
		public void onMapLoadFailed() {
			Toast.makeText(activity, "地图加载失败", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void onMapLoadSucess() {
			sendhandlerMessage(1118);
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public synchronized void initOverlay() {
		// Old markers are cleared and the own position is redrawn only when mapmodel has entries;
		// mList is emptied either way.
		if (mapmodel.size() != 0) {
			map.clearMarker();
			map.setMyLocation(AppData.Lat, AppData.Lon);
		}
		if (mList.size() > 0) {
			mList.clear();
		}
		// 遍历添加所markImg
		for (int i = 0; i < mapmodel.size(); i++) {
			// Skips entries with an empty latitude and the user's own entry, compared as strings;
			// a uid of 42 matches an AppData.Uid of "42".
			if (!mapmodel.get(i).lat.equals("")
					&& !(mapmodel.get(i).uid + "").equals(AppData.Uid)) {
				mList.add(mapmodel.get(i));
			}
		}
		// The meeting point is appended last, so on the page it sits at index getDataSize() - 1.
		if (AppData.Lat_jh != "" && AppData.Lon_jh != "") {
			WebSocketTeam meetingPoint = new WebSocketTeam();
			meetingPoint.lat = AppData.Lat_jh;
			meetingPoint.lng = AppData.Lon_jh;
			meetingPoint.isdian = true;
			mList.add(meetingPoint);
		}
		map.addMarkerList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.map_btn_setwc://集合点
			WcDialog();
			break;
		case R.id.map_go://开启导航
			// Turns sharing on and sends code 1, which starts location updates and the socket.
			AppData.SetOpenMap(true);
			map_golayout.setVisibility(View.GONE);
			map_mapkgimg.setVisibility(View.VISIBLE);
			sendhandlerMessage(1);
			break;
		case R.id.map_mapkgimg:// 关闭地图共享
			// As on the Baidu map: the socket stops, the markers go and the 开启 panel returns.
			map_mapkgimg.setVisibility(View.GONE);
			map_golayout.setVisibility(View.VISIBLE);
			AppData.SetOpenMap(false);
			TravelApplication.getInstance().CloseWebSocket();
			mList.clear();
			map.clearMarker();
			break;
		case R.id.pp_name_show:// 成员列表
			if (mapmodel.size() > 0) {
				showNamePP();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks also drops delayed codes from sendhandlerMessageD3; later
		// sends only print.
		mapmodel.clear();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void showNamePP() {
		// The list covers all of mapmodel, including the user, but the contact popup opens only
		// for others.
		mapteamnamepp = new TeamListPopup(context, mapmodel, handler, this);
		mapteamnamepp.showAsDropDown(showteamnamepp);
		mapteamnamepp.setOnTeamClickListener(new OnPointClickListener() {
			
			@Override
			public void click(Double lat, Double lon,int position) {
				if (mapteampp != null) {
					if (mapteampp.isShowing()) {
						mapteampp.dismiss();
					}
					mapteampp = null;
				}
				LatLng latLng = new LatLng(lat, lon);
				map.setMapCenterAndZoom(latLng.latitude, latLng.longitude, 15);
				if(!(mapmodel.get(position).uid + "").equals(AppData.Uid)){
					mapteampp = new ContactPopupWindow(context, mapmodel.get(position), handler);
					// 选择框消失事件
					mapteampp.setOutsideTouchable(false);
					mapteampp.setFocusable(false);
					mapteampp.setBackgroundDrawable(new BitmapDrawable());
					mapteampp.update();
					mapteampp.showAtLocation(map, Gravity.BOTTOM, 0, 300);
				}
			}
		});
	}
}
