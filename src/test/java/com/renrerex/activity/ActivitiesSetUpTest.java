/*
 * A smoke test that runs a full Robolectric setup on every activity in the table, each built with
 * an intent holding the extras listed for it. Every failure is caught and collected instead of
 * stopping at the first. Each failure is printed with its stack trace and also recorded with its
 * class name in the assertion message, so one run reports every screen that failed to set up.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renrerex.config.AppData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesSetUpTest {

    /**
     * Only type differs among the three GroupDetailsActivity entries in the table, which use
     * values 0, 1 and 2.
     */
    private Intent group(int type) {
        return new Intent().putExtra("aid", 1).putExtra("aname", "团").putExtra("leadername", "王")
                .putExtra("isleader", 1).putExtra("type", type).putExtra("messageNum", -10);
    }

    @Test
    public void everyActivityOfTheManifestSetsUpWithItsStartersExtras() {
        // Filled in before the loop, so any screen that reads AppData.PhotoImgs finds two entries
        // and not whatever an earlier test left there.
        AppData.PhotoImgs = new String[] {"a.jpg", "b.jpg"};
        Object[][] screens = {
            {StartActivity.class, null}, {StartPagerActivity.class, null}, {UserLogin.class, null},
            {UserRegister.class, null}, {UserPssword.class, null}, {UserPsswordDo.class, null},
            {MainActivity.class, null}, {MyActivity.class, null}, {GroupListActivity.class, null},
            {GroupDetailsActivity.class, group(0)}, {GroupDetailsActivity.class, group(1)},
            {GroupDetailsActivity.class, group(2)}, {TeamActivity.class, null},
            {MessageAtivity2.class, null}, {MapActivity.class, null}, {MapGoogleActivity.class, null},
            {BNDemoGuideActivity.class, null}, {MessageAtivity.class, null},
            {MessageRActivity.class, null}, {TeamSetUpActivity.class, null},
            {NoticeActivity.class, null}, {NoticeRecordActivity.class, null},
            {TeamAddActivity.class, null}, {TeamGouActivity.class, null},
            {TeamGroupingActivity.class, null}, {QrActivity.class, null},
            {MyDetailsActivity.class, null}, {MyDetailsDyzActivity.class, null},
            {MyFunctionActivity.class, null}, {ContactActivity.class, null},
            {InvitationActivity.class, null},
            {PhotoActivity.class, new Intent().putExtra("type", "1").putExtra("imgsys", "/x.jpg")},
            {PhotoVPagerActivity.class, new Intent().putExtra("size", 1)},
            {RingWebActivity.class, null},
        };
        List<String> failed = new ArrayList<String>();
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) s[0];
            // A null second column means no extras, so an empty intent is used.
            Intent i = s[1] == null ? new Intent() : (Intent) s[1];
            // setClass sets the component the intent must name; it also changes the extras intents
            // from the table, which are used as they are.
            i.setClass(RuntimeEnvironment.getApplication(), c);
            try {
                // Catching Throwable records errors as well as exceptions, so one screen's crash
                // does not hide the screens after it.
                Robolectric.buildActivity(c, i).setup();
            } catch (Throwable t) {
                failed.add(c.getSimpleName() + ": " + t);
                t.printStackTrace();
            }
        }
        // The message lists every failure, so a red run names every screen that broke.
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
