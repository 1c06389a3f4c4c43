/*
 * Base class for the screen tests: before each test it swaps RxJava's schedulers so io and
 * new-thread work runs on the calling thread while computation work waits on clock, marks storage
 * mounted and grants storage permissions, and after each test it resets RxJava. The helpers build
 * activities with Robolectric and then drive them by visible text, each tap followed by idle so
 * that work posted to the main looper runs before the test checks the result. File helpers put
 * test data under the emulated external storage, the same root the app's storage search walks.
 */
package com.lorvovio.zipone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.ui.activity.main.MainActivity;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * What the screen tests share: App as the application, storage mounted and granted, RxJava's
 * background work run in place, and ways to tap, type and read what a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Computation-scheduler work, such as timed operators, runs only when a test moves this clock
     * forward, for example with advanceTimeBy.
     */
    protected final TestScheduler clock = new TestScheduler();
    protected App app;

    @Before
    public void setUpHarness() {
        // Trampoline runs each job at once on the subscribing thread, so background work started
        // by a tap has finished when performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = App.getApp();
        // Read and write are both granted, so permission checks such as isStoragePermissionGranted
        // succeed without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDownHarness() {
        // Without this the replaced schedulers would carry over into whichever test runs next in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    protected static void idle() {
        // Runs main-looper tasks due within the next 100 ms of Robolectric's clock and moves that
        // clock forward, so short posted delays fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected MainActivity startMain() {
        // setup takes the activity through create, start, resume and becoming visible before the
        // test looks at it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the screen started last, opened from the intent it sent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Robolectric removes the intent from its queue of started activities, so each call sees
        // the next one, and null when none remain.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Fails the test when the screen started some other activity than the one expected.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static View find(View root, String text) {
        // contentEquals compares the shown CharSequence, styled or not, with the exact text; a
        // partial match does not count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first: the first match in child order wins, so a text shown twice resolves
                // to the earlier view.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing text, or the nearest clickable view holding it. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " on screen", view);
        // Labels are often plain TextViews inside a clickable row or button, so the click climbs
        // to the first clickable ancestor; at the top of the tree it clicks whatever view it
        // reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Bottom sheets are dialogs too, so this covers both; the decor view is the root that find
        // searches.
        return dialog.getWindow().getDecorView();
    }

    /** Taps an entry of the dialog or sheet shown last. */
    protected static void tapInDialog(String text) {
        tap(dialog(), text);
    }

    /** Types into the text box of the dialog shown last and taps 确定. */
    protected static void typeAndConfirm(String text) {
        // Takes the first EditText found depth first, so a dialog is expected to hold a single
        // text box.
        EditText editText = findEditText(dialog());
        assertNotNull(editText);
        editText.setText(text);
        tapInDialog("确定");
    }

    private static EditText findEditText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows name. */
    protected static View row(RecyclerView list, String name) {
        // No real layout pass happens in the test, so the list is measured and laid out at 1080 by
        // 5000 pixels to make it bind its rows; rows past that height are not children and are not
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows are matched by the text of their R.id.tv_filename view; children without that
            // view are skipped.
            View nameView = child.findViewById(R.id.tv_filename);
            if (nameView != null && name.contentEquals(((TextView) nameView).getText())) {
                return child;
            }
        }
        return null;
    }

    protected static void tapRow(RecyclerView list, String name) {
        View row = row(list, name);
        assertNotNull("no row " + name, row);
        row.performClick();
        idle();
    }

    protected static void tapMore(RecyclerView list, String name) {
        View row = row(list, name);
        assertNotNull("no row " + name, row);
        // Clicks the row's R.id.layout_more view instead of the row itself; callers then expect a
        // dialog from it, as tapInDialog reads the latest one.
        row.findViewById(R.id.layout_more).performClick();
        idle();
    }

    /** Ticks the row's box, as a person does in edit mode. */
    protected static void tick(RecyclerView list, String name) {
        View row = row(list, name);
        assertNotNull("no row " + name, row);
        // Unlike the other helpers this does not idle the looper; the next tap does.
        row.findViewById(R.id.bt_select).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static RecyclerView list(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    protected static File storage(String path) {
        // Paths are taken relative to the external storage root that FileManager.getSDPath also
        // reports.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    protected static File write(File file, String text) throws IOException {
        // Parents are made first, so nested paths such as "docs/sub/b.txt" can be written
        // directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    protected static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A zip at target holding readme.txt and the folder docs (docs/a.txt, docs/sub/b.txt), its
     * files encrypted with password unless that is null.
     */
    protected static File zip(File target, String password) throws Exception {
        // The files are built in a sibling folder named "src-" plus the zip's name and removed at
        // the end, so only the archive is left beside target.
        File source = new File(target.getParentFile(), "src-" + target.getName());
        write(new File(source, "readme.txt"), "readme");
        write(new File(source, "docs/a.txt"), "a");
        write(new File(source, "docs/sub/b.txt"), "b");
        ZipParameters parameters = new ZipParameters();
        // Deflate for every entry; with a password, zip4j's standard zip encryption is used.
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password);
        }
        target.getParentFile().mkdirs();
        ZipFile zipFile = new ZipFile(target);
        zipFile.addFile(new File(source, "readme.txt"), parameters);
        // addFolder keeps "docs" as the entries' top folder, so the archive's root holds
        // readme.txt and docs.
        zipFile.addFolder(new File(source, "docs"), parameters);
        com.lorvovio.zipone.util.FileUtils.deleteDirectory(source.getPath());
        return target;
    }

    /** One of the shared RAR test files, copied to target. */
    protected static File rar(String name, File target) throws IOException {
        target.getParentFile().mkdirs();
        // The source path is relative to the working directory; REPLACE_EXISTING lets a test copy
        // over a file left by an earlier call.
        Files.copy(new File("../shared/testdata/rar/" + name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}
