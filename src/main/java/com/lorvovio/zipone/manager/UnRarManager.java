/*
 * Lists and extracts RAR archives through junrar, sharing path handling with UnZipManager so both
 * formats give listings of the same shape. Listing walks the headers once and builds each model
 * through UnZipManager.entry. The three extraction calls all go to one extract method, and they
 * differ only in the entry path it filters on. Each call opens and closes its own Archive, so the
 * singleton keeps no state between calls.
 */
package com.lorvovio.zipone.manager;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and extracts RAR 4 archives with junrar. "" stands for no password; a failure, a wrong or
 * missing password among them, is thrown.
 */
public class UnRarManager {
    private static final UnRarManager INSTANCE = new UnRarManager();

    public static UnRarManager getInstance() {
        return INSTANCE;
    }

    /** True when the files, or the names too, are encrypted. */
    public boolean checkRarFileHasPassword(File file) {
        // Any failure to open or read counts as no password. A broken file is therefore reported
        // later, by listing or extraction, rather than here.
        try (Archive archive = new Archive(file)) {
            return archive.isPasswordProtected();
        } catch (RarException | IOException e) {
            return false;
        }
    }

    /** Every file and folder of the archive, in the same shape as UnZipManager's list. */
    public List<FileModel> getRarFileAllList(File file) throws RarException, IOException {
        // Keyed by path in header order, so a folder met both as its own header and inside a
        // file's path becomes one model.
        Map<String, FileModel> entries = new LinkedHashMap<>();
        try (Archive archive = new Archive(file)) {
            for (FileHeader header : archive.getFileHeaders()) {
                String path = pathOf(header);
                FileModel model = UnZipManager.entry(entries, path, header.isDirectory());
                model.fileSize = header.getFullUnpackSize();
                // getMTime gives a Date whose time is in milliseconds; dividing by 1000 gives the
                // seconds FileModel keeps, and a header without a time gets 0.
                model.modifyDate = header.getMTime() == null ? 0 : header.getMTime().getTime() / 1000;
            }
        }
        return new ArrayList<>(entries.values());
    }

    public void unRarAllFile(String path, String outDir, String pwd) throws RarException, IOException {
        extract(new File(path), outDir, "", pwd);
    }

    public void unRarFileSingle(File file, String outDir, String entryPath, String pwd) throws RarException, IOException {
        extract(file, outDir, entryPath, pwd);
    }

    /** Extracts the folder dirPath with all under it. */
    public void unRarSingleDirFile(File file, String outDir, String dirPath, String pwd) throws RarException, IOException {
        // Trimming first leaves exactly one slash whatever is passed: "docs" and "docs/" both
        // become "docs/", which matches docs/a.txt but not docs2/a.txt.
        extract(file, outDir, UnZipManager.trimSlash(dirPath) + "/", pwd);
    }

    /** Extracts the entries named entryPath, or under it when it ends in "/", or all for "". */
    private void extract(File file, String outDir, String entryPath, String pwd) throws RarException, IOException {
        // A null or empty password opens the archive without one. A protected archive then reports
        // a null password and is refused on the next line, before any file is written.
        try (Archive archive = new Archive(file, pwd == null || pwd.isEmpty() ? null : pwd)) {
            if (archive.isPasswordProtected() && archive.getPassword() == null) {
                throw new IOException("password needed for " + file);
            }
            boolean found = false;
            for (FileHeader header : archive.getFileHeaders()) {
                String path = pathOf(header);
                // With entryPath "" every header passes. Otherwise matches keeps an exact name or,
                // when entryPath ends in "/", everything under it.
                if (!entryPath.isEmpty() && !UnZipManager.matches(path, entryPath)) {
                    continue;
                }
                found = true;
                File target = new File(outDir, path);
                if (header.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here because a file's header can come before its
                // folder's header, or the folder may have no header at all.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    archive.extractFile(header, out);
                }
            }
            // A filter that matched nothing throws, so a wrong entry path is not taken for an
            // extraction that succeeded with nothing in it.
            if (!found && !entryPath.isEmpty()) {
                throw new IOException("no entry " + entryPath + " in " + file);
            }
        }
    }

    private static String pathOf(FileHeader header) {
        return UnZipManager.pathOf(header.getFileName());
    }
}
