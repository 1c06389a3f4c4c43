/*
 * Tests the local file browser, which starts at the root of shared storage, and the picture and
 * video lists, which gather media from across storage. Each test writes files through
 * storage(...), opens a screen with a FileCategoryType under "type", then drives edit mode: select
 * all or single rows, then move, compress into the zip folder, delete, or create a folder. Move
 * hands the selected models to the folder picker. Compress failure is forced by deleting a
 * selected file from disk, and must leave neither an archive nor anything in the temp folder.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.ui.activity.FileDirSelectActivity;
import com.lorvovio.zipone.ui.activity.local.LocalFileActivity;
import com.lorvovio.zipone.ui.activity.local.LocalMeidaFileListActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFileListActivity;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/** Local files and the picture and video lists. */
public class LocalTest extends AppHarness {

    /**
     * The browser is opened with FileCategoryType.All under the same "type" extra that the media
     * lists read.
     */
    private LocalFileActivity local() {
        return open(LocalFileActivity.class, new Intent(app, LocalFileActivity.class).putExtra("type", FileCategoryType.All));
    }

    private LocalMeidaFileListActivity media(FileCategoryType type) {
        return open(LocalMeidaFileListActivity.class, new Intent(app, LocalMeidaFileListActivity.class).putExtra("type", type));
    }

    /**
     * zip4j's getFileHeaders list is iterated as plain Object, so each element is cast to
     * FileHeader before its name is read.
     */
    private static List<String> names(ZipFile zip) throws Exception {
        List<String> names = new java.util.ArrayList<>();
        for (Object header : zip.getFileHeaders()) {
            names.add(((net.lingala.zip4j.model.FileHeader) header).getFileName());
        }
        return names;
    }

    @Test
    public void browsesStorageFromItsRoot() throws Exception {
        write(storage("Download/a.zip"), "z");
        write(storage("Download/b.txt"), "t");
        write(storage("Download/c.xyz"), "x");
        LocalFileActivity local = local();
        RecyclerView list = list(local, R.id.rv_content);
        // The up row is hidden at the storage root. Inside a folder it shows, and tv_rootdir shows
        // the current path.
        View up = local.findViewById(R.id.layout_local_info);
        assertEquals(View.GONE, up.getVisibility());

        tapRow(list, "Download");
        assertEquals(storage("Download").getPath(), ((TextView) local.findViewById(R.id.tv_rootdir)).getText().toString());
        assertEquals(View.VISIBLE, up.getVisibility());
        // A .zip opens the archive list and a .txt starts nothing. An unknown extension such as
        // .xyz shows "暂不支持当前文件格式" instead.
        tapRow(list, "a.zip");
        assertEquals(ZipRarFileListActivity.class.getName(), started(local).getComponent().getClassName());
        tapRow(list, "b.txt");
        assertNull(started(local));
        tapRow(list, "c.xyz");
        assertEquals("暂不支持当前文件格式", toast());

        // Going up from Download returns to the root, where the Download row is back and the up
        // row is hidden again.
        up.performClick();
        idle();
        assertNotNull(row(list, "Download"));
        assertEquals(View.GONE, up.getVisibility());
    }

    @Test
    public void editModeCreatesDeletesCompressesAndMoves() throws Exception {
        write(storage("work/a.txt"), "a");
        write(storage("work/dir/b.txt"), "b");
        write(storage("work/gone.txt"), "g");
        LocalFileActivity local = local();
        RecyclerView list = list(local, R.id.rv_content);
        View screen = local.getWindow().getDecorView();
        tapRow(list, "work");
        tap(screen, "编辑");
        // "全选" toggles: the first tap checks every row and the second clears them all, so
        // afterwards only the ticked a.txt is selected.
        tap(screen, "全选");
        assertTrue(((CheckBox) row(list, "a.txt").findViewById(R.id.bt_select)).isChecked());
        tap(screen, "全选");
        tick(list, "a.txt");
        // Rebinds the rows so that each checkbox shows the current selection before it is read.
        list.getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) row(list, "a.txt").findViewById(R.id.bt_select)).isChecked());
        // Move hands over exactly one model, a.txt, which proves the second "全选" cleared the
        // earlier selection.
        tap(screen, "移动");
        Intent move = started(local);
        assertEquals(FileDirSelectActivity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getBooleanExtra(FileDirSelectActivity.isMove, false));
        List<FileModel> moved = (List<FileModel>) move.getSerializableExtra(FileDirSelectActivity.selectFilesKey);
        assertEquals(1, moved.size());
        assertEquals("a.txt", moved.get(0).fileName);

        // gone.txt is ticked and then deleted from disk, so the selection holds a path that no
        // longer exists. Compress then shows "压缩文件失败", writes no broken.zip and leaves the temp
        // folder empty.
        tick(list, "gone.txt");
        assertTrue(storage("work/gone.txt").delete());
        tap(screen, "压缩");
        typeAndConfirm("broken");
        assertEquals("压缩文件失败", toast());
        assertFalse(new File(app.get_zip_dir(), "broken.zip").exists());
        assertEquals(0, new File(app.get_temp_dir()).list().length);
        // Climbs up and re-enters work so that the listing no longer includes gone.txt before
        // everything is selected again.
        local.findViewById(R.id.layout_local_info).performClick();
        idle();
        tapRow(list, "work");
        tap(screen, "编辑");
        tap(screen, "全选");
        tap(screen, "压缩");
        typeAndConfirm("pack");
        assertEquals("压缩完成", toast());
        // Entry names are relative to work, so a.txt sits at the top and b.txt keeps its subfolder
        // as dir/b.txt.
        List<String> names = names(new ZipFile(new File(app.get_zip_dir(), "pack.zip")));
        assertTrue(names.contains("a.txt"));
        assertTrue(names.contains("dir/b.txt"));

        // "完成" leaves edit mode and "编辑" enters it again, so only dir is selected. The folder
        // survives until "确定", then goes with its contents.
        tap(screen, "完成");
        tap(screen, "编辑");
        tick(list, "dir");
        tap(screen, "删除");
        assertTrue(storage("work/dir").exists());
        tapInDialog("确定");
        assertFalse(storage("work/dir").exists());
        assertNull(row(list, "dir"));

        // "新建" creates the folder inside the current path, and the browser then shows it as the
        // current folder.
        tap(screen, "编辑");
        tap(screen, "新建");
        typeAndConfirm("made");
        assertTrue(storage("work/made").isDirectory());
        assertEquals(storage("work/made").getPath(), ((TextView) local.findViewById(R.id.tv_rootdir)).getText().toString());
    }

    @Test
    public void mediaListShowsEveryPictureOrVideoByType() throws Exception {
        // The pictures are a.jpg in DCIM and b.PNG nested in Pictures/deep, and both count. So the
        // search covers subfolders and ignores extension case, while the .mp4 counts only for
        // videos.
        write(storage("DCIM/a.jpg"), "p");
        write(storage("Pictures/deep/b.PNG"), "p");
        write(storage("Movies/c.mp4"), "v");
        LocalMeidaFileListActivity pictures = media(FileCategoryType.Picture);
        assertEquals("所有图片", ((TextView) pictures.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, list(pictures, R.id.rv_content).getAdapter().getItemCount());
        LocalMeidaFileListActivity videos = media(FileCategoryType.Video);
        assertEquals("所有视频", ((TextView) videos.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, list(videos, R.id.rv_content).getAdapter().getItemCount());
        new File(storage("Movies/c.mp4").getPath()).delete();
        // After the only video is deleted, a freshly opened video list shows the placeholder.
        assertEquals(View.VISIBLE, media(FileCategoryType.Video).findViewById(R.id.layout_placehold).getVisibility());
    }

    @Test
    public void mediaEditModeSelectsMovesCompressesAndDeletes() throws Exception {
        // With 21 pictures all selected, move starts nothing. After one is deleted, all 20 go to
        // the picker, so 20 passes and 21 does not.
        for (int i = 0; i < 21; i++) {
            write(storage("DCIM/p" + i + ".jpg"), "p" + i);
        }
        LocalMeidaFileListActivity pictures = media(FileCategoryType.Picture);
        View screen = pictures.getWindow().getDecorView();
        ImageView icon = pictures.findViewById(R.id.iv_se);
        tap(screen, "编辑");
        tap(screen, "全选");
        // The select-all icon shows file_edit_sel once everything is selected.
        assertEquals(R.mipmap.file_edit_sel, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(screen, "移动");
        assertNull(started(pictures));
        new File(storage("DCIM/p20.jpg").getPath()).delete();
        pictures = media(FileCategoryType.Picture);
        screen = pictures.getWindow().getDecorView();
        icon = pictures.findViewById(R.id.iv_se);
        tap(screen, "编辑");
        tap(screen, "全选");
        tap(screen, "移动");
        assertEquals(20, ((List<?>) started(pictures).getSerializableExtra(FileDirSelectActivity.selectFilesKey)).size());

        // Compress runs straight after move without selecting again, and still packs all 20
        // pictures, so the selection carried over.
        tap(screen, "压缩");
        typeAndConfirm("photos");
        assertEquals("压缩完成", toast());
        assertEquals(20, names(new ZipFile(new File(app.get_zip_dir(), "photos.zip"))).size());

        tap(screen, "编辑");
        tap(screen, "全选");
        assertEquals(R.mipmap.file_edit_sel, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A second "全选" clears the selection and sets the icon back to file_edit_nor.
        tap(screen, "全选");
        assertEquals(R.mipmap.file_edit_nor, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The grid has no child views until it is measured and laid out, and child 0 is needed to
        // tap its checkbox.
        RecyclerView grid = list(pictures, R.id.rv_content);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 5000);
        grid.getChildAt(0).findViewById(R.id.bt_select).performClick();
        // Deleting one picture asks for no confirmation and shows "删除成功". Both the grid and DCIM
        // go from 20 to 19.
        tap(screen, "删除");
        assertEquals("删除成功", toast());
        assertEquals(19, grid.getAdapter().getItemCount());
        assertEquals(19, storage("DCIM").list().length);

        tap(screen, "编辑");
        tap(screen, "全选");
        // Deleting a file from disk after selecting all forces the compress failure, with the same
        // checks as in the browser.
        assertTrue(storage("DCIM").listFiles()[0].delete());
        tap(screen, "压缩");
        typeAndConfirm("broken");
        assertEquals("压缩文件失败", toast());
        assertFalse(new File(app.get_zip_dir(), "broken.zip").exists());
        assertEquals(0, new File(app.get_temp_dir()).list().length);
    }
}
