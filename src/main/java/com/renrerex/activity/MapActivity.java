/*
 * Shows a tour group on a Baidu map and drives it from a static Handler that other code reaches
 * through sendhandlerMessage and its delayed variants. Member positions live in the shared static
 * mapmodel list, and each member marker carries its list index as the "id" extra. The ids 199 and
 * 198 are kept for the user's own marker and the meeting-point marker. onCreate builds the handler
 * and views, then isinit calls init when the map is open, and init creates mBaiduMap. initOverlay
 * and message 4 need that map before they can draw. Positions are kept as GCJ-02 and pass through
 * ToBaiDu before each draw.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.WebSocketTeamData;
import com.renrerex.view.CallingView;
import com.renrerex.view.ContactPopupWindow;
import com.renrerex.view.DialogHelper;
import com.renrerex.view.InputDialog;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.MapMenuPopup;
import com.renrerex.view.MapOpenPopup;
import com.renrerex.view.OnPointClickListener;
import com.renrerex.view.TeamListPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the map screen, its popups and the numbered message dispatch; the static handler and
 * mapmodel are shared with other classes.
 */
public class MapActivity extends AppActivity implements View.OnClickListener {

	protected TextView showteamnamepp;

	protected Context context;

	protected MapMenuPopup movepp;

	protected MapOpenPopup mapnavigationpp;

	protected RelativeLayout map_golayout;

	MapView mMapView = null;

	/**
	 * Static so other classes can fill it before asking for a redraw. A marker's "id" extra is an
	 * index into this list, so clicks read whatever entry sits at that index at click time.
	 * Cleared in onDestroy.
	 */
	public static List<WebSocketTeamData.WebSocketTeam> mapmodel = new ArrayList<>();

	protected ContactPopupWindow mapteampp = null;

	/**
	 * Static so the static send methods can reach it. It is null before onCreate and after
	 * onDestroy, and messages sent then are dropped.
	 */
	public static Handler handler;

	protected TeamListPopup mapteamnamepp = null;

	BaiduMap mBaiduMap = null;

	protected boolean ismy;

	/**
	 * Set on the first init call and never reset, so the map, listeners and loading dialog are set
	 * up once per activity.
	 */
	protected boolean isinit;

	protected LatLng mlatlng;

	protected ImageView map_mapkgimg;

	protected ImageView map_add;

	protected RelativeLayout map_center;

	protected TextView map_wc;

	protected RelativeLayout map_callview;

	protected CallingView callview = null;

	protected Marker mymarker = null;

	/**
	 * The current meeting-point marker, removed and re-added on each initOverlay call that finds a
	 * meeting point set.
	 */
	protected Marker dianmarker = null;

	/**
	 * Kept so initOverlay can re-add the own marker after mBaiduMap.clear() without recomputing
	 * the position.
	 */
	protected OverlayOptions myMarkerOptions = null;

	/**
	 * All four icons are recycled in onDestroy, so no marker can be drawn with them after that.
	 */
	protected BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.drawable.android);

	protected BitmapDescriptor leaderIcon = BitmapDescriptorFactory.fromResource(R.drawable.iconmarka);

	protected BitmapDescriptor memberIcon = BitmapDescriptorFactory.fromResource(R.drawable.iconmarkc);

	protected BitmapDescriptor dianIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

	/**
	 * Member markers added by initOverlay; emptied whenever the map is cleared so it never holds
	 * removed overlays.
	 */
	protected List<Marker> markerall = new ArrayList<>();

	/**
	 * Set once in the static block and read by bd09_To_Gcj02.
	 */
	public static double pi;

	static {
		MapActivity.pi = Math.PI;
	}

	/**
	 * Builds the dispatcher for all message codes; each case runs on the thread whose looper the
	 * Handler binds to, here the one running onCreate.
	 */
	@SuppressLint("HandlerLeak")
	private synchronized Handler createHandler() {
		return new Handler() {
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
					// Sent by the map_go button after the map is switched on.
					case 1:
						TravelApplication.getInstance().StartLocationAndWenSocket();
						break;
					case 117:// 隐藏队员信息PopupWindow
						if (MapActivity.this.mapteampp != null && MapActivity.this.mapteampp.isShowing()) {
							MapActivity.this.mapteampp.dismiss();
						}
						break;
					// Opens the user's own details screen.
					case 116:
						MapActivity.this.startActivity(new Intent(MapActivity.this, MyDetailsDyzActivity.class));
						break;
					// Opens a reply input addressed to the member shown in the current contact
					// popup.
					case 111:
						new InputDialog(MapActivity.this.context, "回复:" + MapActivity.this.mapteampp.getName(), null, 1, MapActivity.this.mapteampp.getUid(), MapActivity.this.mapteampp.getIsleader());
						break;
					case 112:
						MapActivity.this.ShowText("播打成功,等待接听!");
						break;
					// Starts the call view for the member shown in the contact popup.
					case 50:// 地图呼叫
						MapActivity.this.callview.startCall(MapActivity.this.mapteampp.getName(), MapActivity.this.mapteampp.getTel());
						break;
					case 4:// 标记自己的位置
						// The ismy flag stops a second message 4 from starting a redraw while one
						// is under way. The options are kept in myMarkerOptions so initOverlay can restore the
						// marker after a clear.
						if (!MapActivity.this.ismy) {
							MapActivity.this.ismy = true;
							if (MapActivity.this.mymarker != null) {
								MapActivity.this.mymarker.remove();
							}
							final Bundle bundle = new Bundle();
							bundle.putInt("id", 199);
							MapActivity.this.myMarkerOptions = null;
							final LatLng ll = new LatLng(AppData.Lat, AppData.Lon);
							MapActivity.this.myMarkerOptions = new MarkerOptions().position(MapActivity.this.ToBaiDu(ll)).icon(MapActivity.this.myIcon).zIndex(9)
									.title("M").extraInfo(bundle);
							MapActivity.this.mymarker = (Marker) MapActivity.this.mBaiduMap.addOverlay(MapActivity.this.myMarkerOptions);
							MapActivity.this.ismy = false;
						}
						break;
					// Sent from isinit once the map is open.
					case 5:
						TravelApplication.getInstance().setSocketMessageAid();
						break;
					case 105:
						MapActivity.this.initOverlay();
						break;
					// Runs init on the handler's thread; init ignores repeat calls.
					case 2:
						MapActivity.this.init();
						break;
					// Redraws and closes the loading dialog that init shows.
					case 3:
						MapActivity.this.initOverlay();
						DialogHelper.dismissDialog();
						break;
					// The navigation prompt is offered only when both meeting-point strings are
					// non-empty; otherwise the user is told no meeting point is set.
					case 1000:
						if (!TextUtils.isEmpty(AppData.Lat_jh) && !TextUtils.isEmpty(AppData.Lon_jh)) {
							OpenDialog();
						} else {
							MapActivity.this.ShowText("导游暂未设置集合点");
						}
						break;
					case 1001:
						// When navigation is not ready, this starts its setup instead of routing,
						// and only if AppData.initDirs() returns true. The route is not planned in
						// that pass.
						if (BaiduNaviManager.isNaviInited()) {
							BNRouteGuideManager.getInstance().setVoiceModeInNavi(2);
							routeplanToNavi(BNRoutePlanNode.CoordinateType.GCJ02);
						} else if (AppData.initDirs()) {
							MainActivity.initNavi();
						}
						break;
					case 1002:
						MapActivity.this.ShowText("导航初始化失败");
						LoadingHelper.dismissLoading();
						break;
					// Enters meeting-point mode: the center marker and set button appear and the
					// add button hides, so the map center becomes the point to pick.
					case 101:

						MapActivity.this.map_center.setVisibility(View.VISIBLE);
						MapActivity.this.map_wc.setVisibility(View.VISIBLE);
						MapActivity.this.map_add.setVisibility(View.GONE);
						break;
					// Failure clears the meeting point that WcDialog stored, so initOverlay will
					// not draw it.
					case 102:
						LoadingHelper.dismissLoading();
						MapActivity.this.ShowText("标记失败");
						AppData.Lat_jh = "";
						AppData.Lon_jh = "";
						break;
					// Success leaves meeting-point mode, restores the add button and redraws,
					// which now includes the new point.
					case 103:
						LoadingHelper.dismissLoading();
						MapActivity.this.ShowText("标记成功");
						MapActivity.this.map_center.setVisibility(View.GONE);
						MapActivity.this.map_wc.setVisibility(View.GONE);
						MapActivity.this.map_add.setVisibility(View.VISIBLE);
						initOverlay();
						break;
					// Deleting clears the stored point before the redraw so the meeting-point
					// marker is not re-added.
					case 1101:
						MapActivity.this.ShowText("删除成功");
						AppData.Lat_jh = "";
						AppData.Lon_jh = "";
						MapActivity.this.initOverlay();
						LoadingHelper.dismissLoading();
						break;
					case 1102:
						MapActivity.this.ShowText("删除失败");
						LoadingHelper.dismissLoading();
						break;
				}
			}

		};
	}

	/**
	 * 导航确认对话框是否正在显示
	 */
	boolean isNaviDialogShow;

	/**
	 * isNaviDialogShow keeps a second dialog from opening while one is up. Each way out (confirm,
	 * cancel, Back) resets it, and confirm posts 1001 to start routing.
	 */
	final void OpenDialog() {
		if (!isNaviDialogShow) {
			isNaviDialogShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("是否开启导航服务").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					isNaviDialogShow = false;
					MapActivity.sendhandlerMessage(1001);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					isNaviDialogShow = false;
				}
			});
			// 返回键取消时也要复位标志，否则对话框不会再弹出
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isNaviDialogShow = false;
				}
			});
			builder.create().show();
		}
	}

	/**
	 * 设置集合点对话框
	 */
	private void WcDialog() {
		// Confirming takes the current map center as the meeting point. BD-09 map coordinates are
		// converted to GCJ-02 and stored as strings before the socket message is sent. The loading
		// indicator shown here is dismissed by the 102 and 103 cases.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("是否设置集合点").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoadingHelper.showLoading(context);
				final LatLng center = MapActivity.this.mBaiduMap.getMapStatus().target;
				final LatLng gcj02 = bd09_To_Gcj02(center.latitude, center.longitude);
				AppData.Lat_jh = gcj02.latitude + "";
				AppData.Lon_jh = gcj02.longitude + "";
				TravelApplication.getInstance().setSocketMessageDian();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MapActivity.this.map_center.setVisibility(View.GONE);
				MapActivity.this.map_wc.setVisibility(View.GONE);
				MapActivity.this.map_add.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Removes the fixed offsets, recomputes radius and angle with small sine and cosine
	 * corrections, and returns to latitude and longitude. Example: bd_lat 0.006 and bd_lon 1.0065
	 * give x=1, y=0, so z=1. cos(pi*3000/180) is cos(50pi/3) = -0.5, so theta = 0.0000015. The
	 * result is about lat 0.0000015, lon 1.0.
	 */
	public static LatLng bd09_To_Gcj02(final double bd_lat, final double bd_lon) {
		final double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		final double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * MapActivity.pi * 3000.0 / 180.0);
		final double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * MapActivity.pi * 3000.0 / 180.0);
		final double gg_lon = z * Math.cos(theta);
		final double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lon);
	}

	/**
	 * Start node of the last planned route, set by DemoRoutePlanListener and handed to the guide
	 * screen.
	 */
	BNRoutePlanNode mBNRoutePlanNode = null;

	/**
	 * 发起导航
	 */
	final void routeplanToNavi(final BNRoutePlanNode.CoordinateType coType) {
		// BNRoutePlanNode takes longitude first. The route runs from the last fix to the meeting
		// point, whose strings must hold numbers: Double.parseDouble throws NumberFormatException
		// on an empty string. Message 1000 checks this before its dialog can lead here.
		BNRoutePlanNode sNode = new BNRoutePlanNode(AppData.Lon, AppData.Lat, "目前所在位置", null, coType);
		BNRoutePlanNode eNode = new BNRoutePlanNode(Double.parseDouble(AppData.Lon_jh), Double.parseDouble(AppData.Lat_jh), "集合点", null, coType);

		if (sNode != null && eNode != null) {
			final List<BNRoutePlanNode> list = new ArrayList<>();
			list.add(sNode);
			list.add(eNode);
			// The listener gets the start node, which later travels to the guide screen.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * With no handler (none yet, or the map screen is gone) the message is dropped, and only a
	 * console line is printed.
	 */
	public static void sendhandlerMessage(final int what) {
		if (MapActivity.handler != null) {
			final Message message = new Message();
			message.what = what;
			MapActivity.handler.sendMessage(message);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Same as sendhandlerMessage, but the message is delivered after 6000 ms.
	 */
	public static void sendhandlerMessageD(final int what) {
		if (MapActivity.handler != null) {
			final Message message = new Message();
			message.what = what;
			MapActivity.handler.sendMessageDelayed(message, 6000L);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Same as sendhandlerMessage, but the message is delivered after 2000 ms.
	 */
	public static void sendhandlerMessageD3(final int what) {
		if (MapActivity.handler != null) {
			final Message message = new Message();
			message.what = what;
			MapActivity.handler.sendMessageDelayed(message, 2000L);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Converts a GCJ-02 point (the SDK's COMMON type) to the map's own coordinates. Every marker
	 * position and camera move in this class passes through here.
	 */
	public LatLng ToBaiDu(final LatLng gcj02) {
		final CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.COMMON);
		converter.coord(gcj02);
		return converter.convert();
	}

	/**
	 * Sets up the map once. It centers on the stored fix at zoom 16 and wires the marker and
	 * close-button listeners. The loading dialog opened here is closed by message 3.
	 */
	public void init() {
		if (!this.isinit) {
			this.isinit = true;
			DialogHelper.showDialog(this.context);
			this.mMapView = (MapView) this.findViewById(R.id.map);
			this.mBaiduMap = this.mMapView.getMap();
			this.mBaiduMap.setMyLocationEnabled(true);
			this.mMapView.showZoomControls(false);
			this.mlatlng = new LatLng(AppData.Lat, AppData.Lon);
			final MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(this.ToBaiDu(this.mlatlng)).zoom(16.0f).build());
			this.mBaiduMap.animateMapStatus(msu);
			this.showteamnamepp = (TextView) this.findViewById(R.id.showteamnamepp);
			this.showteamnamepp.setOnClickListener(this);
			this.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				public boolean onMarkerClick(final Marker marker) {
					final Bundle bundle = marker.getExtraInfo();
					// The own marker and the meeting point open nothing. Any other id indexes
					// mapmodel to recenter and to replace the contact popup, so only one is ever
					// showing.
					if (bundle.getInt("id") != 199 && bundle.getInt("id") != 198) {
						final LatLng memberLatLng = new LatLng(Double.parseDouble(MapActivity.mapmodel.get(bundle.getInt("id")).lat),
								Double.parseDouble(MapActivity.mapmodel.get(bundle.getInt("id")).lng));
						MapActivity.this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapActivity.this.ToBaiDu(memberLatLng)));
						if (MapActivity.this.mapteampp != null) {
							if (MapActivity.this.mapteampp.isShowing()) {
								MapActivity.this.mapteampp.dismiss();
							}
							MapActivity.this.mapteampp = null;
						}
						MapActivity.this.mapteampp = new ContactPopupWindow(MapActivity.this.context, MapActivity.mapmodel.get(bundle.getInt("id")),
								MapActivity.handler);
						// The popup sits 300 px above the bottom edge of the map.
						MapActivity.this.mapteampp.showAtLocation(MapActivity.this.mMapView, Gravity.BOTTOM, 0, 300);
					}
					// Returning false leaves the click to the map's default marker handling.
					return false;
				}
			});
			if (GroupDetailsActivity.isleader > 0) {
				this.mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
					public void onMapClick(final LatLng point) {
					}

					public boolean onMapPoiClick(final MapPoi mapPoi) {
						return false;
					}
				});
			}
			this.map_mapkgimg.setVisibility(View.VISIBLE);
			// Closing the map turns the open flag off, stops the socket, and wipes every overlay.
			// isinit stays true, so map_go later reuses this map and listeners.
			this.map_mapkgimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					MapActivity.this.map_mapkgimg.setVisibility(View.GONE);
					MapActivity.this.map_golayout.setVisibility(View.VISIBLE);
					AppData.SetOpenMap(false);
					TravelApplication.getInstance().CloseWebSocket();
					MapActivity.this.mymarker = null;
					MapActivity.this.markerall.clear();
					MapActivity.this.mBaiduMap.clear();
				}
			});
		}
	}

	public void initLayout() {
		this.setContentView(R.layout.activity_map_group);
	}

	/**
	 * Draws one marker per member with a non-empty lat, skipping the user's own uid. Leaders get
	 * their own icon. Example: with three entries where index 1 is the user, markers get ids 0 and
	 * 2. If mapmodel is empty, the map is not cleared, but the meeting point is still redrawn.
	 */
	public synchronized void initOverlay() {

		if (this.mBaiduMap != null) {
			// The map is cleared only when there are members to redraw. The stored own-position
			// options (myMarkerOptions) are then re-added, because clear() also removes the own marker, and
			// kept in mymarker so that message 4 replaces it.
			if (MapActivity.mapmodel.size() != 0) {
				this.markerall.clear();
				this.mBaiduMap.clear();
				if (this.myMarkerOptions != null) {
					this.mymarker = (Marker) this.mBaiduMap.addOverlay(this.myMarkerOptions);
				}
			}
			int i = 0;
			while (i < MapActivity.mapmodel.size()) {
				if (!MapActivity.mapmodel.get(i).lat.equals("")) {
					if (!(MapActivity.mapmodel.get(i).uid + "").equals(AppData.Uid)) {
						final Bundle bundle = new Bundle();
						bundle.putInt("id", i);
						final LatLng ll = new LatLng(Double.parseDouble(MapActivity.mapmodel.get(i).lat), Double.parseDouble(MapActivity.mapmodel.get(i).lng));
						OverlayOptions option;
						if (MapActivity.mapmodel.get(i).isleader > 0) {
							option = new MarkerOptions().position(this.ToBaiDu(ll)).icon(this.leaderIcon).zIndex(9).title("M").extraInfo(bundle);
						} else {
							option = new MarkerOptions().position(this.ToBaiDu(ll)).icon(this.memberIcon).zIndex(9).title("M").extraInfo(bundle);
						}
						this.markerall.add((Marker) this.mBaiduMap.addOverlay(option));
					}
				}
				++i;
			}
			// The old meeting-point marker is removed first, so repeated calls leave one on the
			// map.
			if (AppData.Lat_jh != "" && AppData.Lon_jh != "") {
				if (this.dianmarker != null) {
					this.dianmarker.remove();
				}
				final Bundle bundle = new Bundle();
				bundle.putInt("id", 198);
				final LatLng ll = new LatLng(Double.parseDouble(AppData.Lat_jh), Double.parseDouble(AppData.Lon_jh));
				final OverlayOptions option = new MarkerOptions().position(this.ToBaiDu(ll)).icon(this.dianIcon).zIndex(9).title("M")
						.extraInfo(bundle);
				this.dianmarker = (Marker) this.mBaiduMap.addOverlay(option);
			}
		} else {
			// Reached before init has created the map; nothing is drawn.
			this.ShowText("地图加载中...");
		}
	}

	/**
	 * Must run before anything posts messages, since every send method checks this static field.
	 */
	protected void inithandler() {
		MapActivity.handler = this.createHandler();
	}

	/**
	 * Shows the map straight away only if it was left open. The own marker is drawn only when
	 * there is a non-zero fix. The loading indicator is dismissed in both cases.
	 */
	protected void isinit() {
		if (AppData.IsOpenMap) {
			this.map_golayout.setVisibility(View.GONE);
			this.init();
			if (AppData.Lon != 0.0 && AppData.Lat != 0.0) {
				sendhandlerMessage(4);
			}
			sendhandlerMessage(5);
		}
		LoadingHelper.dismissLoading();
	}

	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.showteamnamepp:
				// With no members loaded, the team list is not opened.
				if (MapActivity.mapmodel.size() > 0) {
					this.showNamePP();
				}
				break;
			case R.id.map_btn_setwc:
				WcDialog();
				break;
			// Opening the map stores the open flag and hands off to message 1 to start location
			// and socket.
			case R.id.map_go:
				AppData.SetOpenMap(true);
				map_golayout.setVisibility(View.GONE);
				map_mapkgimg.setVisibility(View.VISIBLE);
				sendhandlerMessage(1);
				break;
			default:
				break;
		}
	}

	/**
	 * The handler is built before isinit, because isinit posts messages. All views that init and
	 * the handler touch are looked up before isinit runs.
	 */
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initLayout();
		// Publishes this instance and the map flag to shared state that other classes read.
		GroupDetailsActivity.mapactivity = this;
		TravelApplication.getInstance().IsMapActivity = true;
		this.context = this;
		this.inithandler();
		map_golayout = (RelativeLayout) findViewById(R.id.map_go_lay);
		Button button = (Button) findViewById(R.id.map_go);
		button.setOnClickListener(this);
		this.map_callview = (RelativeLayout) this.findViewById(R.id.map_callview);
		this.callview = new CallingView(this);
		this.callview.setVisibility(View.GONE);
		this.map_callview.addView(this.callview);
		this.map_add = (ImageView) this.findViewById(R.id.map_add);
		this.movepp = new MapMenuPopup(this.context);
		this.mapnavigationpp = new MapOpenPopup(this.context);
		// Leaders get the marking menu; other members get the navigation menu.
		this.map_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if (GroupDetailsActivity.isleader > 0) {
					MapActivity.this.movepp.showAsDropDown(MapActivity.this.map_add);
				} else {
					MapActivity.this.mapnavigationpp.showAsDropDown(MapActivity.this.map_add);
				}
			}
		});
		this.map_center = (RelativeLayout) this.findViewById(R.id.map_center);
		this.map_wc = (TextView) this.findViewById(R.id.map_btn_setwc);
		this.map_wc.setOnClickListener(this);
		this.map_mapkgimg = (ImageView) this.findViewById(R.id.map_mapkgimg);
		this.isinit();
	}

	protected void onDestroy() {
		TravelApplication.getInstance().IsMapActivity = false;
		// mapmodel is static, so it is emptied here so that markers are not drawn from old data on
		// the next visit.
		MapActivity.mapmodel.clear();
		if (this.mMapView != null) {
			this.mMapView.onDestroy();
		}
		this.myIcon.recycle();
		this.leaderIcon.recycle();
		this.memberIcon.recycle();
		this.dianIcon.recycle();
		// The screen is gone: its pending messages are dropped and later ones find no handler.
		if (MapActivity.handler != null) {
			MapActivity.handler.removeCallbacksAndMessages(null);
			MapActivity.handler = null;
		}
		super.onDestroy();
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// On Back the member popup is always hidden, and the key is consumed only to
		// close a visible call view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendhandlerMessage(117);
			if (this.callview != null && this.callview.getVisibility() == View.VISIBLE) {
				this.callview.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The MapView follows the activity's pause, as the SDK requires.
	 */
	protected void onPause() {
		super.onPause();
		if (this.mMapView != null) {
			this.mMapView.onPause();
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Resuming hides any leftover call view and sets the shared tab and lock flags for this
	 * screen.
	 */
	protected void onResume() {
		super.onResume();
		if (this.mMapView != null) {
			this.mMapView.onResume();
		}
		if (this.callview.getVisibility() == View.VISIBLE) {
			this.callview.setVisibility(View.GONE);
		}
		GroupDetailsActivity.TABTAG = "3";
		TravelApplication.getInstance().IsMapActivity = true;
		GroupDetailsActivity.IsMessageLock = false;
		MobclickAgent.onResume(this);
	}

	/**
	 * A new team list is built on each call. Choosing a member recenters the map and, unless it is
	 * the user, replaces the contact popup. That popup is neither focusable nor touchable outside,
	 * so the map stays usable under it.
	 */
	public void showNamePP() {
		(this.mapteamnamepp = new TeamListPopup(this.context, MapActivity.mapmodel, MapActivity.handler, this)).showAsDropDown(this.showteamnamepp);
		this.mapteamnamepp.setOnTeamClickListener(new OnPointClickListener() {
			@Override
			public void click(final Double lat, final Double lng, final int id) {

				if (MapActivity.this.mapteampp != null) {
					if (MapActivity.this.mapteampp.isShowing()) {
						MapActivity.this.mapteampp.dismiss();
					}
					MapActivity.this.mapteampp = null;
				}
				final LatLng latLng = new LatLng(lat, lng);
				MapActivity.this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapActivity.this.ToBaiDu(latLng)));
				// id indexes mapmodel, so the list must still hold that entry when the click
				// arrives.
				if (!(MapActivity.mapmodel.get(id).uid + "").equals(AppData.Uid)) {
					MapActivity.this.mapteampp = new ContactPopupWindow(MapActivity.this.context, MapActivity.mapmodel.get(id), MapActivity.handler);
					MapActivity.this.mapteampp.setOutsideTouchable(false);
					MapActivity.this.mapteampp.setFocusable(false);
					MapActivity.this.mapteampp.setBackgroundDrawable(new BitmapDrawable());
					MapActivity.this.mapteampp.update();
					MapActivity.this.mapteampp.showAtLocation(MapActivity.this.mMapView, Gravity.BOTTOM, 0, 300);
				}
			}
		});
	}

	/**
	 * 导航监听
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		/**
		 * Stores the start node in the outer field, since the listener's callbacks need it later.
		 */
		public DemoRoutePlanListener(final BNRoutePlanNode node) {
			MapActivity.this.mBNRoutePlanNode = node;
		}

		/**
		 * Planning succeeded: voice mode is set and the guide screen gets the start node under
		 * "mapbundle".
		 */
		@Override
		public void onJumpToNavigator() {
			BNRouteGuideManager.getInstance().setVoiceModeInNavi(0);
			final Intent intent = new Intent(MapActivity.this, BNDemoGuideActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putSerializable("mapbundle", MapActivity.this.mBNRoutePlanNode);
			intent.putExtras(bundle);
			MapActivity.this.startActivity(intent);
		}

		/**
		 * Planning failed: only the loading indicator is dismissed, and no message is shown.
		 */
		@Override
		public void onRoutePlanFailed() {
			LoadingHelper.dismissLoading();
		}
	}
}
