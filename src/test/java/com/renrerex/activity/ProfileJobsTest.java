/*
 * Drives the profile tab and the screens it opens under Robolectric, against the test server
 * through Trip. Each test registers a user and sets the AppData login and flags. It then builds
 * MainActivity so its static tab host exists, builds the profile from the intent of tab "2", and
 * keeps the controller in profile for later lifecycle steps. Screens opened from the profile are
 * built by open from the intent that the click recorded. Results are checked through toasts,
 * views, AppData values, login replies and websocket answers.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The profile tab (MyActivity, tab "2" of MainActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The registered user's phone number and server id, used by logIn and sharedPosition.
     */
    private String tel;
    private String id;
    /**
     * Kept so a test can pause and resume the profile to make it refresh.
     */
    private ActivityController<MyActivity> profile;

    /** A registered user, logged in, opens the home and the profile tab that it holds. */
    private MyActivity openProfile(String name) throws Exception {
        return openProfileAs(Trip.newPhone(), name);
    }

    private MyActivity openProfileAs(String phone, String name) throws Exception {
        tel = phone;
        id = Trip.register(tel, "secret1");
        Trip.post("modifyName", "uid", id, "name", name);
        AppData.SetMyLogin(true, tel, id, name);
        // Every test starts with certificate state 0 and both map switches off.
        AppData.SetIsCertificates(0);
        AppData.SetOpenMap(false);
        AppData.SetOpenGoogleMap(false);
        // MainActivity is built first because its static tabHost holds the spec for tab "2".
        Robolectric.buildActivity(MainActivity.class).setup();
        // The intent the tab host would launch for the profile tab, checked to name MyActivity.
        Intent tab = shadowOf(shadowOf(MainActivity.tabHost).getSpecByTag("2")).getContentAsIntent();
        assertEquals(MyActivity.class.getName(), tab.getComponent().getClassName());
        profile = Robolectric.buildActivity(MyActivity.class, tab).setup();
        return profile.get();
    }

    /** Clicks the view and builds the screen that the click started, after checking its class. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> next) {
        // The click must have started an activity; if it started none, the test fails on the
        // intent read below.
        from.findViewById(viewId).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private String logIn(String password) throws Exception {
        // Logs in with device type 1 and a token and returns the raw reply, which tests search for
        // status, name or certificate.
        return Trip.post("login", "tel", tel, "password", password, "dtype", "1", "dtoken", "t");
    }

    /** The position the server keeps for this user, as the leader of his own group sees it on the map. */
    private String sharedPosition(int aid) {
        // Sends a login2 message and then getditu for the group; the reply's last lng/lat pair is
        // returned as "lat,lng".
        String team = Trip.ws(4, "{\"type\":\"login2\",\"uid\":\"" + id + "\"}",
                "{\"type\":\"getditu\",\"aid\":\"" + aid + "\",\"uid\":\"" + id + "\"}");
        // The leading greedy .* makes the last pair match, so "lng":"116.3","lat":"39.9" gives
        // "39.9,116.3" and empty values give ","; without a match the reply comes back unchanged.
        return team.replaceAll(".*\"lng\":\"([^\"]*)\",\"lat\":\"([^\"]*)\".*", "$2,$1");
    }

    @Test
    public void theProfileShowsTheUserAndHisPendingInvitations() throws Exception {
        String leader = Trip.newPhone();
        String leaderId = Trip.register(leader, "secret1");
        // A group with only the leader, so the invitation below is the user's only one.
        String aid = String.valueOf(Trip.group(leaderId));
        String me = Trip.newPhone();
        // The invitation goes to the phone number before that user registers, and the profile must
        // still count it.
        Trip.post("addMembers", "aid", aid, "tels", me, "leadername", "领队");

        MyActivity my = openProfileAs(me, "李四");
        TextView invitations = (TextView) my.findViewById(R.id.my_groupsize_tv);
        // The badge turns visible once the invitations have loaded.
        Trip.await(() -> invitations.getVisibility() == View.VISIBLE);

        assertEquals("1", invitations.getText().toString());
        assertEquals("0", text(my, R.id.my_dyzfen));
        assertEquals(me, text(my, R.id.my_tel));
        assertEquals("李四", text(my, R.id.my_name));
        // The name cell holds the last character of the name.
        assertEquals("四", text(my, R.id.my_nametou));
    }

    private static boolean showsTip(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // True when the topmost child on the decor view is a v instance.
        return decor.getChildAt(decor.getChildCount() - 1) instanceof com.a.a.a.v;
    }

    @Test
    public void theVerificationTipShowsOnTheFirstVisitOnly() throws Exception {
        MyActivity first = openProfile("王五");
        assertTrue(showsTip(first));
        Intent tab = shadowOf(shadowOf(MainActivity.tabHost).getSpecByTag("2")).getContentAsIntent();
        // A second profile built in the same test from the same tab intent must not show the tip.
        assertFalse(showsTip(Robolectric.buildActivity(MyActivity.class, tab).setup().get()));
    }

    @Test
    public void aLoggedInUserChangesHisPassword() throws Exception {
        MyActivity my = openProfile("王五");
        MyDetailsActivity details = open(my, R.id.my_details, MyDetailsActivity.class);
        UserPsswordDo change = open(details, R.id.details_uploadpwd, UserPsswordDo.class);
        ((EditText) change.findViewById(R.id.password1)).setText("newpass2");
        ((EditText) change.findViewById(R.id.password2)).setText("newpass2");

        change.findViewById(R.id.password_do_go).performClick();
        Trip.await(() -> toasted("密码修改成功"));

        assertTrue(change.isFinishing());
        // The new password is accepted by the server.
        assertTrue(logIn("newpass2").contains("\"status\":1"));
    }

    @Test
    public void theNewPasswordMustBeLongEnoughAndTypedTwiceAlike() throws Exception {
        MyActivity my = openProfile("王五");
        UserPsswordDo change = open(open(my, R.id.my_details, MyDetailsActivity.class),
                R.id.details_uploadpwd, UserPsswordDo.class);
        EditText first = (EditText) change.findViewById(R.id.password1);
        EditText second = (EditText) change.findViewById(R.id.password2);
        // Five characters, one under the six-character minimum.
        first.setText("12345");
        second.setText("12345");
        change.findViewById(R.id.password_do_go).performClick();
        assertTrue(toasted("密码不能小于六位!"));
        first.setText("newpass2");
        second.setText("newpass3");
        change.findViewById(R.id.password_do_go).performClick();
        assertTrue(toasted("两次输入密码不一致!"));

        assertFalse(change.isFinishing());
        // The old password still works, so neither refused attempt reached the server.
        assertTrue(logIn("secret1").contains("\"status\":1"));
    }

    @Test
    public void aNewRealNameIsSavedAndShownOnTheProfile() throws Exception {
        MyActivity my = openProfile("王五");
        MyDetailsActivity details = open(my, R.id.my_details, MyDetailsActivity.class);
        details.findViewById(R.id.details_uploadname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("赵六");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Trip.await(() -> toasted("修改姓名成功"));
        // Pausing and resuming makes the profile show the saved name.
        profile.pause().resume();

        assertEquals("赵六", text(my, R.id.my_name));
        assertTrue(logIn("secret1").contains("\"name\":\"赵六\""));
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        MyActivity my = openProfile("王五");
        MyDetailsActivity details = open(my, R.id.my_details, MyDetailsActivity.class);
        details.findViewById(R.id.details_uploadname).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread tasks so whatever the click posted has run before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(toasted("姓名不能为空"));
        // The locally stored name is unchanged as well as the server's.
        assertEquals("王五", AppData.Uname);
        assertTrue(logIn("secret1").contains("\"name\":\"王五\""));
    }

    /** Picks album photo n into the upload screen's last, empty slot, through the photo source popup. */
    private static void pickPhoto(MyDetailsDyzActivity upload, int n) throws Exception {
        // Clicks the picture in the grid's last cell, which is the empty add slot.
        ViewGroup slots = (ViewGroup) upload.findViewById(R.id.photo_GridView);
        slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.my_fast_imageview).performClick();
        // Lets the source popup show before it is looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(source.isShowing());
        source.getContentView().findViewById(R.id.album_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A distinct content URI for each n, each served with the same JPEG bytes by the shadow
        // content resolver.
        Uri photo = Uri.parse("content://media/external/images/media/" + n);
        byte[] jpeg = Trip.jpeg();
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void aGuideUploadsHisCertificatePhotoForReview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyActivity my = openProfile("王五");
        MyDetailsDyzActivity upload = open(my, R.id.my_todyz, MyDetailsDyzActivity.class);

        pickPhoto(upload, 7);
        // One photo plus the empty slot makes two cells.
        assertEquals(2, ((ViewGroup) upload.findViewById(R.id.photo_GridView)).getChildCount());

        upload.findViewById(R.id.my_sm_set).performClick();
        Trip.await(() -> toasted("上传成功,等待审核"));

        assertEquals("资料审核中", text(upload, R.id.dyz_tv1));
        // -1 is the under-review state, matching the review text and the certificate value in the
        // login reply.
        assertEquals(-1, AppData.IsCertificates);
        assertTrue(logIn("secret1").contains("\"certificate\":-1"));
    }

    @Test
    public void allTenCertificatePhotosAreUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyActivity my = openProfile("王五");
        MyDetailsDyzActivity upload = open(my, R.id.my_todyz, MyDetailsDyzActivity.class);
        for (int i = 0; i < 10; i++) {
            pickPhoto(upload, i);
        }
        // Ten picks give ten cells, so no empty slot follows the tenth photo.
        assertEquals(10, ((ViewGroup) upload.findViewById(R.id.photo_GridView)).getChildCount());

        upload.findViewById(R.id.my_sm_set).performClick();
        Trip.await(() -> toasted("上传成功,等待审核"));

        // The server holds ten certificate photos for this phone number.
        assertEquals(10, Trip.certificates(tel));
    }

    @Test
    public void aVerifiedGuideCannotUploadAgain() throws Exception {
        MyActivity my = openProfile("王五");
        // Set after the profile is built; both upload entry points must then refuse with the
        // verified toast.
        AppData.SetIsCertificates(1);
        my.findViewById(R.id.my_todyz).performClick();
        assertTrue(toasted("导游身份已验证"));
        MyDetailsActivity details = open(my, R.id.my_details, MyDetailsActivity.class);
        details.findViewById(R.id.details_uploaddyz).performClick();
        assertTrue(toasted("导游身份已验证"));

        // With state -1 the upload screen opens, but its send button is hidden.
        AppData.SetIsCertificates(-1);
        MyDetailsDyzActivity pending = open(details, R.id.details_uploaddyz, MyDetailsDyzActivity.class);
        assertEquals(View.GONE, pending.findViewById(R.id.my_sm_set).getVisibility());
        assertEquals("资料审核中", text(pending, R.id.dyz_tv1));
    }

    @Test
    public void turningLocationSharingOnAndOffShowsOrHidesTheUserOnTheMap() throws Exception {
        MyActivity my = openProfile("王五");
        int aid = Trip.group(id);

        my.findViewById(R.id.my_mapkg).performClick();
        // Waits until the latitude part is non-empty, so the shared position has reached the
        // server.
        Trip.await(() -> !sharedPosition(aid).startsWith(","));
        assertTrue(AppData.IsOpenMap);

        my.findViewById(R.id.my_mapkg).performClick();
        // "," means both values are empty, so the position was withdrawn.
        Trip.await(() -> sharedPosition(aid).equals(","));
        assertFalse(AppData.IsOpenMap);
    }

    @Test
    public void theGoogleMapSwitchAlsoSharesTheLocationAndOpensGroupsOnTheGoogleMap() throws Exception {
        MyActivity my = openProfile("王五");
        int aid = Trip.group(id);

        // The Google map switch turns sharing on as well.
        my.findViewById(R.id.my_mapkg_google).performClick();
        assertTrue(AppData.IsOpenMap);
        assertTrue(AppData.IsOpenGoogleMap);

        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("aid", aid).putExtra("aname", "团").putExtra("leadername", "王五")
                .putExtra("isleader", 1).putExtra("type", 1).putExtra("messageNum", 0);
        Robolectric.buildActivity(GroupDetailsActivity.class, group).setup();
        // With the Google map flag on, tab "3" of the group screen launches MapGoogleActivity.
        Intent map = shadowOf(shadowOf(GroupDetailsActivity.tabHost).getSpecByTag("3")).getContentAsIntent();
        assertEquals(MapGoogleActivity.class.getName(), map.getComponent().getClassName());
    }

    @Test
    public void turningSharingOffAlsoTurnsTheGoogleMapOff() throws Exception {
        MyActivity my = openProfile("王五");
        my.findViewById(R.id.my_mapkg_google).performClick();
        // Turning sharing off clears the Google map flag too.
        my.findViewById(R.id.my_mapkg).performClick();
        assertFalse(AppData.IsOpenMap);
        assertFalse(AppData.IsOpenGoogleMap);
    }

    @Test
    public void theFunctionIntroShowsItsPicture() throws Exception {
        MyActivity my = openProfile("王五");
        MyFunctionActivity intro = open(my, R.id.my_js, MyFunctionActivity.class);
        ImageView picture = (ImageView) intro.findViewById(R.id.functions);
        // Stops waiting on either a drawable or any toast, so a failed load ends the wait and the
        // next assert fails.
        Trip.await(() -> picture.getDrawable() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void theContactScreenSavesTheWeChatPicture() throws Exception {
        MyActivity my = openProfile("王五");
        ContactActivity contact = open(my, R.id.my_fk, ContactActivity.class);
        contact.findViewById(R.id.contact_tv).performClick();

        String shown = ShadowToast.getTextOfLatestToast();
        // Takes the path between the toast's fixed prefix and suffix; if the toast has another
        // form, the whole text is kept and the file check fails.
        String path = shown.replaceAll("^图片已保存至(.*)请不用重复保存$", "$1");
        assertTrue(shown, new File(path).length() > 0);
    }

    @Test
    public void theFirstBackOnTheProfileOnlyWarnsBeforeExit() throws Exception {
        MyActivity my = openProfile("王五");
        // The first back is consumed: onKeyDown returns true and the screen stays open.
        assertTrue(my.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(toasted("再按一次退出程序"));
        assertFalse(my.isFinishing());
    }
}
