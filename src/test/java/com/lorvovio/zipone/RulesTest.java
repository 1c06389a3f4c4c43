/*
 * Checks the app's plain rules by calling its classes directly, with no screens: name and suffix
 * handling, free-name numbering, list order, file kinds, size text and folder sums, zip listings,
 * and password handling of zip and RAR archives. Archives come from the harness helpers or from
 * the shared RAR test files.
 */
package com.lorvovio.zipone;

import static org.junit.Assert.*;

import com.lorvovio.zipone.file_explorer.FileCategoryHelper;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.manager.UnRarManager;
import com.lorvovio.zipone.manager.UnZipManager;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules the jobs rest on: names, order, kinds, sizes, archive listings and passwords. */
public class RulesTest extends AppHarness {

    @Test
    public void namesSuffixesAndFreeNames() throws Exception {
        // Only the last dot of the last path part counts, so the dot in the folder "a.b" is
        // ignored.
        assertEquals("gz", FileUtils.getFileSuffix("/a.b/c.tar.gz"));
        assertEquals("", FileUtils.getFileSuffix("/a.b/c"));
        // Only the last suffix is stripped, leaving "c.tar".
        assertEquals("c.tar", FileUtils.getFileNameWithOutSuffix("/a/c.tar.gz"));
        assertEquals("docs", FileUtils.getFileNameWithOutSuffix("docs"));

        File dir = storage("names");
        assertEquals(new File(dir, "a.txt").getPath(), FileUtils.getFileNameWithExist(dir.getPath(), "a.txt", false, 0));
        write(new File(dir, "a.txt"), "");
        write(new File(dir, "a(1).txt"), "");
        // With a.txt and a(1).txt present the search goes n=0 taken, n=1 taken, n=2 free, giving
        // a(2).txt.
        assertEquals(new File(dir, "a(2).txt").getPath(), FileUtils.getFileNameWithExist(dir.getPath(), "a.txt", false, 0));
        new File(dir, "v1.2").mkdirs();
        // As a folder, "v1.2" has no suffix, so the number goes after the whole name and not as
        // "v1(1).2".
        assertEquals(new File(dir, "v1.2(1)").getPath(), FileUtils.getFileNameWithExist(dir.getPath(), "v1.2", true, 0));
        // The same free name is then actually created as a folder.
        assertEquals(new File(dir, "v1.2(1)").getPath(), FileUtils.createDirWithoutExist(dir.getPath(), "v1.2", 0));
        assertTrue(new File(dir, "v1.2(1)").isDirectory());
    }

    @Test
    public void foldersComeFirstThenNamesInAnyCase() {
        List<FileModel> models = new ArrayList<>();
        for (String name : new String[]{"b.txt", "zdir/", "A.txt", "adir/", "c.txt"}) {
            FileModel model = new FileModel();
            // A trailing slash marks a folder in this list and is dropped from the name.
            model.fileName = name.replace("/", "");
            model.isDir = name.endsWith("/");
            models.add(model);
        }
        Collections.sort(models, new FileSortHelper().getComparator());
        List<String> order = new ArrayList<>();
        for (FileModel model : models) order.add(model.fileName);
        // Folders come first, then names compared without case, so "A.txt" sorts before "b.txt".
        assertEquals(List.of("adir", "zdir", "A.txt", "b.txt", "c.txt"), order);
    }

    @Test
    public void kindsBySuffixInAnyCase() {
        assertEquals(FileCategoryType.Zip, FileCategoryHelper.getFileCategoryType("RAR"));
        assertEquals(FileCategoryType.Picture, FileCategoryHelper.getFileCategoryType("Jpg"));
        assertEquals(FileCategoryType.Video, FileCategoryHelper.getFileCategoryType("mp4"));
        assertEquals(FileCategoryType.Doc, FileCategoryHelper.getFileCategoryType("pdf"));
        // A suffix of no known kind falls back to All.
        assertEquals(FileCategoryType.All, FileCategoryHelper.getFileCategoryType("xyz"));
    }

    @Test
    public void sizesInWordsAndFolderSums() throws Exception {
        // 0 / 1024 is 0, which "#.#" prints with no decimal.
        assertEquals("0KB", FileManager.getFileSizeStringInfo(0));
        assertEquals("0.5KB", FileManager.getFileSizeStringInfo(512));
        assertEquals("1.5MB", FileManager.getFileSizeStringInfo(1536 * 1024));
        // 2^31 bytes divide to exactly 2.0, shown as "2".
        assertEquals("2GB", FileManager.getFileSizeStringInfo(2L * 1024 * 1024 * 1024));
        write(storage("sum/a"), "12345");
        write(storage("sum/d/b"), "123");
        // 5 plus 3 bytes, one of the files a level deeper.
        assertEquals(8, FileManager.getFileSize(storage("sum")));
        // A missing path sums to 0 rather than failing.
        assertEquals(0, FileManager.getFileSize(storage("missing")));
    }

    @Test
    public void zipListingNamesFoldersFoundOnlyInPaths() throws Exception {
        File file = storage("bare.zip");
        // Written with java.util.zip so that the archive holds only the file entry, with no
        // entries for x or x/y.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("x/y/z.txt"));
            out.write("z".getBytes());
            out.closeEntry();
        }
        List<String> entries = new ArrayList<>();
        for (FileModel model : UnZipManager.getInstance().getZipFileAllList(file)) {
            // Each model becomes its path, plus "/" for a folder or "=" and its size for a file.
            entries.add(model.filePath + (model.isDir ? "/" : "=" + model.fileSize));
        }
        // The listing has to add both parent folders from the file's path, list them before the
        // file, and report its 1-byte size.
        assertEquals(List.of("x/", "x/y/", "x/y/z.txt=1"), entries);
    }

    @Test
    public void passwordChecksAndWrongPasswords() throws Exception {
        UnZipManager zip = UnZipManager.getInstance();
        UnRarManager rar = UnRarManager.getInstance();
        File plain = zip(storage("p/plain.zip"), null);
        File locked = zip(storage("p/locked.zip"), "secret");
        assertFalse(zip.checkZipFileHasPassword(plain.getPath()));
        assertTrue(zip.checkZipFileHasPassword(locked.getPath()));
        // Paths to the shared test data are relative to the working directory.
        assertFalse(rar.checkRarFileHasPassword(new File("../shared/testdata/rar/test.rar")));
        assertTrue(rar.checkRarFileHasPassword(new File("../shared/testdata/rar/rar4-password-junrar.rar")));
        assertTrue(rar.checkRarFileHasPassword(new File("../shared/testdata/rar/rar4-encrypted-junrar.rar")));

        String out = storage("out").getPath();
        // Extracting a locked zip with a wrong password, or one of its entries with an empty
        // password, has to throw.
        assertThrows(Exception.class, () -> zip.unZipAllFile(locked.getPath(), out, "wrong"));
        assertThrows(Exception.class, () -> zip.unZipFileSingle(locked.getPath(), out, "readme.txt", ""));
        for (String name : new String[]{"rar4-password-junrar.rar", "rar4-encrypted-junrar.rar"}) {
            String path = "../shared/testdata/rar/" + name;
            // Each encrypted RAR throws with an empty password and with a wrong one.
            assertThrows(Exception.class, () -> rar.unRarAllFile(path, out, ""));
            assertThrows(Exception.class, () -> rar.unRarAllFile(path, out, "wrong"));
        }
        // With the right password the encrypted RAR extracts; trim drops whitespace around the
        // stored text.
        rar.unRarAllFile("../shared/testdata/rar/rar4-encrypted-junrar.rar", out, "junrar");
        assertEquals("file1", read(new File(out, "file1.txt")).trim());
    }
}
