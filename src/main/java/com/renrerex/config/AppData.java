/*
 * Holds app-wide state in public static fields that any class reads and writes. The Set methods
 * update a field and commit it to the preferences from TravelApplication, and getUserLoginMessage
 * reloads that persisted subset, so it needs the application instance to exist; all other fields
 * live only in memory and start from their initializers in each process. The rest are helpers:
 * phone-number check, time strings, storage folders, photo decoding with downsampling, JPEG
 * saving, a blocking image download, contact insertion, the dialer and a network check.
 */
package com.renrerex.config;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrerex.model.TeamData;
import com.renrerex.util.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's state and helpers. The login state and the settings are kept in the
 * "traveling_data" preferences of TravelApplication and loaded by getUserLoginMessage.
 */
public class AppData {

	public static boolean IsLogin = false;

	public static String Uid = "";

	public static String Uname = "";

	public static String Tel = "";

	public static int IsCertificates = 0;

	/**
	 * Also decides whether GroupListActivity closes the websocket when the app exits.
	 */
	public static boolean IsOpenMap = false;

	public static boolean IsOpenGoogleMap = false;

	// 云之讯 client account, from getUserClientInfo
	public static String ClientNumber = "";

	public static String ClientPwd = "";

	// 云之讯 account sid and token
	public static String YZXSID = "YOUR_YZX_SID";

	public static String YZXPWD = "YOUR_YZX_TOKEN";

	// 友盟 push registration id
	public static String device_token = "";

	/**
	 * Boxed Doubles starting at 0.0, not null.
	 */
	public static Double Lon = 0.0;

	public static Double Lat = 0.0;

	// 集合点; "" when there is none
	public static String Lon_jh = "";

	public static String Lat_jh = "";

	public static boolean IsMessage = false;

	public static boolean IsTeamList = false;

	/**
	 * One-shot request for GroupListActivity to reload; its onResume clears it.
	 */
	public static boolean IsGroupList = false;

	/**
	 * Set by SetMyName.
	 */
	public static boolean IsRefreshNameA = false;

	public static boolean IsShowTrip = false;

	public static boolean IsOpenGroupDetailsActivity = false;

	/**
	 * Camera output path that getPhoto decodes for any request code other than 2.
	 */
	public static String PhotoPath;

	public static String[] PhotoImgs;

	public static List<TeamData> Teammodels = new ArrayList<TeamData>();

	public static int push_tab = 0;

	public static int messageToSX_aid = 0;

	public static int isleader_gv = 0;

	public static int isleader_gv_aid = 0;

	public static boolean isleader_gv_sx = false;

	private static SharedPreferences getShared() {
		return TravelApplication.getInstance().getSharedPreferences();
	}

	/**
	 * 读取保存的登录信息和设置
	 */
	public static void getUserLoginMessage() {
		SharedPreferences shared = getShared();
		// The defaults equal the field initializers, so with nothing saved the state is logged out
		// with empty strings.
		IsLogin = shared.getBoolean("IsLogin", false);
		Uid = shared.getString("Uid", "");
		Uname = shared.getString("Uname", "");
		Tel = shared.getString("Tel", "");
		IsCertificates = shared.getInt("IsCertificates", 0);
		IsOpenMap = shared.getBoolean("IsOpenMap", false);
		IsOpenGoogleMap = shared.getBoolean("IsOpenGoogleMap", false);
		ClientNumber = shared.getString("ClientNumber", "");
		ClientPwd = shared.getString("ClientPwd", "");
		IsShowTrip = shared.getBoolean("IsShowTrip", false);
	}

	public static void SetMyLogin(boolean isLogin, String tel, String uid, String name) {
		IsLogin = isLogin;
		// Null arguments become "", so these fields and their saved values are never null.
		Tel = tel == null ? "" : tel;
		Uid = uid == null ? "" : uid;
		Uname = name == null ? "" : name;
		// commit writes synchronously; its boolean result is not checked.
		getShared().edit().putBoolean("IsLogin", IsLogin).putString("Tel", Tel)
				.putString("Uid", Uid).putString("Uname", Uname).commit();
	}

	public static void SetMyName(String name) {
		Uname = name == null ? "" : name;
		IsRefreshNameA = true;
		getShared().edit().putString("Uname", Uname).commit();
	}

	public static void SetIsCertificates(int isCertificates) {
		IsCertificates = isCertificates;
		getShared().edit().putInt("IsCertificates", isCertificates).commit();
	}

	public static void SetIsClientNumberPwd(String clientNumber, String clientPwd) {
		ClientNumber = clientNumber == null ? "" : clientNumber;
		ClientPwd = clientPwd == null ? "" : clientPwd;
		getShared().edit().putString("ClientNumber", ClientNumber)
				.putString("ClientPwd", ClientPwd).commit();
	}

	public static void SetOpenMap(boolean isOpenMap) {
		IsOpenMap = isOpenMap;
		getShared().edit().putBoolean("IsOpenMap", isOpenMap).commit();
	}

	public static void SetOpenGoogleMap(boolean isOpenGoogleMap) {
		IsOpenGoogleMap = isOpenGoogleMap;
		getShared().edit().putBoolean("IsOpenGoogleMap", isOpenGoogleMap).commit();
	}

	public static void SetShowTrip(boolean isShowTrip) {
		IsShowTrip = isShowTrip;
		getShared().edit().putBoolean("IsShowTrip", isShowTrip).commit();
	}

	/**
	 * 手机号: 11 digits starting with 1
	 */
	public static boolean isMobile(String tel) {
		// Example: "12345678901" is 11 digits starting with 1 and matches; a 10-digit string, one
		// starting with 2, or null gives false.
		return tel != null && tel.matches("^1\\d{10}$");
	}

	/**
	 * 立即发送的通知时间, e.g. 2026-05-01 08:30:00
	 */
	public static String GetTime() {
		// A new formatter is made on each call, using the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 定时发送的通知时间: today at hour:minute, in the format of GetTime
	 */
	public static String SetNoticeTime(String hour, String minute) {
		// hour and minute are inserted as given, so "8" and "5" give today's date followed by
		// 8:5:00, without zero padding.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + hour + ":" + minute + ":00";
	}

	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The external storage root, or null when it is not mounted.
	 */
	public static String getSdcardDir() {
		if (ExistSDCard()) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 创建导航文件夹; false when there is no SD card or it cannot be made.
	 */
	public static boolean initDirs() {
		String sdcardDir = getSdcardDir();
		if (sdcardDir == null) {
			return false;
		}
		// The folder travelingimg sits directly under the external storage root.
		File f = new File(sdcardDir, "travelingimg");
		if (!f.exists()) {
			// The result of mkdirs is the method's result.
			return f.mkdirs();
		}
		return true;
	}

	/**
	 * 创建录音文件夹
	 */
	public static void EstablishFolderamr() {
		File f = new File(StorageConfig.storageDir + "/amr");
		if (!f.exists()) {
			// The result of mkdirs is ignored here.
			f.mkdirs();
		}
	}

	/**
	 * 创建图片文件夹, and returns a new .jpg path in it.
	 */
	public static String createFolderjpg() {
		File f = new File(StorageConfig.storageDir + "/img");
		if (!f.exists()) {
			f.mkdirs();
		}
		// The file name is the current time in milliseconds plus .jpg; the file itself is not
		// created.
		return f.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * The picked photo: request 1 is the camera, which wrote to PhotoPath; request 2 is the album.
	 * Null on failure.
	 */
	public static Bitmap getPhoto(int requestCode, Intent data, Activity activity) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Two passes: the first reads only the bounds so sampleSize can pick a factor, the
			// second decodes at that reduced size.
			options.inJustDecodeBounds = true;
			if (requestCode == 2) {
				Uri uri = data.getData();
				InputStream in = activity.getContentResolver().openInputStream(uri);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
				options.inSampleSize = sampleSize(options);
				options.inJustDecodeBounds = false;
				in = activity.getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				return bitmap;
			} else {
				BitmapFactory.decodeFile(PhotoPath, options);
				options.inSampleSize = sampleSize(options);
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(PhotoPath, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 缩小到长边不超过1280
	private static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Example: 4000x3000 gives 4000 > 1280 so 2, 2000 > 1280 so 4, then 1000 stops at 4.
		// Bounds of -1 from a failed decode leave 1.
		while (Math.max(options.outWidth, options.outHeight) / size > 1280) {
			size *= 2;
		}
		return size;
	}

	public static void saveFile(Bitmap bitmap, String path) throws IOException {
		saveFile(bitmap, path, 100);
	}

	public static void saveFileTo50(Bitmap bitmap, String path) throws IOException {
		saveFile(bitmap, path, 50);
	}

	private static void saveFile(Bitmap bitmap, String path, int quality) throws IOException {
		FileOutputStream fos = new FileOutputStream(path);
		// Always JPEG, whatever the path's extension; quality is 100 or 50 from the public
		// wrappers.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		fos.flush();
		fos.close();
	}

	/**
	 * Downloads an image, on a worker thread because callers run on the main thread. Null on
	 * failure.
	 */
	public static Bitmap returnBitmap(final String url) {
		// A one-element array lets the anonymous Runnable hand its result back, since it may only
		// capture final locals.
		final Bitmap[] bitmap = new Bitmap[1];
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					// decodeStream returns null for data it cannot decode, and the method then
					// returns null.
					bitmap[0] = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		try {
			// join makes the calling thread wait until the download ends; an IOException or
			// interruption leaves the result null.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return bitmap[0];
	}

	/**
	 * 保存到手机联系人
	 */
	public static boolean insert(String name, String tel, String email, String note, Context context) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Operation 0 creates the raw contact with no account; every later insert points to it
		// through back reference index 0, so it must stay first.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, tel)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		// Email and note rows are added only when non-empty.
		if (!TextUtils.isEmpty(email)) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Email.DATA, email).build());
		}
		if (!TextUtils.isEmpty(note)) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Note.NOTE, note).build());
		}
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 打电话: opens the dialer with the number.
	 */
	public static void Call(Context context, String tel) {
		// ACTION_DIAL only fills in the dialer and does not place the call; NEW_TASK lets a
		// non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * True when a network is connected; otherwise, if notify, tells the user.
	 */
	public static boolean checkNetwork(final Context context, boolean notify, Handler handler) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		if (notify) {
			Runnable toast = new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "网络不可用,请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			};
			// With a handler the toast runs on that handler's thread, so callers on other threads
			// can use it; without one it runs on the calling thread.
			if (handler != null) {
				handler.post(toast);
			} else {
				toast.run();
			}
		}
		return false;
	}

}
