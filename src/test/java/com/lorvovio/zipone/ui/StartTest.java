/*
 * Tests the splash screen. It waits two seconds on the clock, then shows the consent dialog on
 * first launch, or goes straight to the main activity once consent is stored. The dialog's links
 * open the privacy and agreement screens with "privacy" and "agreement" type extras. Agreeing
 * stores consent, starts main and finishes the splash, and destroying the splash during the
 * countdown keeps the dialog from ever showing.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.ui.activity.main.MainActivity;
import com.lorvovio.zipone.ui.activity.splash.SplashActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.dialog.PermissionsDialog;
import com.viterbibi.module_common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The splash, the consent dialog and the way to the main screen. */
public class StartTest extends AppHarness {

    /**
     * At one second neither a dialog nor a started activity exists, and at two seconds the
     * countdown has ended. So the splash acts after more than one second and no later than two.
     */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertNull("the splash counts two seconds", ShadowDialog.getLatestDialog());
        assertNull(started(splash));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        return splash;
    }

    @Test
    public void firstLaunchAsksConsentThenGoesToMain() {
        SplashActivity splash = launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionsDialog);

        tapInDialog("《隐私政策》");
        Intent privacy = started(splash);
        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra("type"));
        tapInDialog("《用户协议》");
        assertEquals("agreement", started(splash).getStringExtra("type"));

        tapInDialog("同意");
        // Consent is stored as a preference, which later launches read in order to skip the
        // dialog.
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(app));
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheCountdownEndsTheSplash() {
        // The splash is destroyed before its two seconds end, and even 3 seconds later no dialog
        // appears.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // Storing consent beforehand makes the splash go straight to main after the countdown.
        SharedPreferencesUtil.setArgeePrivacy(app, true);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
