/*
 * Drives the archive screens as a person would. The preview opens on a zip or RAR path; the tests
 * browse it folder by folder and back out, open single files into the app's temp folder and
 * extract ticked entries into its unzip folder, typing passwords into dialogs where asked. The
 * archive list searches storage for zip and RAR files and extracts one from its row menu.
 */
package com.lorvovio.zipone.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.AppHarness;
import com.lorvovio.zipone.R;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFileListActivity;
import com.lorvovio.zipone.ui.activity.zip.ZipRarFilePreviewActivity;

import org.junit.Test;

import java.io.File;

/** The archive preview and the archive list. */
public class ArchiveTest extends AppHarness {

    private ZipRarFilePreviewActivity preview(File archive) {
        // The preview takes the archive path from the "zipRarFilePath" extra.
        Intent intent = new Intent(app, ZipRarFilePreviewActivity.class).putExtra("zipRarFilePath", archive.getPath());
        return open(ZipRarFilePreviewActivity.class, intent);
    }

    private static String title(ZipRarFilePreviewActivity preview) {
        return ((TextView) preview.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void previewWalksTheArchiveTree() throws Exception {
        ZipRarFilePreviewActivity preview = preview(zip(storage("t/tree.zip"), null));
        RecyclerView list = list(preview, R.id.rv_content);
        // The title is the archive name without its suffix; the root holds readme.txt and docs, so
        // 2 rows.
        assertEquals("tree", title(preview));
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, "readme.txt"));

        tapRow(list, "docs");
        assertEquals("docs", title(preview));
        // docs holds a.txt and the folder sub, again 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, "a.txt"));
        tapRow(list, "sub");
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, "b.txt"));

        // 返回 climbs one level at a time, restoring the rows and the title; only at the root does
        // it finish the activity.
        tap(preview.getWindow().getDecorView(), "返回");
        assertNotNull(row(list, "a.txt"));
        assertEquals("docs", title(preview));
        tap(preview.getWindow().getDecorView(), "返回");
        assertNotNull(row(list, "readme.txt"));
        assertEquals("tree", title(preview));
        assertFalse(preview.isFinishing());
        tap(preview.getWindow().getDecorView(), "返回");
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTappedFileIsExtractedToTheTempFolderWithThePassword() throws Exception {
        RecyclerView list = list(preview(zip(storage("t/plain.zip"), null)), R.id.rv_content);
        tapRow(list, "readme.txt");
        // A tapped file is extracted into the temp folder and keeps its path from inside the
        // archive.
        assertEquals("readme", read(new File(app.get_temp_dir(), "readme.txt")));
        list = list(preview(rar("test.rar", storage("t/test.rar"))), R.id.rv_content);
        tapRow(list, "foo");
        tapRow(list, "bar.txt");
        // The RAR entry foo/bar.txt lands at foo/bar.txt under the temp folder; trim drops
        // whitespace around the stored text.
        assertEquals("baz", read(new File(app.get_temp_dir(), "foo/bar.txt")).trim());

        ZipRarFilePreviewActivity locked = preview(zip(storage("t/locked.zip"), "secret"));
        list = list(locked, R.id.rv_content);
        tapRow(list, "docs");
        tapRow(list, "a.txt");
        // In a locked zip the tap asks for the password first, and the file is extracted after 确定.
        typeAndConfirm("secret");
        assertEquals("a", read(new File(app.get_temp_dir(), "docs/a.txt")));
    }

    @Test
    public void tickedEntriesAreExtractedIntoTheUnzipFolder() throws Exception {
        ZipRarFilePreviewActivity preview = preview(zip(storage("t/locked.zip"), "secret"));
        RecyclerView list = list(preview, R.id.rv_content);
        View bar = preview.getWindow().getDecorView();
        // 解压 turns on the tick boxes and 完成 extracts what is ticked; ticking docs takes its whole
        // subtree.
        tap(bar, "解压");
        tick(list, "docs");
        tap(bar, "完成");
        typeAndConfirm("secret");
        assertEquals("解压完成", toast());
        // The zip's entries go into a folder named after the archive without its suffix, and the
        // unticked readme.txt stays out.
        assertEquals("b", read(new File(app.get_unzip_dir(), "locked/docs/sub/b.txt")));
        assertFalse(new File(app.get_unzip_dir(), "locked/readme.txt").exists());

        preview = preview(rar("test.rar", storage("t/test.rar")));
        list = list(preview, R.id.rv_content);
        bar = preview.getWindow().getDecorView();
        tapRow(list, "foo");
        tap(bar, "解压");
        tick(list, "bar.txt");
        tap(bar, "完成");
        assertEquals("解压完成", toast());
        // Ticked from inside foo, the file is expected at foo/foo/bar.txt under the unzip folder.
        assertEquals("baz", read(new File(app.get_unzip_dir(), "foo/foo/bar.txt")).trim());
    }

    @Test
    public void archiveListFindsEveryArchiveAndExtracts() throws Exception {
        ZipRarFileListActivity empty = open(ZipRarFileListActivity.class, new Intent(app, ZipRarFileListActivity.class));
        // Before any archive exists the list shows its placeholder.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_placehold).getVisibility());

        zip(storage("Download/one.zip"), null);
        rar("rar4-password-junrar.rar", storage("deep/er/two.rar"));
        write(storage("Download/not.txt"), "x");
        ZipRarFileListActivity archives = open(ZipRarFileListActivity.class, new Intent(app, ZipRarFileListActivity.class));
        RecyclerView list = list(archives, R.id.rv_file_list);
        assertEquals(View.GONE, archives.findViewById(R.id.layout_placehold).getVisibility());
        // Both archives count, the RAR included though it sits two folders deep, while not.txt is
        // left out.
        assertEquals(2, list.getAdapter().getItemCount());

        tapMore(list, "two.rar");
        tapInDialog("解压文件");
        typeAndConfirm("junrar");
        assertEquals("解压完成", toast());
        // The row menu extracts into a folder named after the archive, here two/, once the
        // password has been typed.
        assertEquals("file1", read(new File(app.get_unzip_dir(), "two/file1.txt")).trim());
    }
}
