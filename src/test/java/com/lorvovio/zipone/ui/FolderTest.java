/*
 * Drives the folder list screen and the folder picker against real files written under the app's
 * unzip folder or shared storage, then checks both the disk and the rows on screen. Folder list
 * tests open the screen with a "filePath" extra, tap rows and each row's more button, and answer
 * the dialogs that follow. Picker tests first build the selection list the picker reads from its
 * intent, then either tap a destination row or use the "新建" and "确定" bar buttons.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.activity.FileListActivity;
import com.lorvovio.zipone.util.FileManager;

import org.junit.Test;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The folder list and the folder picker. */
public class FolderTest extends AppHarness {

    /**
     * Opens the folder list on dir through the same "filePath" extra that the second tab passes,
     * so the screen starts inside that folder.
     */
    private FileListActivity folder(File dir) {
        return open(FileListActivity.class, new Intent(app, FileListActivity.class).putExtra("filePath", dir.getPath()));
    }

    @Test
    public void folderListBrowsesOpensFilesAndClimbsBack() throws Exception {
        // Builds top/sub/inner.txt and top/note.txt, so one tap opens a file and another descends
        // into a folder.
        File top = new File(app.get_unzip_dir(), "top");
        write(new File(top, "sub/inner.txt"), "i");
        write(new File(top, "note.txt"), "n");
        FileListActivity activity = folder(top);
        RecyclerView list = list(activity, R.id.rv_content);

        // Tapping a file starts a system view intent, and the type is plain text because the name
        // ends in .txt.
        tapRow(list, "note.txt");
        Intent view = started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // Descending swaps the list contents in place and sets the title to the folder name. So
        // the first "返回" climbs back to top with the title "top", and only a second "返回" at the
        // starting folder finishes the activity.
        tapRow(list, "sub");
        assertNotNull(row(list, "inner.txt"));
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("sub", title.getText().toString());
        tap(activity.getWindow().getDecorView(), "返回");
        assertNotNull(row(list, "note.txt"));
        assertEquals("top", title.getText().toString());
        assertFalse(activity.isFinishing());
        tap(activity.getWindow().getDecorView(), "返回");
        assertTrue(activity.isFinishing());

        // Without a "filePath" extra, a single "返回" finishes the screen at once.
        activity = open(FileListActivity.class, new Intent(app, FileListActivity.class).putExtra("other", "x"));
        tap(activity.getWindow().getDecorView(), "返回");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderListSheetRenamesDeletesAndMoves() throws Exception {
        File top = new File(app.get_unzip_dir(), "top");
        write(new File(top, "a.txt"), "a");
        write(new File(top, "b.txt"), "b");
        write(new File(top, "dir/c.txt"), "c");
        FileListActivity activity = folder(top);
        RecyclerView list = list(activity, R.id.rv_content);

        // Typing only "z" yields z.txt, so renaming replaces the base name and keeps the old
        // suffix.
        tapMore(list, "a.txt");
        tapInDialog("修改名称");
        typeAndConfirm("z");
        assertTrue(new File(top, "z.txt").exists());
        assertNotNull(row(list, "z.txt"));

        // Deleting needs the "确定" confirmation before both the file and its row go away.
        tapMore(list, "z.txt");
        tapInDialog("删除文件");
        tapInDialog("确定");
        assertFalse(new File(top, "z.txt").exists());
        assertNull(row(list, "z.txt"));

        // "移出" moves the folder one level up, into the unzip folder that holds top, with its
        // contents intact, and then drops it and its row from top.
        tapMore(list, "dir");
        tapInDialog("移出");
        assertEquals("c", read(new File(app.get_unzip_dir(), "dir/c.txt")));
        assertFalse(new File(top, "dir").exists());
        assertNull(row(list, "dir"));

        // "移动到" moves nothing by itself; it only starts the folder picker with isMove set to true.
        tapMore(list, "b.txt");
        tapInDialog("移动到");
        Intent move = started(activity);
        assertEquals(FileDirSelectActivity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getBooleanExtra(FileDirSelectActivity.isMove, false));
    }

    /**
     * Builds the selection by listing each chosen file's parent through FileManager and keeping
     * the model whose path matches, so every entry is a model FileManager produced itself. A file
     * with no match is skipped without error. The list goes in as a Serializable under
     * selectFilesKey, and the move flag goes in under isMove.
     */
    private FileDirSelectActivity picker(boolean move, File... chosen) {
        ArrayList<FileModel> models = new ArrayList<>();
        for (File file : chosen) {
            for (FileModel model : FileManager.filterFileWith(file.getParent(), null)) {
                if (model.filePath.equals(file.getPath())) models.add(model);
            }
        }
        Intent intent = new Intent(app, FileDirSelectActivity.class)
                .putExtra(FileDirSelectActivity.selectFilesKey, (Serializable) models)
                .putExtra(FileDirSelectActivity.isMove, move);
        return open(FileDirSelectActivity.class, intent);
    }

    @Test
    public void pickerListsOtherFoldersAndMovesIntoTheTappedOne() throws Exception {
        File unzip = new File(app.get_unzip_dir());
        new File(unzip, "target").mkdirs();
        write(new File(unzip, "chosen/x.txt"), "x");
        write(new File(unzip, "target/f.txt"), "old");
        File file = write(storage("Download/f.txt"), "new");
        FileDirSelectActivity picker = picker(true, new File(unzip, "chosen"), file);
        RecyclerView list = list(picker, R.id.rv_content);
        // The unzip folder holds both chosen and target, yet only one row shows, so a folder that
        // is being moved is not offered as a destination.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, "target"));

        // One tap moves everything. The folder keeps its contents, the clashing file lands as
        // f(1).txt while the old f.txt stays untouched, both sources are gone, and the picker
        // finishes.
        tapRow(list, "target");
        assertEquals("x", read(new File(unzip, "target/chosen/x.txt")));
        assertEquals("new", read(new File(unzip, "target/f(1).txt")));
        assertEquals("old", read(new File(unzip, "target/f.txt")));
        assertFalse(file.exists());
        assertFalse(new File(unzip, "chosen").exists());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerCopiesOnConfirmAndCreatesFolders() throws Exception {
        // In copy mode, "新建" makes a folder in the unzip folder and lists it. "确定" then copies
        // into the folder being shown, here the unzip root, and leaves the source file in place.
        File file = write(storage("Download/f.txt"), "f");
        FileDirSelectActivity picker = picker(false, file);
        View bar = picker.getWindow().getDecorView();
        tap(bar, "新建");
        typeAndConfirm("made");
        assertTrue(new File(app.get_unzip_dir(), "made").isDirectory());
        assertNotNull(row(list(picker, R.id.rv_content), "made"));

        tap(bar, "确定");
        assertEquals("f", read(new File(app.get_unzip_dir(), "f.txt")));
        assertTrue(file.exists());
        assertTrue(picker.isFinishing());
    }
}
