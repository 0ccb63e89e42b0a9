/*
 * Robolectric tests of the group map screens, MapActivity with the Baidu map and
 * MapGoogleActivity, reached through the group details tab host and checked against the server.
 * Before each test, a leader and a member are registered in one group and the member's position is
 * uploaded. The static map state in AppData, MapActivity and MapGoogleActivity is also reset then,
 * so no test sees another's. openMap logs a user in, opens the group details and builds whichever
 * map class the map tab's intent names. sharedMap then turns sharing on and lets main-looper time
 * pass until the team is there. Tests click map controls and popups, then read markers, toasts,
 * dialogs, started intents and server replies.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    private String leaderTel, leaderId, memberTel, memberId;
    private int aid;
    /**
     * Kept so a test can drive the map's lifecycle after openMap, as leavingTheMapLetsItGo does
     * with pause, stop and destroy.
     */
    private ActivityController<? extends MapActivity> mapScreen;

    /** A leader and a member in one group; the member shares his position 39.91,116.40 (GCJ-02). */
    @Before
    public void groupWithAMemberOnTheMap() throws Exception {
        leaderTel = Trip.newPhone();
        leaderId = Trip.register(leaderTel, "secret1");
        memberTel = Trip.newPhone();
        memberId = Trip.register(memberTel, "secret1");
        // Trip.group is given the member's phone along with the leader's id; aid is the group id
        // used in later requests.
        aid = Trip.group(leaderId, memberTel);
        share(memberId, "39.91", "116.40");
        // The map switches, the gathering point, both static handlers and the team list are
        // statics, so they are reset before every test.
        AppData.SetOpenMap(false);
        AppData.SetOpenGoogleMap(false);
        AppData.Lat_jh = "";
        AppData.Lon_jh = "";
        MapActivity.handler = null;
        MapGoogleActivity.handler = null;
        MapActivity.mapmodel = new ArrayList<>();
    }

    private static void share(String uid, String lat, String lng) {
        // lat and lng go into the JSON unquoted, so they must be numeric text such as 39.91.
        Trip.ws(3, "{\"type\":\"login2\",\"uid\":\"" + uid + "\"}",
                "{\"type\":\"uploadLngLat_c\",\"uid\":\"" + uid + "\",\"lng\":" + lng + ",\"lat\":" + lat + "}");
    }

    /** Opens the group as the user logged in, taps the map tab and starts the activity that the tab holds. */
    private MapActivity openMap(String tel, String id, int isleader) throws Exception {
        AppData.SetMyLogin(true, tel, id, "");
        // isleader 1 opens the group as its leader and 0 as a member; aid is the group from setup.
        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("aid", aid).putExtra("aname", "团").putExtra("leadername", "领队")
                .putExtra("isleader", isleader).putExtra("type", 0).putExtra("messageNum", -10);
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, group).setup().get();
        // Clicking the map radio button switches the static tab host to the map tab, whose current
        // spec then holds the intent to build.
        details.findViewById(R.id.MainTabRadioMap).performClick();
        Intent tab = shadowOf(shadowOf(GroupDetailsActivity.tabHost).getCurrentTabSpec()).getContentAsIntent();
        // The intent's class name decides which map is built, MapGoogleActivity after
        // SetOpenGoogleMap(true) in these tests; asSubclass throws if the tab names a class that
        // is not a MapActivity.
        mapScreen = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(MapActivity.class), tab)
                .setup();
        return mapScreen.get();
    }

    /** Turns sharing on from the map and waits until the team arrived (the leader: until the member is drawn). */
    private MapActivity sharedMap(String tel, String id, int isleader) throws Exception {
        MapActivity map = openMap(tel, id, isleader);
        // map_go turns sharing on.
        map.findViewById(R.id.map_go).performClick();
        // A member waits only for the team list; a leader also waits for a marker carrying
        // memberIcon.
        awaitWithTime(() -> !MapActivity.mapmodel.isEmpty() && (isleader == 0 || markerWith(map, map.memberIcon) != null));
        return map;
    }

    /** Trip.await, with time passing as on a phone, so the maps' own team polling can make up for a missed reply. */
    private static void awaitWithTime(BooleanSupplier condition) {
        Trip.await(() -> {
            // Each poll moves the main looper on by 100 ms, running any delayed messages due by
            // then, before testing the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static Marker markerWith(MapActivity map, Object icon) {
        for (Overlay o : map.mBaiduMap.getOverlays()) {
            // Markers are matched by icon identity with ==, so the icon must be the very object
            // held in the map's field.
            if (o instanceof Marker && ((Marker) o).getIcon() == icon) {
                return (Marker) o;
            }
        }
        return null;
    }

    private static void assertAt(LatLng expected, LatLng actual, double tolerance) {
        // Latitude and longitude are checked separately, each within the same absolute tolerance
        // in degrees.
        assertEquals(expected.latitude, actual.latitude, tolerance);
        assertEquals(expected.longitude, actual.longitude, tolerance);
    }

    private static int indexOf(String uid) {
        for (int i = 0; i < MapActivity.mapmodel.size(); i++) {
            // uid is turned into text with String.valueOf before it is compared with the string id
            // from registration.
            if (String.valueOf(MapActivity.mapmodel.get(i).uid).equals(uid)) {
                return i;
            }
        }
        // Failing here names the missing id, instead of handing back an index that would open the
        // wrong row.
        throw new AssertionError("no " + uid + " in the team list");
    }

    @Test
    public void theLeaderTurnsTheMapOnAndSeesTheMember() throws Exception {
        MapActivity map = sharedMap(leaderTel, leaderId, 1);

        // The expected position goes through the map's own ToBaiDu, and 1e-9 leaves room only for
        // floating-point noise, so the marker must use exactly that conversion.
        assertAt(map.ToBaiDu(new LatLng(39.91, 116.40)), markerWith(map, map.memberIcon).getPosition(), 1e-9);
        assertAt(map.ToBaiDu(new LatLng(AppData.Lat, AppData.Lon)), markerWith(map, map.myIcon).getPosition(), 1e-9);
        assertEquals(View.GONE, map.findViewById(R.id.map_go_lay).getVisibility());
        assertTrue(AppData.IsOpenMap);

        MapActivity.sendhandlerMessage(105); // the team is redrawn
        MapActivity.sendhandlerMessage(4); // then the next fix of the own position comes
        // idle runs both posted messages in order; afterwards exactly one marker with myIcon may
        // remain, so a redraw followed by a position update must not draw the own marker twice.
        shadowOf(map.getMainLooper()).idle();
        assertEquals(1, map.mBaiduMap.getOverlays().stream()
                .filter(o -> o instanceof Marker && ((Marker) o).getIcon() == map.myIcon).count());
    }

    @Test
    public void leavingTheMapLetsItGo() throws Exception {
        sharedMap(leaderTel, leaderId, 1);

        // The destroy goes through the saved controller, and afterwards the static handler must be
        // null.
        mapScreen.pause().stop().destroy();

        assertNull(MapActivity.handler);
    }

    @Test
    public void theGoogleMapShowsTheMemberAndFollowsHimEverySixSeconds() throws Exception {
        AppData.SetOpenGoogleMap(true);
        MapGoogleActivity map = (MapGoogleActivity) openMap(leaderTel, leaderId, 1);
        map.findViewById(R.id.map_go).performClick();
        // The member's entry keeps lat as text, so it is compared as the string 39.91.
        awaitWithTime(() -> map.mList.size() == 1 && "39.91".equals(map.mList.get(0).lat));
        MapGoogleActivity.MapDao page = new MapGoogleActivity.MapDao(map);
        int counted = page.getDataSize(); // the page starts drawing the markers

        // The member moves; six seconds of main-looper time let the page's own polling fetch the
        // new position.
        share(memberId, "39.95", "116.45");
        shadowOf(map.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Trip.await(() -> map.mList.size() == 1 && "39.95".equals(map.mList.get(0).lat));
        assertEquals("39.91", page.getItemLat(counted - 1)); // and reads on the markers that it counted
    }

    @Test
    public void theMemberListCentresTheMapOnAMemberAndShowsHisCard() throws Exception {
        MapActivity map = sharedMap(leaderTel, leaderId, 1);
        map.findViewById(R.id.showteamnamepp).performClick();
        // The team list sits in the mapteamnamepp popup that showteamnamepp opens.
        ListView list = map.mapteamnamepp.getContentView().findViewById(R.id.lsv_teams);

        int row = indexOf(memberId);
        // The row view comes straight from the adapter and is passed to performItemClick with its
        // index as both position and id, like a tap on that row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        // The map's centre becomes the member's position after conversion.
        assertAt(map.ToBaiDu(new LatLng(39.91, 116.40)), map.mBaiduMap.getMapStatus().target, 1e-9);
        assertTrue(map.mapteampp.isShowing());
        assertEquals(memberTel, ((TextView) map.mapteampp.getContentView().findViewById(R.id.contact_tell)).getText().toString());
    }

    @Test
    public void theLeaderAsksAMemberWithoutPositionToShareIt() throws Exception {
        // The third user is added and agrees to join but never shares a position.
        String tel = Trip.newPhone();
        String id = Trip.register(tel, "secret1");
        Trip.post("addMembers", "aid", aid + "", "tels", tel, "leadername", "领队");
        Trip.post("agreeJoin", "aid", aid + "", "tel", tel);
        MapActivity map = sharedMap(leaderTel, leaderId, 1);
        map.findViewById(R.id.showteamnamepp).performClick();
        ListView list = map.mapteamnamepp.getContentView().findViewById(R.id.lsv_teams);
        // indexOf locates this user's row by id, so the row order in mapmodel does not matter.
        View row = list.getAdapter().getView(indexOf(id), null, list);

        // Tapping the name opens a confirm dialog, and its positive button sends the request.
        row.findViewById(R.id.team_name).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Trip.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLeaderSetsTheGatheringPointAtTheCrosshairAndDeletesIt() throws Exception {
        MapActivity map = sharedMap(leaderTel, leaderId, 1);
        LatLng crosshair = new LatLng(39.93, 116.42);
        // The map is centred on this point first, since the gathering point is set where the map
        // is centred.
        map.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(crosshair));
        map.findViewById(R.id.map_add).performClick();
        // The llayout_dianxi entry of movepp is clicked, then the main looper is idled so its
        // posted work runs before map_btn_setwc is clicked.
        map.movepp.getContentView().findViewById(R.id.llayout_dianxi).performClick();
        shadowOf(map.getMainLooper()).idle();
        map.findViewById(R.id.map_btn_setwc).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Trip.await(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tolerance is looser here, 1e-5, because the point is read from the map's centre
        // rather than from a ToBaiDu call.
        assertAt(crosshair, markerWith(map, map.dianIcon).getPosition(), 1e-5);
        // Asked for as the member, the server's reply must contain the same latitude text that the
        // app saved in AppData.Lat_jh.
        String point = Trip.ws(9, "{\"type\":\"login2\",\"uid\":\"" + memberId + "\"}",
                "{\"type\":\"getditu\",\"aid\":" + aid + ",\"uid\":\"" + memberId + "\"}");
        assertTrue(point, point.contains("\"lat\":\"" + AppData.Lat_jh + "\""));

        map.findViewById(R.id.map_add).performClick();
        map.movepp.getContentView().findViewById(R.id.llayout_del).performClick();
        Trip.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, markerWith(map, map.dianIcon));
    }

    @Test
    public void aMemberIsGuidedToTheGatheringPoint() throws Exception {
        // External storage is reported as mounted, so any code on this path that checks it finds
        // it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The leader uploads the gathering point at 39.92, 116.41 before the member opens the map.
        Trip.ws(8, "{\"type\":\"login2\",\"uid\":\"" + leaderId + "\"}",
                "{\"type\":\"uploadMeeting_c\",\"aid\":\"" + aid + "\",\"lng\":\"116.41\",\"lat\":\"39.92\"}");
        AppData.SetMyLogin(true, memberTel, memberId, "");
        // MainActivity is set up as the member before the map screen is built.
        Robolectric.buildActivity(MainActivity.class).setup();
        MapActivity map = sharedMap(memberTel, memberId, 0);
        // The test waits until the uploaded point has reached AppData.Lat_jh.
        Trip.await(() -> "39.92".equals(AppData.Lat_jh));

        map.findViewById(R.id.map_add).performClick();
        map.mapnavigationpp.getContentView().findViewById(R.id.llayout_dianxi).performClick();
        shadowOf(map.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The guide starts some time after the confirm click, so the test peeks without taking the
        // intent until one is queued, then takes it.
        Trip.await(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent guide = shadowOf(map).getNextStartedActivity();
        assertEquals(BNDemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The started intent must carry the mapbundle extra.
        assertNotNull(guide.getSerializableExtra("mapbundle"));
    }

    @Test
    public void withoutAGatheringPointTheMemberIsToldThereIsNone() throws Exception {
        // No gathering point was uploaded and setup cleared Lat_jh, so the member's navigation
        // entry has no point to use.
        MapActivity map = sharedMap(memberTel, memberId, 0);

        map.findViewById(R.id.map_add).performClick();
        map.mapnavigationpp.getContentView().findViewById(R.id.llayout_dianxi).performClick();
        shadowOf(map.getMainLooper()).idle();

        // The toast is checked right after idling, with no wait on the server.
        assertEquals("导游暂未设置集合点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMemberOnTheGoogleMapLetsTheLeaderWriteToHim() throws Exception {
        AppData.SetOpenGoogleMap(true);
        MapGoogleActivity map = (MapGoogleActivity) openMap(leaderTel, leaderId, 1);
        map.findViewById(R.id.map_go).performClick();
        awaitWithTime(() -> map.mList.size() == 1);

        // A new MapDao for this map clicks the first marker, index 0, which the wait above made
        // sure exists.
        new MapGoogleActivity.MapDao(map).onMarkerClicked(0);
        shadowOf(map.getMainLooper()).idle();
        map.mapteampp.getContentView().findViewById(R.id.in_contact_map_button).performClick();
        shadowOf(map.getMainLooper()).idle();
        // The latest dialog is the text input opened by the contact button.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("到集合点来");
        input.findViewById(R.id.confirm).performClick();

        Trip.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhotoPickedForANoticeOpensFullSizeWhenTapped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppData.SetMyLogin(true, leaderTel, leaderId, "");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewGroup slots = notice.findViewById(R.id.edit_addpic);
        slots.getChildAt(0).findViewById(R.id.my_fast_imageview).performClick();
        shadowOf(notice.getMainLooper()).idle();
        notice.sendPopup.getContentView().findViewById(R.id.album_photo).performClick();
        Intent album = shadowOf(notice).getNextStartedActivityForResult().intent;
        // A 40 by 30 PNG is written to a temporary file and returned through receiveResult as the
        // answer to the album intent the popup started.
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is matched to the album intent, so the notice screen takes it as the picked
        // photo.
        shadowOf(notice).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The same slot now holds the picked photo, so clicking it again opens PhotoActivity.
        slots.getChildAt(0).findViewById(R.id.my_fast_imageview).performClick();

        Intent preview = shadowOf(notice).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, preview).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) photo.findViewById(R.id.photo_parent)).getChildAt(0);
        // The photo is shown some time after setup, so the test waits for the ImageView's
        // drawable.
        Trip.await(() -> shown.getDrawable() != null);
    }

    @Test
    public void turningTheMapOffStopsSharingAndClearsIt() throws Exception {
        MapActivity map = sharedMap(leaderTel, leaderId, 1);

        // map_mapkgimg turns sharing off; the overlays, the map_go_lay panel and the flag are
        // checked right after the click, with no wait.
        map.findViewById(R.id.map_mapkgimg).performClick();

        assertTrue(map.mBaiduMap.getOverlays().isEmpty());
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_go_lay).getVisibility());
        assertTrue(!AppData.IsOpenMap);
        // The server's copy changes later, so the member's query is repeated until it lists the
        // leader with empty lng and lat.
        Trip.await(() -> Trip.ws(4, "{\"type\":\"login2\",\"uid\":\"" + memberId + "\"}",
                "{\"type\":\"getditu\",\"aid\":" + aid + ",\"uid\":\"" + memberId + "\"}")
                .contains("\"tel\":\"" + leaderTel + "\",\"name\":\"\",\"lng\":\"\",\"lat\":\"\""));
    }

    @Test
    public void turningTheGoogleMapOffStopsSharingAndClearsIt() throws Exception {
        AppData.SetOpenGoogleMap(true);
        MapGoogleActivity map = (MapGoogleActivity) openMap(leaderTel, leaderId, 1);
        map.findViewById(R.id.map_go).performClick();
        awaitWithTime(() -> map.mList.size() == 1);

        map.findViewById(R.id.map_mapkgimg).performClick();

        assertTrue(map.mList.isEmpty());
        // On MapGoogleActivity the markers are cleared by loading the clearMarker script into its
        // web view, which shows as that view's last loaded URL.
        assertEquals("javascript:clearMarker()", shadowOf(map.map).getLastLoadedUrl());
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_go_lay).getVisibility());
        assertTrue(!AppData.IsOpenMap);
    }
}
