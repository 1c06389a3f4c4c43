/*
 * Covers the home tab of the main screen: the list of archives in the app's zip folder, the header
 * shortcuts to local files and media, and each row's sheet for renaming, deleting and extracting.
 * Files written after the main activity starts show up only once the tab's onResume runs again.
 * Extraction goes into the unzip folder, under a folder named after the archive without its
 * suffix, and asks for a password for encrypted zip and rar files.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.ui.activity.local.LocalFileActivity;
import com.lorvovio.zipone.ui.activity.local.LocalMeidaFileListActivity;
import com.lorvovio.zipone.ui.activity.main.MainActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFilePreviewActivity;
import com.lorvovio.zipone.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The home tab. */
public class HomeTest extends AppHarness {

    /**
     * The home tab is fragment 0 in the main activity's fragment manager, so it is cast without a
     * check.
     */
    private HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void listsTheZipFolderSortedAndReloadsOnResume() throws Exception {
        MainActivity main = startMain();
        HomeFragment home = home(main);
        // With an empty zip folder the placeholder shows instead of the list.
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.layout_placehold).getVisibility());

        write(new File(app.get_zip_dir(), "b.zip"), "b");
        write(new File(app.get_zip_dir(), "A.zip"), "a");
        // These archives were written after start, so they appear only once onResume reloads the
        // folder.
        home.onResume();
        idle();
        RecyclerView list = list(home, R.id.recyclerview);
        assertEquals(View.GONE, home.requireView().findViewById(R.id.layout_placehold).getVisibility());
        // Two archives give three adapter items, so the adapter holds one item beyond the archive
        // rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // b.zip was written first, yet the A.zip row sits above it, so rows follow name order, not
        // write order.
        assertTrue(row(list, "A.zip").getTop() < row(list, "b.zip").getTop());
    }

    @Test
    public void headerOpensLocalFilesAndMediaWithPermissionOnly() {
        MainActivity main = startMain();
        View header = home(main).requireView();
        // "本地文件" opens the local file browser, and "视频" opens the media list with
        // FileCategoryType.Video under "type".
        tap(header, "本地文件");
        assertEquals(LocalFileActivity.class.getName(), started(main).getComponent().getClassName());
        tap(header, "视频");
        Intent media = started(main);
        assertEquals(LocalMeidaFileListActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(FileCategoryType.Video, media.getSerializableExtra("type"));

        // With read storage denied, "图片" requests the permission instead of opening the list, and
        // started(main) drains the system's request screen. Answering -1, which is
        // PERMISSION_DENIED, must start nothing and show the storage toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(header, "图片");
        started(main); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        assertNull(started(main));
        assertEquals("请同意存储权限后在进行操作", toast());
    }

    @Test
    public void rowOpensThePreview() throws Exception {
        // A null password makes an unencrypted archive. The preview must receive this archive's
        // own path under "zipRarFilePath".
        File zip = zip(new File(app.get_zip_dir(), "a.zip"), null);
        MainActivity main = startMain();
        tapRow(list(home(main), R.id.recyclerview), "a.zip");
        Intent preview = started(main);
        assertEquals(ZipRarFilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(zip.getPath(), preview.getStringExtra("zipRarFilePath"));
    }

    @Test
    public void sheetRenamesKeepingTheSuffixAndDeletesAfterConfirm() throws Exception {
        write(new File(app.get_zip_dir(), "a.zip"), "a");
        write(new File(app.get_zip_dir(), "taken.zip"), "t");
        MainActivity main = startMain();
        RecyclerView list = list(home(main), R.id.recyclerview);

        // Renaming to "taken" clashes with taken.zip, so the app shows "已存在相同名称" and a.zip stays,
        // ready to be renamed again. Typing "b" then gives b.zip, which keeps the suffix.
        tapMore(list, "a.zip");
        tapInDialog("修改名称");
        typeAndConfirm("taken");
        assertEquals("已存在相同名称", toast());
        tapMore(list, "a.zip");
        tapInDialog("修改名称");
        typeAndConfirm("b");
        assertTrue(new File(app.get_zip_dir(), "b.zip").exists());
        assertNotNull(row(list, "b.zip"));

        // Choosing delete alone leaves the file; only "确定" removes the file and its row.
        tapMore(list, "b.zip");
        tapInDialog("删除文件");
        assertTrue(new File(app.get_zip_dir(), "b.zip").exists());
        tapInDialog("确定");
        assertFalse(new File(app.get_zip_dir(), "b.zip").exists());
        assertNull(row(list, "b.zip"));
    }

    @Test
    public void sheetExtractsIntoTheUnzipFolderAskingThePassword() throws Exception {
        // Sets up an unencrypted zip, a zip locked with "secret", and an encrypted RAR4 resource
        // copied in as names.rar.
        zip(new File(app.get_zip_dir(), "plain.zip"), null);
        zip(new File(app.get_zip_dir(), "locked.zip"), "secret");
        rar("rar4-encrypted-junrar.rar", new File(app.get_zip_dir(), "names.rar"));
        MainActivity main = startMain();
        RecyclerView list = list(home(main), R.id.recyclerview);

        // The unencrypted zip extracts without a prompt into unzip/plain and keeps nested folders
        // such as docs/sub.
        tapMore(list, "plain.zip");
        tapInDialog("解压文件");
        assertEquals("解压完成", toast());
        assertEquals("b", read(new File(app.get_unzip_dir(), "plain/docs/sub/b.txt")));

        // A wrong password shows "解压失败" and leaves no unzip/locked folder behind, so a later
        // attempt with "secret" starts from nothing and succeeds.
        tapMore(list, "locked.zip");
        tapInDialog("解压文件");
        typeAndConfirm("wrong");
        assertEquals("解压失败", toast());
        assertFalse(new File(app.get_unzip_dir(), "locked").exists());
        tapMore(list, "locked.zip");
        tapInDialog("解压文件");
        typeAndConfirm("secret");
        assertEquals("解压完成", toast());
        assertEquals("readme", read(new File(app.get_unzip_dir(), "locked/readme.txt")));

        // The rar password prompt works the same way as the zip one. The content is trimmed so
        // that trailing whitespace in the fixture's file does not matter.
        tapMore(list, "names.rar");
        tapInDialog("解压文件");
        typeAndConfirm("junrar");
        assertEquals("解压完成", toast());
        assertEquals("file1", read(new File(app.get_unzip_dir(), "names/file1.txt")).trim());
    }
}
