/*
 * Wraps java.io.File work on device storage into FileModel lists, copies and sizes. toFileModel is
 * the one place a File becomes a FileModel, shared by the single-folder listing and by the
 * recursive search that collect runs from the external storage root and that isOfType filters by
 * suffix. copyFolder and getFileSize recurse the same way, folder by folder, with copyFile doing
 * each byte copy. A folder that cannot be listed counts as empty throughout, so a missing path
 * gives an empty list, a size of 0 or an empty copy rather than an error.
 */
package com.lorvovio.zipone.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.lorvovio.zipone.file_explorer.FileCategoryHelper;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listing, searching, copying and measuring of files on storage.
 */
public class FileManager {
    /**
     * Made eagerly when the class loads; the instance methods keep no state, so this one shared
     * object serves every caller.
     */
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /** The entries of a folder that pass filter (all of them when it is null); none for a missing folder. */
    public static List<FileModel> filterFileWith(String path, FileFilter filter) {
        List<FileModel> list = new ArrayList<>();
        // listFiles gives null when path is missing or is not a folder, and the check below turns
        // that into an empty list.
        File[] files = new File(path).listFiles(filter);
        if (files != null) {
            for (File file : files) {
                list.add(toFileModel(file));
            }
        }
        return list;
    }

    private static FileModel toFileModel(File file) {
        FileModel model = new FileModel();
        model.filePath = file.getAbsolutePath();
        model.fileName = file.getName();
        model.isDir = file.isDirectory();
        // Folders get no suffix, so a folder named "v1.2" reports "" rather than "2".
        model.suffix = model.isDir ? "" : FileUtils.getFileSuffix(file.getName());
        // lastModified is in milliseconds, so dividing by 1000 stores whole seconds: 1500 ms
        // becomes 1.
        model.modifyDate = file.lastModified() / 1000;
        model.fileSize = model.isDir ? 0 : file.length();
        return model;
    }

    public static void copyFile(File source, String targetPath) throws IOException {
        // Both streams close even when a read or write throws; FileOutputStream creates the target
        // or truncates an existing one, so a file already there is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Copies a folder with all it holds to the path to, which is made when missing. */
    public void copyFolder(String from, String to) throws IOException {
        // Made before listing, so the target exists even when the source folder is empty or cannot
        // be listed.
        new File(to).mkdirs();
        File[] files = new File(from).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Each child keeps its name under to, so the tree under from is mirrored level by
            // level.
            String target = to + File.separator + file.getName();
            if (file.isDirectory()) {
                copyFolder(file.getPath(), target);
            } else {
                copyFile(file, target);
            }
        }
    }

    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public boolean isStoragePermissionGranted(Activity activity) {
        // Only the read permission is checked here.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Every file on external storage of a type: 1 videos, 2 pictures, 4 zip and rar archives. */
    public List<FileModel> getFilesByType(int type) {
        List<FileModel> list = new ArrayList<>();
        // Walks the whole external storage tree depth first; a type other than 1, 2 or 4 matches
        // nothing and gives an empty list.
        collect(new File(getSDPath()), type, list);
        return list;
    }

    private void collect(File dir, int type, List<FileModel> list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, type, list);
            } else if (isOfType(FileUtils.getFileSuffix(file.getName()), type)) {
                list.add(toFileModel(file));
            }
        }
    }

    private static boolean isOfType(String suffix, int type) {
        switch (type) {
            case 1:
                return FileCategoryHelper.getFileCategoryType(suffix) == FileCategoryType.Video;
            case 2:
                return FileCategoryHelper.getFileCategoryType(suffix) == FileCategoryType.Picture;
            case 4:
                // Archives are matched by suffix alone and without case, so "A.ZIP" counts.
                return suffix.equalsIgnoreCase("zip") || suffix.equalsIgnoreCase("rar");
            default:
                return false;
        }
    }

    /** The size of a file, or of all that a folder holds; 0 when it is missing. */
    public static long getFileSize(File file) {
        if (!file.isDirectory()) {
            // For a missing path File.length gives 0, which is how a missing file or folder sums
            // to 0.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Each nested file adds its length: a folder holding a 5-byte file and a subfolder
                // with a 3-byte file gives 8.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** A size in words: under 1MB in KB, then MB, then GB, with at most one decimal ("0KB", "1.5MB"). */
    public static String getFileSizeStringInfo(long size) {
        // "#.#" prints at most one decimal and drops a trailing zero: 2 GB gives "2GB", and 512
        // bytes divide to 0.5, giving "0.5KB".
        DecimalFormat format = new DecimalFormat("#.#");
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
