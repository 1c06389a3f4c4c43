/*
 * Checks that the main screen's radio buttons and its three-page pager stay in step. It also
 * checks that an activity result reaches the mine fragment, as seen in that fragment's log. Last,
 * it checks that a file opened from another app through a VIEW intent resolves to a file path.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import android.widget.RadioButton;

/** The three tabs, and a file sent from another app. */
public class MainTest extends AppHarness {

    @Test
    public void tabsAndPagesFollowEachOther() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.page_view);
        assertEquals(3, pager.getAdapter().getCount());

        ((RadioButton) main.findViewById(R.id.rb_second)).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // Moving the pager to page 2 checks rb_mine and unchecks rb_second, so the sync also runs
        // from pager to tabs.
        pager.setCurrentItem(2);
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_second)).isChecked());

        // Clearing the log first means only this result's entry counts. requestCode 7 must show up
        // under the "MineFragment" tag, so the result is passed on to that fragment.
        ShadowLog.clear();
        main.onActivityResult(7, 0, null);
        assertTrue(ShadowLog.getLogsForTag("MineFragment").stream().anyMatch(l -> l.msg.contains("requestCode:7")));
    }

    @Test
    public void aFileSentFromAnotherAppIsResolved() {
        ShadowLog.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Download/a.zip"), "application/zip");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("receiveActionSend filePath:/sdcard/Download/a.zip")));
    }
}
