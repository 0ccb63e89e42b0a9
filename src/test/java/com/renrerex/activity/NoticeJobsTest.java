/*
 * Drives the group message tab and the screens it opens under Robolectric, against the server that
 * Trip posts to. Each test seeds server data first and then sets the shared login and group
 * statics. Only after that does it build the activity and wait for its loads. The @Before method
 * registers a leader and a member, names them and groups them, and keeps the group id in aid for
 * every request. Helpers read the tab's first fragment for notices or its second for letters. They
 * unwrap header adapters and build fresh row views, and they observe asynchronous results with
 * Trip.await, toasts or the main looper clock.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;
import com.renrerex.photo.PhotoView;
import com.renrerex.view.HorizontalListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the group's message tab (MessageAtivity2): notices, letters, replies, photos, publishing. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * Filled by the setup for each test: the two phone numbers used to log in and the user ids
     * that Trip.register returned for them.
     */
    private String leaderTel, leaderId, memberTel, memberId;
    /**
     * Group id from Trip.group; requests send it as a string through "" + aid.
     */
    private int aid;

    /** A group led by 王导 with the member 李四. */
    @Before
    public void aGroup() throws Exception {
        leaderTel = Trip.newPhone();
        leaderId = Trip.register(leaderTel, "secret1");
        memberTel = Trip.newPhone();
        memberId = Trip.register(memberTel, "secret1");
        // The names are stored on the server because the notice and reply rows built from server
        // data are expected to show them.
        Trip.post("modifyName", "uid", leaderId, "name", "王导");
        Trip.post("modifyName", "uid", memberId, "name", "李四");
        // Trip.group takes the leader's id and the member's phone number and returns the group id.
        aid = Trip.group(leaderId, memberTel);
        // External storage is reported as mounted and the trip strip flag is set true for every
        // test; openTripStrip turns the flag back off after building the group screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppData.IsShowTrip = true;
    }

    /**
     * Sends publishNotice as the leader, marked real-time and from the leader; the extra key/value
     * pairs go after the base ones, so the scheduled-notice tests add isrealtime 0 and a readtime
     * after the base isrealtime 1.
     */
    private String publish(String content, String... more) throws Exception {
        String[] base = {"aid", "" + aid, "suid", leaderId, "content", content, "isrealtime", "1",
            "stel", leaderTel, "fromleader", "1"};
        // copyOf grows the array to the combined length, padding with nulls, and arraycopy fills
        // the tail; the 12 base entries plus 4 extra give 16.
        String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return Trip.post("publishNotice", all);
    }

    /**
     * Page 1 of the group's notices as the leader sees them, returned as raw JSON that the tests
     * search with contains or regexes.
     */
    private String noticesOnServer() throws Exception {
        return Trip.post("listNotice", "userid", leaderId, "aid", "" + aid, "page", "1");
    }

    /**
     * Returns the digits of the first string-valued "mid" field and fails the test, printing the
     * JSON, when there is none; it serves both the notice list and the scheduled-notice list.
     */
    private static String firstMid(String json) {
        Matcher m = Pattern.compile("\"mid\":\"(\\d+)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /**
     * Sets the AppData login and GroupDetailsActivity's aid, isleader and type statics; every
     * opener calls it before building a screen, so the screen is created with these values already
     * in place.
     */
    private void logIn(String tel, String id, String name, int isleader, int type) {
        AppData.SetMyLogin(true, tel, id, name);
        GroupDetailsActivity.aid = aid;
        GroupDetailsActivity.isleader = isleader;
        GroupDetailsActivity.type = type;
    }

    /** The message tab as the group screen's tab host starts it, after its first load. */
    private MessageAtivity2 openMessages(String tel, String id, String name, int isleader, int type) {
        logIn(tel, id, name, isleader, type);
        // setup drives the activity through create, start and resume, so its first load has
        // already been started when this returns.
        MessageAtivity2 tab = Robolectric.buildActivity(MessageAtivity2.class).setup().get();
        // The latest dialog is taken as the first load's progress dialog; once it hides, the first
        // page of notices has been applied to the list.
        Dialog loading = ShadowDialog.getLatestDialog();
        Trip.await(() -> !loading.isShowing());
        return tab;
    }

    private static ListView list(Fragment page) {
        // Each page holds a pull-to-refresh wrapper, and the adapter sits on the inner ListView it
        // wraps.
        return ((PullToRefreshListView) page.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // When header or footer views are added, the list reports a HeaderViewListAdapter whose
        // count includes them; unwrapping leaves only the data rows, so an empty list counts 0.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        // Builds a new view for row i with no recycled view, so it shows the adapter's current
        // data; tests call this again after each change instead of keeping an older row view.
        return rows(list).getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ViewGroup replies(View row) {
        // Each reply under a notice is one child of this container, so tests count and read its
        // children.
        return (ViewGroup) row.findViewById(R.id.ll_notice_reply_contianer);
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs the delayed tasks that
        // fall due; idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aMemberReadsTheLeadersNotice() throws Exception { // J33
        // Published before the tab opens, so the first load must fetch it.
        publish("明早八点集合");
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        ListView list = list(tab.fragBaseFragments.get(0));
        assertEquals(1, rows(list).getCount());
        View row = row(list, 0);
        assertEquals("明早八点集合", text(row, R.id.tv_row_notice_content));
        assertEquals("王导", text(row, R.id.tv_row_student_name));
        // The letter cell holds the last character of the sender's two-character name.
        assertEquals("导", text(row, R.id.tv_row_classLetter));
        assertEquals("1人已阅读", text(row, R.id.tv_row_notice_opreation));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_row_isLeader).getVisibility());
    }

    @Test
    public void theLeaderReadsHisLettersWithTheirAddressee() throws Exception { // J34
        // A letter from the leader addressed to the member, sent through publishMessage rather
        // than publishNotice.
        Trip.post("publishMessage", "aid", "" + aid, "suid", leaderId, "ruid", memberId, "content", "记得带护照");
        MessageAtivity2 tab = openMessages(leaderTel, leaderId, "王导", 1, 5);
        idle(1000); // the letters page is chosen 200 ms after start and loads 500 ms after that
        ListView list = list(tab.fragBaseFragments.get(1));
        Trip.await(() -> rows(list).getCount() == 1);
        View row = row(list, 0);
        assertEquals("记得带护照", text(row, R.id.my_notic_content));
        assertEquals("发送给李四", text(row, R.id.my_notic_targetname));
    }

    @Test
    public void aLetterPageThatFailedToLoadIsAskedForAgain() throws Exception { // J34
        // Eleven letters against a first page of ten, so the eleventh appears only after a second
        // page has been loaded.
        for (int i = 0; i < 11; i++) {
            Trip.post("publishMessage", "aid", "" + aid, "suid", leaderId, "ruid", memberId, "content", "信" + i);
        }
        MessageAtivity2 tab = openMessages(leaderTel, leaderId, "王导", 1, 5);
        idle(1000);
        PullToRefreshListView letters = (PullToRefreshListView) tab.fragBaseFragments.get(1).getView().findViewById(R.id.listview);
        Trip.await(() -> rows(letters.getRefreshableView()).getCount() == 10);

        // While Trip.offline runs, the page request is expected to fail with the error toast and
        // leave the ten rows alone.
        Trip.offline(() -> {
            Trip.pull(letters, true);
            Trip.await(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
        });
        Trip.pull(letters, true);

        // Reaching 11 shows the page that failed was requested again rather than skipped.
        Trip.await(() -> rows(letters.getRefreshableView()).getCount() == 11);
    }

    @Test
    public void aMemberRepliesToANoticeThroughTheSendersAvatar() throws Exception { // J35
        publish("明早八点集合");
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        ListView list = list(tab.fragBaseFragments.get(0));
        // The sender's avatar in a notice row opens the reply input, which the next line takes as
        // the latest dialog.
        row(list, 0).findViewById(R.id.iv_row_notice_avatar).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("收到");
        input.findViewById(R.id.confirm).performClick();

        Trip.await(() -> replies(row(list, 0)).getChildCount() == 1);
        // A reply to the notice itself reads "name : text" and is stored on the server with touid
        // 0 and an empty touname.
        assertEquals("李四 : 收到", ((TextView) replies(row(list, 0)).getChildAt(0)).getText().toString());
        assertTrue(noticesOnServer().contains("\"uname\":\"李四\",\"touid\":0,\"touname\":\"\",\"content\":\"收到\""));
    }

    @Test
    public void aMemberDeletesHisOwnReply() throws Exception { // J36
        publish("明早八点集合");
        // The member's reply is seeded on the server with touid 0 before the tab opens, so it
        // arrives with the first load.
        Trip.post("reply", "mid", firstMid(noticesOnServer()), "uid", memberId, "touid", "0", "content", "收到");
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        ListView list = list(tab.fragBaseFragments.get(0));
        // Clicking one's own reply opens a dialog that offers deletion.
        replies(row(list, 0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();

        Trip.await(() -> replies(row(list, 0)).getChildCount() == 0);
        // After the delete, the server lists the notice with an empty reply array.
        assertTrue(noticesOnServer().contains("\"reply\":[]"));
    }

    @Test
    public void aNoticePhotoOpensFullScreenAndATapClosesIt() throws Exception { // J37
        Trip.postPhoto("publishNotice", "photo0", "aid", "" + aid, "suid", leaderId, "content", "行程单",
                "isrealtime", "1", "stel", leaderTel, "fromleader", "1");
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        ListView list = list(tab.fragBaseFragments.get(0));
        ((ViewGroup) row(list, 0).findViewById(R.id.gl_notice_pictures)).getChildAt(0).performClick();

        // The photo click only records the viewer's intent, so the test builds the viewer from
        // that intent itself.
        Intent shown = shadowOf(tab).getNextStartedActivity();
        assertEquals(PhotoVPagerActivity.class.getName(), shown.getComponent().getClassName());
        PhotoVPagerActivity viewer = Robolectric.buildActivity(PhotoVPagerActivity.class, shown).setup().get();
        PhotoView photo = find(viewer.getWindow().getDecorView(), PhotoView.class);
        // The viewer loads the picture asynchronously; the tap is sent only once the drawable is
        // set.
        Trip.await(() -> photo.getDrawable() != null);
        photo.performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the given type, or null when none exists.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLeaderPublishesANoticeWithAPhotoAndSeesItListed() throws Exception { // J38
        MessageAtivity2 tab = openMessages(leaderTel, leaderId, "王导", 1, 3);
        // The publish button starts NoticeActivity for a result, and the test builds that screen
        // from the recorded intent.
        tab.findViewById(R.id.message_but_tz).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(tab).getNextStartedActivityForResult();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, asked.intent).setup().get();
        ((LinearLayout) notice.findViewById(R.id.edit_addpic)).getChildAt(0)
                .findViewById(R.id.my_fast_imageview).performClick();
        // Runs the due main-thread tasks so the picture source popup is showing before its content
        // view is read.
        idle(0);
        notice.sendPopup.getContentView().findViewById(R.id.album_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(notice).getNextStartedActivityForResult();
        // The album answer is a real temp file holding JPEG bytes, passed back as a file URI in
        // the result data.
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), Trip.jpeg());
        shadowOf(notice).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((EditText) notice.findViewById(R.id.contentEdit)).setText("下午自由活动");
        notice.findViewById(R.id.set_message).performClick();

        Trip.await(notice::isFinishing);
        // Separately built activities do not pass results to each other, so the composer's result
        // code is handed to the tab by hand; the list is then expected to reload and show the new
        // notice.
        shadowOf(tab).receiveResult(asked.intent, shadowOf(notice).getResultCode(), null);
        ListView list = list(tab.fragBaseFragments.get(0));
        Trip.await(() -> rows(list).getCount() == 1);
        assertEquals("下午自由活动", text(row(list, 0), R.id.tv_row_notice_content));
        // The stored notice must carry exactly one non-empty picture name in pics.
        assertTrue(noticesOnServer(), noticesOnServer().matches(".*\"pics\":\\[\"[^\"]+\"\\].*"));
    }

    /** A finger on a cell of the trip strip (HorizontalListView), at its place on the screen, lifted after hold ms. */
    private static void tap(View strip, int cell, long hold) {
        // Sends DOWN then UP at the cell's centre in screen coordinates, leaving the strip's own
        // touch handling to decide between tap and long press; a 100 by 80 cell at (20, 300) is
        // touched at (70, 340).
        View child = ((ViewGroup) strip).getChildAt(cell);
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock between DOWN and UP sets the press length: hold beyond the
        // long-press timeout gives a long press, and 50 ms gives a tap.
        idle(hold);
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + hold, MotionEvent.ACTION_UP, x, y, 0));
        // Waiting past the double-tap timeout lets any pending single-tap decision run and keeps
        // the next tap from counting as a second tap.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100);
    }

    /** The leader's message tab with its trip strip open. */
    private MessageAtivity2 openTripStrip() {
        logIn(leaderTel, leaderId, "王导", 1, 3);
        Intent group = new Intent().putExtra("aid", aid).putExtra("aname", "团").putExtra("leadername", "王导")
                .putExtra("isleader", 1).putExtra("type", 3);
        // The group screen is built first; later steps use its statics tripsetimgview and
        // messageTab.
        Robolectric.buildActivity(GroupDetailsActivity.class, group).setup();
        // Cleared after the group screen is built and before the tab opens; the tab is then
        // expected to show the trippp popup.
        AppData.IsShowTrip = false;
        MessageAtivity2 tab = openMessages(leaderTel, leaderId, "王导", 1, 3);
        Trip.await(() -> tab.trippp.isShowing());
        return tab;
    }

    /** Adds an album photo through the strip's "+" cell and waits until it is uploaded. */
    private static void addTripPhoto(MessageAtivity2 tab, View strip, int plusCell) throws Exception {
        // Taps the strip's "+" cell, which must open the photopp source popup.
        tap(strip, plusCell, 50);
        assertTrue(tab.photopp.isShowing());
        tab.photopp.getContentView().findViewById(R.id.album_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(tab).getNextStartedActivityForResult();
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), Trip.jpeg());
        shadowOf(tab).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Clears old toasts so the wait cannot match the success toast from an earlier upload.
        ShadowToast.reset();
        GroupDetailsActivity.tripsetimgview.findViewById(R.id.confirmBt).performClick();
        Trip.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLeaderAddsATripPhotoToTheEmptyStripAndDeletesItAgain() throws Exception { // J40
        MessageAtivity2 tab = openTripStrip();
        View strip = tab.trippp.getContentView().findViewById(R.id.tripphotolist);
        addTripPhoto(tab, strip, 0);

        // After one upload the itinerary holds exactly one picture name.
        assertTrue(Trip.post("getItineraryByAid", "aid", "" + aid).matches("\\{\"pics\":\\[\"[^\"]+\"\\]\\}"));
        ListAdapter shown = ((HorizontalListView) strip).getAdapter();
        // Two cells: the uploaded photo and the "+" cell after it, so the "+" moves from index 0
        // to 1.
        Trip.await(() -> shown.getCount() == 2);

        long longPress = ViewConfiguration.getLongPressTimeout() + 200;
        // A long press on cell 0, now the photo, asks for confirmation before deleting.
        tap(strip, 0, longPress);
        Dialog asked = ShadowAlertDialog.getLatestAlertDialog();
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trip.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"pics\":[]}", Trip.post("getItineraryByAid", "aid", "" + aid));
        // After the delete the strip is given a new adapter, and the reference kept in shown
        // becomes stale.
        Trip.await(() -> ((HorizontalListView) strip).getAdapter() != shown);
        tap(strip, 0, longPress);
        // Cell 0 is the "+" cell again, so a long press opens no new confirmation and the latest
        // alert is still the earlier one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == asked);
    }

    @Test
    public void theTripPhotoAskedForIsDeletedAfterAnotherDeleteReloadedTheStrip() throws Exception { // J40
        MessageAtivity2 tab = openTripStrip();
        View strip = tab.trippp.getContentView().findViewById(R.id.tripphotolist);
        addTripPhoto(tab, strip, 0);
        ListAdapter shown = ((HorizontalListView) strip).getAdapter();
        Trip.await(() -> shown.getCount() == 2);
        // With one photo in the strip the "+" cell is at index 1, and the second photo makes three
        // cells.
        addTripPhoto(tab, strip, 1);
        Trip.await(() -> shown.getCount() == 3);
        long longPress = ViewConfiguration.getLongPressTimeout() + 200;
        // The confirmation for the second photo is opened and kept aside; a second confirmation is
        // then opened for cell 0 and accepted first.
        tap(strip, 1, longPress);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        tap(strip, 0, longPress);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first delete reloads the strip to one photo plus the "+" cell.
        Trip.await(() -> shown.getCount() == 2);

        ShadowToast.reset();
        // Accepting the older confirmation after the reload must still delete the photo it was
        // opened for, which leaves the itinerary empty.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Trip.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"pics\":[]}", Trip.post("getItineraryByAid", "aid", "" + aid));
    }

    /**
     * Goes from the composer's record button to the scheduled-notice list and waits until it shows
     * the one notice the test scheduled.
     */
    private NoticeRecordActivity openScheduledNotices() {
        logIn(leaderTel, leaderId, "王导", 1, 3);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        notice.findViewById(R.id.message_gettext).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        NoticeRecordActivity record = Robolectric.buildActivity(NoticeRecordActivity.class, next).setup().get();
        ListView list = (ListView) record.findViewById(R.id.listview_times);
        Trip.await(() -> list.getAdapter().getCount() == 1);
        return record;
    }

    private static void deleteFirst(ListView list) {
        // The row's avatar opens an action dialog, and tv_dialog_action_show is the action the
        // tests use to delete.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_row_notice_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_action_show).performClick();
    }

    @Test
    public void aLeaderDeletesAScheduledNoticeBeforeItGoesOut() throws Exception { // J39
        // A read time far ahead keeps the notice scheduled, so it shows in the scheduled list and
        // not among sent notices.
        publish("周五晚宴", "isrealtime", "0", "readtime", "2099-01-01 08:00");
        ListView list = (ListView) openScheduledNotices().findViewById(R.id.listview_times);
        assertEquals("周五晚宴", text(list.getAdapter().getView(0, null, list), R.id.tv_row_notice_content));
        deleteFirst(list);

        Trip.await(() -> list.getAdapter().getCount() == 0);
        assertEquals("[]", Trip.post("getRegularNotice", "aid", "" + aid));
    }

    @Test
    public void aScheduledNoticeTheServerRefusesToDeleteStaysWithAMessage() throws Exception { // J39, F53
        publish("周五晚宴", "isrealtime", "0", "readtime", "2099-01-01 08:00");
        ListView list = (ListView) openScheduledNotices().findViewById(R.id.listview_times);
        // The notice is deleted on the server behind the list's back, so the app's own delete
        // request is refused.
        Trip.post("delRegularNotice", "id", firstMid(Trip.post("getRegularNotice", "aid", "" + aid)));
        deleteFirst(list);

        Trip.await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete must keep the row in the list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void reTappingTheMessageTabReloadsTheNotices() throws Exception { // J43
        logIn(memberTel, memberId, "李四", 0, 3);
        // Set false before the group screen is built, as the tab reload under test expects.
        GroupDetailsActivity.IsMessageLock = false;
        Intent group = new Intent().putExtra("aid", aid).putExtra("aname", "团").putExtra("leadername", "王导")
                .putExtra("isleader", 0).putExtra("type", 3);
        Robolectric.buildActivity(GroupDetailsActivity.class, group).setup();
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        idle(1000);
        ListView list = list(tab.fragBaseFragments.get(0));
        // Empty at first, so the single row counted later can only come from a reload.
        assertEquals(0, rows(list).getCount());
        publish("明早八点集合");

        // Clicking the group screen's message tab again must fetch the notice published after the
        // first load.
        GroupDetailsActivity.messageTab.performClick();
        Trip.await(() -> rows(list).getCount() == 1);
    }

    @Test
    public void replyInputRefusesEmptyOrLongTextAndAddressesAnotherMembersComment() throws Exception { // J35
        publish("明早八点集合");
        // The leader's reply is seeded so the member's click on it answers the leader.
        Trip.post("reply", "mid", firstMid(noticesOnServer()), "uid", leaderId, "touid", "0", "content", "早点睡");
        MessageAtivity2 tab = openMessages(memberTel, memberId, "李四", 0, 3);
        ListView list = list(tab.fragBaseFragments.get(0));
        replies(row(list, 0)).getChildAt(0).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = (EditText) input.findViewById(R.id.edittext);
        // The hint names the author of the clicked reply.
        assertEquals("回复 王导", field.getHint().toString());

        input.findViewById(R.id.confirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // new char[201] holds 201 null characters; replacing them gives 201 characters, one over
        // the limit, so the send is refused and the dialog stays open.
        field.setText(new String(new char[201]).replace('\0', '好'));
        input.findViewById(R.id.confirm).performClick();
        assertEquals("内容不能超过200个字", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        field.setText("好的");
        input.findViewById(R.id.confirm).performClick();
        Trip.await(() -> replies(row(list, 0)).getChildCount() == 2);
        // A reply to a reply reads "author回复target : text" and follows the seeded reply as the
        // second child.
        assertEquals("李四回复王导 : 好的", ((TextView) replies(row(list, 0)).getChildAt(1)).getText().toString());
        assertTrue(noticesOnServer().contains("\"touid\":" + leaderId + ",\"touname\":\"王导\",\"content\":\"好的\""));
        // No run of the repeated character on the server shows the 201-character text was never
        // sent.
        assertFalse(noticesOnServer().contains("好好"));
    }

    @Test
    public void onlyALeaderWithTextPublishesANotice() throws Exception { // J38
        MessageAtivity2 member = openMessages(memberTel, memberId, "李四", 0, 3);
        // A member's publish button is INVISIBLE, so the publish path is tested with the leader's
        // login.
        assertEquals(View.INVISIBLE, member.findViewById(R.id.message_but_tz).getVisibility());

        logIn(leaderTel, leaderId, "王导", 1, 3);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Sending with empty content must show a toast, keep the composer open and store nothing.
        notice.findViewById(R.id.set_message).performClick();
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(notice.isFinishing());
        assertEquals("[]", noticesOnServer());
    }
}
