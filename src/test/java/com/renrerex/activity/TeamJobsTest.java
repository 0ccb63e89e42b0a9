/*
 * Robolectric tests that drive the team tab of a group against the server reached through Trip,
 * covering listing, adding, removing, appointing, sub-grouping, leaving, disbanding, calling,
 * messaging and the QR code. Each test logs users in, builds a group, opens TeamActivity through
 * startTeam or openTeam, clicks menu entries, rows and dialogs, then checks toasts, dialogs and
 * the member list the server returns. startTeam must build GroupDetailsActivity before
 * TeamActivity because the team intent is read from the static tabHost that activity fills. The
 * row, find, latestPopup and logIn helpers come from GroupJobsTest.
 */
package com.renrerex.activity;

import static com.renrerex.activity.GroupJobsTest.find;
import static com.renrerex.activity.GroupJobsTest.latestPopup;
import static com.renrerex.activity.GroupJobsTest.logIn;
import static com.renrerex.activity.GroupJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    /**
     * Set by every startTeam so a test can later check the group screen itself, as the leave test
     * does with isFinishing.
     */
    private GroupDetailsActivity details;

    /** Opens the group as a group card does, then starts its team tab as the tab host holds it; waits for the row of tel. */
    private TeamActivity openTeam(int aid, int isleader, String tel) {
        // The member list fills after setup returns, so the row for tel is awaited before any
        // caller reads rows.
        TeamActivity team = startTeam(aid, isleader);
        Trip.await(() -> row(members(team), tel) != null);
        return team;
    }

    private TeamActivity startTeam(int aid, int isleader) {
        // isadd is static, so it outlives each activity; clearing it keeps a value left by an
        // earlier test from reaching this start.
        TeamActivity.isadd = false;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("aname", "团").putExtra("aid", aid).putExtra("leadername", "李领队")
                .putExtra("messageNum", -10).putExtra("isleader", isleader).putExtra("type", 5);
        // Built first because building it fills the static GroupDetailsActivity.tabHost that the
        // next line reads.
        details = Robolectric.buildActivity(GroupDetailsActivity.class, open).setup().get();
        // Takes the content intent of the tab tagged "1" and builds TeamActivity from it, so the
        // team screen gets the same extras the tab would give it.
        Intent tab = shadowOf(shadowOf(GroupDetailsActivity.tabHost).getSpecByTag("1")).getContentAsIntent();
        return Robolectric.buildActivity(TeamActivity.class, tab).setup().get();
    }

    private static ListView members(TeamActivity team) {
        // The member list is a pull-to-refresh wrapper; rows are looked up in its inner ListView.
        return team.mExpandList.getRefreshableView();
    }

    /** Taps an entry of the menu behind the team screen's top-right button. */
    private static void menu(TeamActivity team, int entry) {
        // The click must come first: latestPopup only finds the menu once top_add has shown it.
        team.findViewById(R.id.top_add).performClick();
        latestPopup().getContentView().findViewById(entry).performClick();
    }

    /**
     * Returns the raw listMember reply as the leader sees it; tests search it with contains or a
     * regex.
     */
    private static String members(String aid, String leaderId) throws Exception {
        return Trip.post("listMember", "aid", aid, "userid", leaderId);
    }

    private static void confirm() {
        // Accepts any latest alert dialog, so an older dialog still on record would also satisfy
        // it; the disband test waits for a new one before calling this.
        Trip.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theTeamTabListsMembersAndThoseNotYetJoined() throws Exception {
        // From how the result is used, index 0 is the phone number shown on the member row and
        // index 1 is the user id sent as userid.
        String[] joined = logIn("王游客");
        String invited = Trip.newPhone();
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], joined[0]);
        // The invited number has no account here, so its row is expected to read 尚未入群 ("not yet in
        // the group").
        Trip.post("addMembers", "aid", "" + aid, "tels", invited, "leadername", "李领队");

        TeamActivity team = openTeam(aid, 1, invited);

        assertNotNull(find(row(members(team), joined[0]), "王游客"));
        assertNotNull(find(row(members(team), invited), "尚未入群"));
    }

    @Test
    public void aMemberListThatFailedToLoadSaysSoAndStopsLoading() throws Exception {
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1]);

        // The whole start runs inside Trip.offline, so the member request fails.
        Trip.offline(() -> {
            TeamActivity team = startTeam(aid, 1);
            // Captured right after start so the check below is on the loading dialog, not on one
            // shown later.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Waits for the toast 网络请求出错 ("network request error"); only then are the dialog and
            // the refresh state checked.
            Trip.await(() -> "网络请求出错".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());
            assertFalse(team.mExpandList.isRefreshing());
        });
    }

    @Test
    public void theLeaderAddsAMemberByPhoneAndTextsAnInvitation() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        TeamActivity team = openTeam(aid, 1, member[0]);
        menu(team, R.id.group_add_menu);
        // Robolectric records the started intent but does not launch it, so the add screen is
        // built from that intent by hand.
        TeamAddActivity add = Robolectric.buildActivity(TeamAddActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        String tel = Trip.newPhone();

        ((EditText) add.addteamviews.get(0).findViewById(R.id.edittext)).setText(tel);
        // The add screen is expected to append a second input row once the first holds text; the
        // send button is pressed only after that.
        Trip.await(() -> add.addteamviews.size() == 2);
        add.addteamviews.get(0).findViewById(R.id.llayout_send).performClick();
        // The send press opens a confirmation dialog; dialog_sure is awaited before it is tapped.
        Trip.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        Trip.await(() -> add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The shadow SmsManager records the last text sent, so its destination must be the number
        // just added.
        assertEquals(tel, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(members("" + aid, leader[1]).contains(tel));
    }

    @Test
    public void anInvalidNumberIsRefusedBeforeAnyTextIsSent() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        TeamActivity team = openTeam(Trip.group(leader[1], member[0]), 1, member[0]);
        menu(team, R.id.group_add_menu);
        TeamAddActivity add = Robolectric.buildActivity(TeamAddActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();

        ((EditText) add.addteamviews.get(0).findViewById(R.id.edittext)).setText("23456789012");
        Trip.await(() -> add.addteamviews.size() == 2);
        add.addteamviews.get(0).findViewById(R.id.llayout_send).performClick();
        Trip.await(() -> "手机号输入不合法".equals(ShadowToast.getTextOfLatestToast()));

        // The same dialog as before the press means no confirmation dialog opened, so nothing was
        // sent.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void theLeaderRemovesAMember() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0], Trip.newPhone());
        TeamActivity team = openTeam(aid, 1, member[0]);

        // The remove menu makes team_img_remove appear on each row; the icon is awaited before it
        // is clicked.
        menu(team, R.id.group_remove_menu);
        Trip.await(() -> row(members(team), member[0]).findViewById(R.id.team_img_remove).getVisibility() == View.VISIBLE);
        row(members(team), member[0]).findViewById(R.id.team_img_remove).performClick();
        confirm();

        Trip.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(members("" + aid, leader[1]).contains(member[0]));
        // The row disappears only after the list reloads, so this is awaited rather than asserted.
        Trip.await(() -> row(members(team), member[0]) == null);
    }

    @Test
    public void aReusedRowOfSomeoneNotYetJoinedKeepsNoLetterForTheMemberItShowedBefore() throws Exception {
        String[] member = logIn("王游客");
        String invited = Trip.newPhone();
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        Trip.post("addMembers", "aid", "" + aid, "tels", invited, "leadername", "李领队");
        TeamActivity team = openTeam(aid, 1, invited);
        // The invited row's position is taken from team.models; openTeam already waited for that
        // row, so the loop finds it before running past the list.
        int position = 0;
        while (!team.models.get(position).tel.equals(invited)) {
            position++;
        }
        Dialog before = ShadowDialog.getLatestDialog();

        // Passing the member's row as convertView mimics ListView recycling a row that showed a
        // joined member.
        View reused = team.teamadapter.getView(position, row(members(team), member[0]), members(team));
        reused.findViewById(R.id.team_img_select).performClick();
        // Runs posted work so a dialog opened by the tap would be on record before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() == before);

        team.models.get(position).delete = true; // a row that the list shows as the add cell
        View addCell = team.teamadapter.getView(position, null, members(team));
        // The flag is restored before the add cell is handed back as convertView, so the row must
        // switch from add cell back to an invited row.
        team.models.get(position).delete = false;
        assertNotNull(find(team.teamadapter.getView(position, addCell, members(team)), "尚未入群"));
    }

    @Test
    public void aMemberSeesTheNumbersOfOtherMembersMasked() throws Exception {
        String[] leader = logIn("李领队");
        String other = Trip.newPhone();
        String[] member = logIn("王游客");
        int aid = Trip.group(leader[1], member[0], other);
        Trip.post("addMembers", "aid", "" + aid, "tels", "5551234", "leadername", "李领队");

        // isleader 0 opens the tab as an ordinary member.
        TeamActivity team = openTeam(aid, 0, member[0]);

        // Worked example: other = "13812345678" gives "138" + "****" + "5678", the first three
        // digits, four stars, then the digits from index 7.
        assertNotNull(row(members(team), other.substring(0, 3) + "****" + other.substring(7)));
        // For the seven-digit "5551234", the same rule gives "555****", since nothing follows
        // index 7.
        assertNotNull(row(members(team), "555****"));
    }

    @Test
    public void multiSelectChecksTheMembersItCountsAndNotTheViceLeader() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        String vice = Trip.newPhone();
        int aid = Trip.group(leader[1], member[0], Trip.newPhone(), vice);
        // Appoints the vice number before the tab opens, so the list shows it as vice leader.
        Trip.post("addViceleader", "aid", "" + aid, "tels", vice);
        TeamActivity team = openTeam(aid, 1, member[0]);

        // group_change_menu turns on multi-select; check icons are awaited before top_quanbu
        // selects all.
        menu(team, R.id.group_change_menu);
        Trip.await(() -> row(members(team), member[0]).findViewById(R.id.team_img_check).getVisibility() == View.VISIBLE);
        team.findViewById(R.id.top_quanbu).performClick();
        // Of the three numbers added besides the leader, the vice leader is left out, so the count
        // reads 2/2.
        Trip.await(() -> "2/2".equals(team.tvname.getText().toString()));

        // After all are selected the button reads 重置 ("reset"), and the remove icon stays hidden
        // in this mode.
        assertEquals("重置", team.selectAllButton.getText().toString());
        assertEquals(View.GONE, row(members(team), member[0]).findViewById(R.id.team_img_remove).getVisibility());
    }

    @Test
    public void theLeaderAppointsAViceLeader() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        TeamActivity team = openTeam(aid, 1, member[0]);
        menu(team, R.id.group_dismiss_menu);
        TeamGouActivity gou = Robolectric.buildActivity(TeamGouActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        ListView list = (ListView) gou.findViewById(R.id.test);
        Trip.await(() -> row(list, member[0]) != null);

        row(list, member[0]).findViewById(R.id.team_img_check).performClick();
        gou.findViewById(R.id.gou_yes).performClick();

        Trip.await(() -> gou.isFinishing());
        assertEquals("任命成功", ShadowToast.getTextOfLatestToast());
        // [^}]* keeps the match inside the one JSON object that holds this tel, so isleader 2 must
        // belong to this member.
        assertTrue(members("" + aid, leader[1]).matches(".*\"tel\":\"" + member[0] + "\"[^}]*\"isleader\":2.*"));
    }

    @Test
    public void aMarkLeftUnsavedIsNotAppointedOnTheNextVisit() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        TeamActivity team = openTeam(aid, 1, member[0]);
        menu(team, R.id.group_dismiss_menu);
        Intent open = shadowOf(team).getNextStartedActivity();
        ActivityController<TeamGouActivity> first = Robolectric.buildActivity(TeamGouActivity.class, open).setup();
        Trip.await(() -> row((ListView) first.get().findViewById(R.id.test), member[0]) != null);
        row((ListView) first.get().findViewById(R.id.test), member[0]).findViewById(R.id.team_img_check).performClick();
        // The mark is left by going back without pressing gou_yes.
        first.get().onBackPressed();
        // Tears the first screen fully down before a fresh one is built from the same intent.
        first.pause().stop().destroy();

        TeamGouActivity again = Robolectric.buildActivity(TeamGouActivity.class, open).setup().get();
        again.findViewById(R.id.gou_yes).performClick();

        Trip.await(() -> again.isFinishing());
        // Saving on the new screen must leave the member at isleader 0, so the mark did not carry
        // over.
        assertTrue(members("" + aid, leader[1]).matches(".*\"tel\":\"" + member[0] + "\"[^}]*\"isleader\":0.*"));
    }

    @Test
    public void theLeaderPutsAMemberIntoASubGroup() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        TeamActivity team = openTeam(aid, 1, member[0]);
        menu(team, R.id.group_trans_menu);
        TeamGroupingActivity grouping = Robolectric.buildActivity(TeamGroupingActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        ListView list = (ListView) grouping.findViewById(R.id.team_list);
        Trip.await(() -> row(list, member[0]) != null);

        grouping.findViewById(R.id.groupgo).performClick();
        // Pressing groupgo before any change gives 请先调整队伍 ("adjust the team first") and does not
        // finish.
        assertEquals("请先调整队伍", ShadowToast.getTextOfLatestToast());
        grouping.findViewById(R.id.text_two).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Building the row twice with no convertView mimics it scrolling out and back; the
        // sub-group label must then come from saved state, not the old view.
        list.getAdapter().getView(0, null, list);
        View again = list.getAdapter().getView(0, null, list); // the row scrolls out and back
        assertEquals(View.VISIBLE, again.findViewById(R.id.member_map_text_group).getVisibility());
        grouping.findViewById(R.id.groupgo).performClick();

        Trip.await(() -> grouping.isFinishing());
        assertEquals("分组成功", ShadowToast.getTextOfLatestToast());
        // The same single-object regex as above, here requiring group 1 for this member.
        assertTrue(members("" + aid, leader[1]).matches(".*\"tel\":\"" + member[0] + "\"[^}]*\"group\":1.*"));
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        String[] leader = logIn("李领队");
        String[] member = logIn("王游客");
        int aid = Trip.group(leader[1], member[0]);
        // Opened as a member with isleader 0, whose menu carries the exit entry.
        TeamActivity team = openTeam(aid, 0, member[0]);

        menu(team, R.id.exit);
        confirm();

        // Leaving finishes the group screen, not only the team tab.
        Trip.await(() -> details.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(members("" + aid, leader[1]).contains(member[0]));
        assertTrue(AppData.IsGroupList);
    }

    @Test
    public void theLeaderDisbandsTheGroupAndTheHomeListDropsIt() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        GroupListActivity home = GroupJobsTest.openHome();
        // The home row must show before disbanding so the later check proves it was removed.
        Trip.await(() -> row(home.listview, "团" + leader[1]) != null);
        TeamActivity team = openTeam(aid, 1, member[0]);
        menu(team, R.id.group_apply_menu);
        Trip.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling acts like the back key; the group must survive and the menu must open a new
        // dialog.
        first.cancel(); // the back key

        menu(team, R.id.group_apply_menu);
        // Waits for a dialog other than the cancelled one, since confirm alone would accept the
        // old one.
        Trip.await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        confirm();

        Trip.await(() -> team.isFinishing());
        assertEquals("群删除成功", ShadowToast.getTextOfLatestToast());
        Trip.await(() -> row(home.listview, "团" + leader[1]) == null);
        // After disbanding, the leader's home data is an empty JSON array.
        assertEquals("[]", Trip.post("getHomedata", "userid", leader[1]));
    }

    @Test
    public void theLeaderCallsAMemberForFree() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        // Marks the leader as verified, which the free call requires; the next test sets 0.
        AppData.SetIsCertificates(1);
        TeamActivity team = openTeam(Trip.group(leader[1], member[0]), 1, member[0]);

        row(members(team), member[0]).findViewById(R.id.team_img_call).performClick();
        // The call icon opens a list dialog; item 0 is the free call.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Trip.await(() -> team.callview.getVisibility() == View.VISIBLE);

        // Broadcasts are kept in send order, so the last one is the dial request.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent dial = sent.get(sent.size() - 1);
        assertEquals("com.yzx.dial", dial.getAction());
        assertEquals(member[0], dial.getStringExtra("call_phone"));
    }

    @Test
    public void anUnverifiedGuideIsSentToVerifyInsteadOfCalling() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        AppData.SetIsCertificates(0);
        TeamActivity team = openTeam(Trip.group(leader[1], member[0]), 1, member[0]);

        row(members(team), member[0]).findViewById(R.id.team_img_call).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // peekNextStartedActivity leaves the intent in place so getNextStartedActivity below can
        // still read it.
        Trip.await(() -> shadowOf(team).peekNextStartedActivity() != null);

        assertEquals(MyDetailsDyzActivity.class.getName(),
                shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        // The call view stays hidden because no call is started.
        assertEquals(View.GONE, team.callview.getVisibility());
    }

    @Test
    public void theLeaderSendsAMemberAPrivateMessage() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1], member[0]);
        TeamActivity team = openTeam(aid, 1, member[0]);

        row(members(team), member[0]).findViewById(R.id.team_img_select).performClick();
        // Waits for the message dialog itself, identified by its confirm button, not just any
        // dialog.
        Trip.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText("明早七点集合");
        input.findViewById(R.id.confirm).performClick();

        Trip.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the member's letters from the server to prove the text was stored for that group.
        assertTrue(Trip.post("listLetter", "userid", member[1], "aid", "" + aid, "page", "1").contains("明早七点集合"));
    }

    @Test
    public void theLeaderShowsTheGroupsQrCode() throws Exception {
        String[] member = logIn("王游客");
        String[] leader = logIn("李领队");
        TeamActivity team = openTeam(Trip.group(leader[1], member[0]), 1, member[0]);

        // group_mute_menu opens the QR screen; it is built from the recorded intent.
        menu(team, R.id.group_mute_menu);
        Intent next = shadowOf(team).getNextStartedActivity();
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, next).setup().get();

        // The screen names the creator as 创建人 ("creator") followed by the leader name from
        // startTeam.
        assertEquals("创建人: 李领队", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.imageView_qr)).getDrawable());
    }
}
