/*
 * Sends each client action to the trip server as an HTTP POST through xUtils HttpUtils, with one
 * static method per server action, chosen by the a= value in the query string. Most methods fill a
 * RequestParams body from their arguments and from shared static state in AppData and
 * GroupDetailsActivity. Each then sends it with a fresh HttpUtils so the caller's RequestCallBack
 * gets the response, and writes a log line of the URL and fields. Some fields pass through
 * CryptoUtil.encrypt with encryptKey first; if that throws, the stack trace is printed and the
 * request goes out without that field. No method keeps state between calls, but the shared statics
 * must already hold the current user and group when a method is called.
 */
package com.renrerex.net;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.config.AppData;
import com.renrerex.util.CryptoUtil;
import com.renrerex.util.Logger;

import java.io.File;

/**
 * Holds only static methods and one static field, so callers use ServerApi.method(...) without
 * making an instance.
 */
public class ServerApi {

	/**
	 * Posts with no body fields, so the reply depends only on the URL; the log repeats that same
	 * URL.
	 */
	public static void getNewestVersion(RequestCallBack<String> handler) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,
				"http://www.tripserver.example/index.php?m=Home&c=Index&a=getNewestVersion",
				handler);
		Logger.logTagged("ServerApi",
				"http://www.tripserver.example/index.php?m=Home&c=Index&a=getNewestVersion");
	}

	/**
	 * Asks for one page of notices for the group held in GroupDetailsActivity.aid at call time.
	 * Only the user id is encrypted; aid and page go as plain decimal strings, so page 2 is sent
	 * as "2".
	 */
	public static void listNotice(RequestCallBack<String> handler, int page) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=listNotice";
		RequestParams p = new RequestParams();
		// If encryption throws, userid is left out and the request still goes out with only aid
		// and page.
		try {
			p.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.addBodyParameter("aid", String.valueOf(GroupDetailsActivity.aid));
		p.addBodyParameter("page", String.valueOf(page));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, p, handler);
		// The log shows the plain uid rather than the encrypted value that was sent.
		Logger.logMessage("http://www.tripserver.example/index.php?m=Home&c=Index&a=listLetter"
				+ "&userid=" + AppData.Uid + "&aid="
				+ GroupDetailsActivity.aid + "&page=" + page);
	}

	/**
	 * Only the phone number is sent, and it is encrypted; the log below prints it in plain form.
	 */
	public static void requestVcode(RequestCallBack<String> handler, String tel) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=createVcode";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams p = new RequestParams();
		try {
			p.addBodyParameter("tel", CryptoUtil.encrypt(tel, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logTagged("ServerApi", url + "&tel=" + tel);
	}

	/**
	 * The phone number is encrypted but the new password goes in the body as given. If the
	 * encryption fails, only password is sent.
	 */
	public static void resetPassword(RequestCallBack<String> handler, String tel,
			String password) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=resetPwd";
		RequestParams p = new RequestParams();
		try {
			p.addBodyParameter("tel", CryptoUtil.encrypt(tel, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.addBodyParameter("password", password);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, p, handler);
		// The password is written as asterisks so this log line does not carry it; keep the
		// masking if fields are added.
		Logger.logTagged("ServerApi", url + "&tel=" + tel + "&password=******");
	}

	/**
	 * Sends every field unencrypted. uid and uname come from AppData at call time, and isleader is
	 * turned into text, so 1 becomes "1".
	 */
	public static void replyMessage(RequestCallBack<String> handler, String touid,
			String mid, int isleader, String content) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=reply";
		RequestParams p = new RequestParams();
		p.addBodyParameter("uid", AppData.Uid);
		p.addBodyParameter("mid", mid);
		p.addBodyParameter("uname", AppData.Uname);
		p.addBodyParameter("isLeader", String.valueOf(isleader));
		p.addBodyParameter("content", content);
		p.addBodyParameter("touid", touid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logMessage(url + "&uid=" + AppData.Uid + "&mid=" + mid
				+ "&uname=" + AppData.Uname + "&isLeader="
				+ String.valueOf(isleader) + "&uname=" + content + "&touid="
				+ touid);
	}

	/**
	 * Sends tel and password unencrypted with a fixed dtype of "1". The device token comes from
	 * the caller here, while register reads it from AppData.device_token.
	 */
	public static void login(RequestCallBack<String> handler, String tel,
			String password, String dtoken) {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=login";
		RequestParams p = new RequestParams();
		p.addBodyParameter("tel", tel);
		p.addBodyParameter("password", password);
		p.addBodyParameter("dtype", "1");
		p.addBodyParameter("dtoken", dtoken);
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logTagged("ServerApi", url + "&tel=" + tel + "&password=******"
				+ "&dtype=1" + "&dtoken=" + dtoken);
	}

	/**
	 * Posts a notice with optional photo files, choosing the host from the photo array and the
	 * readtime from isrealtime. Sender and group fields come from AppData and GroupDetailsActivity
	 * at call time.
	 */
	public static void publishNotice(RequestCallBack<String> handler,
			String content, File[] photos, int isrealtime, String readStart,
			String readEnd) {
		String photoNames = "";
		String url;
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		// Picks the host by the photo array: null goes to the upload host, an empty array goes to
		// the www host, and one or more files go to the upload host.
		if (photos != null) {
			// Each file becomes its own multipart part named by its index, so three files are sent
			// as photo0, photo1 and photo2.
			for (int i = 0; i < photos.length; i++) {
				params.addBodyParameter("photo" + i, photos[i]);
			}
			if (photos.length > 0) {
				url = "http://upload.tripserver.example/index.php?m=Home&c=Index&a=publishNotice";
			} else {
				url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=publishNotice";
			}
		} else {
			url = "http://upload.tripserver.example/index.php?m=Home&c=Index&a=publishNotice";
		}
		
		
		// Only isrealtime equal to 1 takes AppData.GetTime(); any other value, 0 included, builds
		// the readtime from readStart and readEnd through AppData.SetNoticeTime.
		if (isrealtime == 1) {	
			params.addBodyParameter("readtime", AppData.GetTime());
		} else {
			params.addBodyParameter("readtime", AppData.SetNoticeTime(readStart, readEnd));
		}
		params.addBodyParameter("suid", AppData.Uid);
		params.addBodyParameter("leadername", AppData.Uname);
		params.addBodyParameter("aid", (GroupDetailsActivity.aid) + "");
		// isrealtime is sent as text as well, so the server receives both the flag and the
		// readtime derived from it.
		params.addBodyParameter("isrealtime", isrealtime + "");
		params.addBodyParameter("stel",AppData.Tel);
		// fromleader takes GroupDetailsActivity.isleader as text, whatever its type, through
		// string concatenation.
		params.addBodyParameter("fromleader", GroupDetailsActivity.isleader + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		// readtime is computed again by the same branch so the log line can show it; the value
		// sent is the one added to params above.
		String readtime = "";
		if (isrealtime == 1) {
			readtime = AppData.GetTime();
		} else {
			 readtime = AppData.SetNoticeTime(readStart, readEnd);
		}
		Logger.logTagged("ServerApi", url + "&content=" + content + "&photos="
				+ photoNames + "&readtime=" + readtime + "&suid="
				+ AppData.Uid + "&leadername=" + AppData.Uname + "&aid="
				+ GroupDetailsActivity.aid + "&isrealtime=" + isrealtime);
	}

	/**
	 * Uploads certification images to the upload host as parts photo0, photo1 and so on. The array
	 * must not be null, because photo.length would throw NullPointerException before anything is
	 * sent.
	 */
	public static void uploadCertification(RequestCallBack<String> handler,
			File[] photo) {
		String url = "http://upload.tripserver.example/index.php?m=Home&c=Index&a=uploadCertification";
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", AppData.Uid);
		for (int i = 0; i < photo.length; i++) {
			params.addBodyParameter("photo" + i, photo[i]);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&uid=" + AppData.Uid + "&photo="
				+ photo);
	}

	/**
	 * Sends only the current user id, unencrypted, and leaves the meaning of the reply to the
	 * callback.
	 */
	public static void getCallTime(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getCallTime";
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", AppData.Uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&uid=" + AppData.Uid);
	}

	/**
	 * Has the same shape as listNotice: the encrypted user id, the current group's aid and the
	 * page number as text. It goes to the listLetter action.
	 */
	public static void listLetter(RequestCallBack<String> handler, int page) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=listLetter";
		RequestParams p = new RequestParams();
		try {
			p.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.addBodyParameter("aid", String.valueOf(GroupDetailsActivity.aid));
		p.addBodyParameter("page", String.valueOf(page));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logMessage(url + "&userid=" + AppData.Uid + "&aid="
				+ GroupDetailsActivity.aid + "&page=" + page);
	}

	/**
	 * The body holds only the encrypted user id, so if encryption throws, the request is sent with
	 * an empty body.
	 */
	public static void getHomeData(RequestCallBack<String> handler, String aid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getHomedata";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&userid=" + AppData.Uid);
	}

	/**
	 * Sends the current user as leader, together with aname.
	 */
	public static void addActivity(RequestCallBack<String> handler, String icon,
			String aname) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=addActivity";
		RequestParams params = new RequestParams();
		params.addBodyParameter("leader", AppData.Uid);
		params.addBodyParameter("aname", aname);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&leader=" + AppData.Uid + "&aname="
				+ aname);
	}

	/**
	 * dtoken is read from AppData.device_token, so it must be set before this call. The log masks
	 * the password but shows tel and vcode in plain form.
	 */
	public static void register(RequestCallBack<String> handler, String tel, String password, String vcode) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=register";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams p = new RequestParams();
		p.addBodyParameter("tel", tel);
		p.addBodyParameter("vcode", vcode);
		p.addBodyParameter("password", password);
		p.addBodyParameter("dtype", "1");
		p.addBodyParameter("dtoken", AppData.device_token);
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logTagged("ServerApi", url + "&tel=" + tel + "&vcode=" + vcode + "&password=******");
	}

	/**
	 * Sends only the plain current user id.
	 */
	public static void getJoins(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getJoins";
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", AppData.Uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&uid=" + AppData.Uid);
	}

	/**
	 * aid goes as given and the user id is encrypted; if encryption fails, only aid is sent.
	 */
	public static void dismissActivity(RequestCallBack<String> handler, String aid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=dismissActivity";
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", aid);
		try {
			params.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + aid + "&userid=" + AppData.Uid);
	}

	/**
	 * uid and isLeader come from the caller as strings. leadername and aid come from AppData.Uname
	 * and GroupDetailsActivity.aid at call time.
	 */
	public static void publishMapTs(RequestCallBack<String> handler, String uid, String isLeader) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=publishMapTs";
		RequestParams params = new RequestParams();
		params.addBodyParameter("leadername", AppData.Uname);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		params.addBodyParameter("isLeader", isLeader);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&leadername=" + GroupDetailsActivity.leadername
				+ "&aid=" + GroupDetailsActivity.aid
				+ "&uid=" + uid + "&isLeader=" + isLeader);
	}

	/**
	 * Sends tel, name and vcode unencrypted, before the password is changed by resetPassword.
	 */
	public static void canResetPassword(RequestCallBack<String> handler, String tel, String name, String vcode) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=canResetPwd";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("tel", tel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("name", name);
		params.addBodyParameter("vcode", vcode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&tel=" + tel
				+ "&name=" + name + "&vcode=" + vcode);
	}

	/**
	 * Both fields go unencrypted: the group's aid from GroupDetailsActivity and the user id from
	 * AppData.
	 */
	public static void getLeaderSentMessages(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getLeaderSendedMessage";
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		params.addBodyParameter("userid", AppData.Uid);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + GroupDetailsActivity.aid
				+ "&userid=" + AppData.Uid);
	}

	/**
	 * Here the aid argument is what gets encrypted, while the user id goes in plain form. If
	 * encryption throws, only userid is sent.
	 */
	public static void listMember(RequestCallBack<String> handler, String aid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=listMember";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("aid", CryptoUtil.encrypt(aid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("userid", AppData.Uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + aid + "&userid=" + AppData.Uid);
	}

	/**
	 * aid and page are sent as the caller passed them, with no number conversion, and only the
	 * user id is encrypted.
	 */
	public static void getMessageList(RequestCallBack<String> handler, String aid, String page) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getMessageList";
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", aid);
		try {
			params.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("page", page);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + aid + "&userid=" + AppData.Uid
				+ "&page=" + page);
	}

	/**
	 * tels is sent as one string in whatever format the caller built, and remarks is always the
	 * empty string.
	 */
	public static void addMembers(RequestCallBack<String> handler, String tels, String aid, String leadername) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=addMembers";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tels", tels);
		params.addBodyParameter("aid", aid);
		params.addBodyParameter("remarks", "");
		params.addBodyParameter("leadername", leadername);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&tels=" + tels + "&aid=" + aid
				+ "&remarks=&leadername=" + leadername);
	}

	/**
	 * Asks for the itinerary of the group held in GroupDetailsActivity.aid; no user field is sent.
	 */
	public static void getItineraryByAid(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getItineraryByAid";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + GroupDetailsActivity.aid);

	}

	/**
	 * The user id is encrypted and the new name goes as given; the log line is built from its own
	 * URL text and the plain uid.
	 */
	public static void modifyName(RequestCallBack<String> handler, String name) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=modifyName";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("uid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("name", name);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", "http://www.tripserver.example/index.php?m=Home&c=Index&a=modifyNamee"
				+ "&uid=" + AppData.Uid + "&name=" + name);

	}

	/**
	 * The user id is encrypted, and mid and rid name the reply to delete. The log labels the plain
	 * user id as uid.
	 */
	public static void delReply(RequestCallBack<String> handler, String mid, String rid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=delReply";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("mid", mid);
		params.addBodyParameter("rid", rid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logMessage(url + "&uid=" + AppData.Uid + "&mid=" + mid + "&rid="
				+ rid);

	}

	/**
	 * Encrypts both tel and aid; type goes as given.
	 */
	public static void leaveActivity(RequestCallBack<String> handler, String tel,
			String aid, String type) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=leaveActivity";
		RequestParams params = new RequestParams();
		// Both additions share one try, so if encrypting tel throws, the aid line never runs and
		// only type is sent. If only aid's encryption throws, the encrypted tel is kept.
		try {
			params.addBodyParameter("tel", CryptoUtil.encrypt(tel, encryptKey));
			params.addBodyParameter("aid", CryptoUtil.encrypt(aid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("type", type);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&tel=" + tel + "&aid=" + aid + "&type="
				+ type);

	}

	/**
	 * Sends only the current group's aid, read from GroupDetailsActivity at call time.
	 */
	public static void getRegularNotice(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=getRegularNotice";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logMessage(url + "&aid=" + GroupDetailsActivity.aid);
	}

	/**
	 * Pairs the given aid with the current user's phone from AppData.Tel, both unencrypted.
	 */
	public static void agreeJoin(RequestCallBack<String> handler, String aid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=agreeJoin";
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", aid);
		params.addBodyParameter("tel", AppData.Tel);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + aid + "&tel"
				+ AppData.Tel);

	}

	/**
	 * uid and tel come from AppData in plain form, and only the aid argument is encrypted.
	 * leadername is passed through as given.
	 */
	public static void joinByQrcode(RequestCallBack<String> handler, String aid, String leadername) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=joinByQrcode";
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", AppData.Uid);
		params.addBodyParameter("tel", AppData.Tel);
		try {
			params.addBodyParameter("aid", CryptoUtil.encrypt(aid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("leadername", leadername);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logMessage("http://www.tripserver.example/index.php?m=Home&c=Index&a=scanQrcode"
				+ "&uid=" + AppData.Uid
				+ "&aid=" + aid + "&tel=" + AppData.Tel + "&leadername=" + leadername);
	}

	/**
	 * isLeader comes from the caller while fromleader comes from GroupDetailsActivity.isleader, so
	 * the two fields can hold different values in one request.
	 */
	public static void publishMessage(RequestCallBack<String> handler,
			String content, String ruid, String isLeader) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=publishMessage";
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		params.addBodyParameter("suid", AppData.Uid);
		params.addBodyParameter("ruid", ruid);
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		params.addBodyParameter("leadername", AppData.Uname);
		params.addBodyParameter("isLeader", isLeader);
		params.addBodyParameter("fromleader", GroupDetailsActivity.isleader + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&content=" + content + "&suid="
				+ AppData.Uid + "&ruid=" + ruid + "&aid=" + GroupDetailsActivity.aid + "&leadername=" + AppData.Uname);
	}

	/**
	 * Sends the current phone number, dtype "1" and AppData.device_token. The log prints bracketed
	 * labels in place of the tel and dtype values and shows only the token.
	 */
	public static void uploadUmClient(RequestCallBack<String> handler) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=uploadUmClient";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", AppData.Tel);
		params.addBodyParameter("dtype", "1");
		params.addBodyParameter("dtoken", AppData.device_token);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logMessage(url + "&tel=[tel]&dtype=[dtype]&dtoken=" + AppData.device_token);
	}

	/**
	 * The group aid is turned into a string by concatenation before encryption, so an aid of 42 is
	 * encrypted as "42". file goes as given.
	 */
	public static void deletePhotoFromItinerary(RequestCallBack<String> handler, String file) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=delphotoFromIti";
		RequestParams p = new RequestParams();
		try {
			p.addBodyParameter("aid", CryptoUtil.encrypt(GroupDetailsActivity.aid + "", encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.addBodyParameter("file", file);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, p, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + GroupDetailsActivity.aid
				+ "&file=" + file);
	}

	/**
	 * Wraps the single path in a File and sends it as the part named photos to the upload host. A
	 * null path makes new File throw NullPointerException before any request is built.
	 */
	public static void addItinerary(RequestCallBack<String> handler, String photos) {
		String url = "http://upload.tripserver.example/index.php?m=Home&c=Index&a=addItinerary";
		RequestParams params = new RequestParams();
		File photo = new File(photos);
		try {
			params.addBodyParameter("userid", CryptoUtil.encrypt(AppData.Uid, encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("aid", GroupDetailsActivity.aid + "");
		params.addBodyParameter("photos", photo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&userid=" + AppData.Uid
				+ "&aid=" + GroupDetailsActivity.aid + "&photos=" + photos);
	}

	/**
	 * Sends the given aid and the plain current user id.
	 */
	public static void closeShow(RequestCallBack<String> handler, String aid) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=closeShow";
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", aid);
		params.addBodyParameter("userid", AppData.Uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + aid + "&userid=" + AppData.Uid);
	}
	/**
	 * Encrypts the current group's aid and sends tels as one caller-built string.
	 */
	public static void addViceLeader(RequestCallBack<String> handler, String tels) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=addViceleader";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("aid", CryptoUtil.encrypt(GroupDetailsActivity.aid + "", encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("tels", tels);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + GroupDetailsActivity.aid + "&tels=" + tels);
	}
	/**
	 * Encrypts the current group's aid and adds the user's phone and the caller's groups string,
	 * both unencrypted.
	 */
	public static void groupMember(RequestCallBack<String> handler, String groups) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=groupMember";
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("aid", CryptoUtil.encrypt(GroupDetailsActivity.aid + "", encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("tel", AppData.Tel);
		params.addBodyParameter("groups", groups);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logTagged("ServerApi", url + "&aid=" + GroupDetailsActivity.aid + "&tel=" + AppData.Tel + "&groups=" + groups);
	}

	/**
	 * Sends only the id of the notice to remove; no user or group field goes with it.
	 */
	public static void delRegularNotice(RequestCallBack<String> handler, String id) {
		String url = "http://www.tripserver.example/index.php?m=Home&c=Index&a=delRegularNotice";
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, handler);
		Logger.logMessage(url + "&aid=" + id);
	}

	/**
	 * This is the key handed to CryptoUtil.encrypt by every encrypting call in this class. It is
	 * public, static and not final, so code that reassigns it changes the key for all later
	 * requests. As a static field it is set when the class loads, before any method here can run,
	 * even though it is declared last.
	 */
	public static String encryptKey = "YOUR_ENCRYPT_KEY";
}
