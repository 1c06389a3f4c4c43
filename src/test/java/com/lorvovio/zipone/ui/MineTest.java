/*
 * Tests the mine tab: the cache size and clearing it, the rows that open the about, feedback,
 * privacy and agreement screens, and the personalised ads switch. That switch is stored under the
 * "gxhAd" preference and its row is hidden when App.viterbi_app_channel is "huawei". Each call to
 * mine() starts a new main activity and keeps it in main, so follow(main, ...) always works on the
 * latest one.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvovio.zipone.App;
import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.ui.activity.main.MainActivity;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;

import java.io.File;

/** The mine tab. */
public class MineTest extends AppHarness {
    /**
     * The main activity that the latest mine() call started.
     */
    private MainActivity main;

    /**
     * Selects the third tab and idles, then reads fragment 2's view.
     */
    private View mine() {
        main = startMain();
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().get(2).requireView();
    }

    /**
     * viterbi_app_channel is a static field, so a test that sets "huawei" would carry over into
     * later tests. This puts it back to "official" after each test.
     */
    @After
    public void restoreChannel() {
        App.viterbi_app_channel = "official";
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // Writes 3 * 1024 zero chars, which the tab shows as "3KB". Clearing resets the label to
        // "0KB" and empties the temp folder.
        write(new File(app.get_temp_dir(), "x/big.bin"), new String(new char[3 * 1024]));
        View mine = mine();
        TextView size = mine.findViewById(R.id.tv_cache_size);
        assertEquals("3KB", size.getText().toString());
        tap(mine, "清除缓存");
        assertEquals("0KB", size.getText().toString());
        assertEquals(0, new File(app.get_temp_dir()).list().length);
    }

    @Test
    public void rowsOpenTheirScreens() {
        View mine = mine();
        tap(mine, "关于我们");
        assertNotNull(find(follow(main, AboutActivity.class).getWindow().getDecorView(), "ZipOne\n版本 1.0"));
        tap(mine, "意见反馈");
        tap(follow(main, FeedbackActivity.class).getWindow().getDecorView(), "提交");
        assertEquals("感谢您的反馈", toast());
        // The privacy and agreement rows open the same activity, which differs only in its title.
        tap(mine, "隐私政策");
        assertTrue(follow(main, UserPrivacyOrAgreementActivity.class).getTitle().toString().equals("隐私政策"));
        tap(mine, "用户协议");
        assertTrue(follow(main, UserPrivacyOrAgreementActivity.class).getTitle().toString().equals("用户协议"));
    }

    @Test
    public void personalisedAdsSwitchIsStoredAndHiddenOnHuawei() {
        View mine = mine();
        Switch personal = mine.findViewById(R.id.st_gxh);
        assertFalse(personal.isChecked());
        // The switch starts off. One tap stores true under "gxhAd", and a freshly started main
        // reads it back as checked, with the row visible on the default channel.
        personal.performClick();
        assertTrue(SharedPreferencesUtil.getBoolean(app, "gxhAd"));
        assertTrue(((Switch) mine().findViewById(R.id.st_gxh)).isChecked());
        assertEquals(View.VISIBLE, mine().findViewById(R.id.ll_gxh).getVisibility());

        // Setting the channel to "huawei" hides the row in a newly started main.
        App.viterbi_app_channel = "huawei";
        assertEquals(View.GONE, mine().findViewById(R.id.ll_gxh).getVisibility());
    }
}
