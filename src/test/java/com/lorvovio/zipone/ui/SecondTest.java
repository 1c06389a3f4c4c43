/*
 * Tests the second tab, which lists the app's unzip folder. second() keeps the ActivityController,
 * so a test can later take the main activity through pause, stop and restart, and then selects the
 * second tab. The tests cover reloading when the tab is chosen, name checks in the create-folder
 * dialog, opening a folder row, and each row's sheet. A move goes through the folder picker, and
 * the tab shows its result only after the activity cycles.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.activity.FileListActivity;
import com.lorvovio.zipone.ui.activity.main.MainActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFileListActivity;
import com.lorvovio.zipone.ui.fragment.SecondFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** The second tab, on the unzip folder. */
public class SecondTest extends AppHarness {
    /**
     * Kept so that a test can drive the main activity's lifecycle after the picker has run.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private SecondFragment second() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_second).performClick();
        idle();
        return (SecondFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void listsTheUnzipFolderWhenChosenAndCreatesFolders() throws Exception {
        SecondFragment second = second();
        View placeholder = second.requireView().findViewById(R.id.layout_placehold);
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        // A file written after the tab is shown appears only after switching to the first tab and
        // back, which reloads the list.
        write(new File(app.get_unzip_dir(), "x.txt"), "x");
        main.findViewById(R.id.rb_first).performClick();
        main.findViewById(R.id.rb_second).performClick();
        idle();
        RecyclerView list = list(second, R.id.recyclerview);
        assertNotNull(row(list, "x.txt"));
        assertEquals(View.GONE, placeholder.getVisibility());

        // An empty name shows "请输入文件名" and the dialog stays open, so the next typeAndConfirm types
        // into the same dialog.
        second.requireView().findViewById(R.id.iv_create_dir).performClick();
        typeAndConfirm("");
        assertEquals("请输入文件名", toast());
        assertTrue(dialog().isShown());
        typeAndConfirm("new");
        assertTrue(new File(app.get_unzip_dir(), "new").isDirectory());
        assertNotNull(row(list, "new"));

        // A second folder with the same name is refused with "当前文件夹已存在".
        second.requireView().findViewById(R.id.iv_create_dir).performClick();
        typeAndConfirm("new");
        assertEquals("当前文件夹已存在", toast());
    }

    @Test
    public void unzipEntryOpensTheArchiveList() {
        SecondFragment second = second();
        tap(second.requireView(), "解压压缩包");
        assertEquals(ZipRarFileListActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void rowOpensAFolderAndOnlyTellsOfAFile() throws Exception {
        new File(app.get_unzip_dir(), "dir").mkdirs();
        write(new File(app.get_unzip_dir(), "x.txt"), "x");
        RecyclerView list = list(second(), R.id.recyclerview);
        // A folder row opens FileListActivity with its path under "filePath". A file row starts
        // nothing and only shows a toast.
        tapRow(list, "dir");
        Intent intent = started(main);
        assertEquals(FileListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(app.get_unzip_dir(), "dir").getPath(), intent.getStringExtra("filePath"));
        tapRow(list, "x.txt");
        assertNull(started(main));
        assertEquals("暂时不支持这一类型文件打开", toast());
    }

    @Test
    public void sheetRenamesDeletesFoldersWithContentsAndMoves() throws Exception {
        write(new File(app.get_unzip_dir(), "a.txt"), "a");
        write(new File(app.get_unzip_dir(), "dir/inner/b.txt"), "b");
        RecyclerView list = list(second(), R.id.recyclerview);

        tapMore(list, "a.txt");
        tapInDialog("修改名称");
        typeAndConfirm("c");
        assertEquals("a", read(new File(app.get_unzip_dir(), "c.txt")));
        assertNotNull(row(list, "c.txt"));

        tapMore(list, "c.txt");
        tapInDialog("移动到");
        Intent move = started(main);
        assertEquals(FileDirSelectActivity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getBooleanExtra(FileDirSelectActivity.isMove, false));
        assertEquals("c.txt", ((List<FileModel>) move.getSerializableExtra(FileDirSelectActivity.selectFilesKey)).get(0).fileName);
        // The picker opens from the exact intent the sheet produced, so it gets the same selection
        // and move flag. Tapping dir moves c.txt into it.
        FileDirSelectActivity picker = open(FileDirSelectActivity.class, move);
        tapRow(list(picker, R.id.rv_content), "dir");
        // This cycle runs the tab's resume path, and after it c.txt is gone from the list.
        controller.pause().stop().restart().start().resume();
        idle();
        assertNull(row(list, "c.txt"));

        // dir now holds inner/b.txt and the moved c.txt, and after confirmation the whole tree is
        // deleted.
        tapMore(list, "dir");
        tapInDialog("删除文件");
        tapInDialog("确定");
        assertFalse(new File(app.get_unzip_dir(), "dir").exists());
        assertNull(row(list, "dir"));
    }
}
