package com.lorvovio.zipone.util;

import java.io.File;
import java.util.UUID;

/**
 * Path and name rules, and plain file operations, of every screen.
 */
public class FileUtils {

    /** The text after the last dot of the name, "" when it has none: "a/b.tar.gz" gives "gz". */
    public static String getFileSuffix(String path) {
        String name = getFileDirName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileParentDir(String path) {
        return new File(path).getParent();
    }

    /** The last part of a path without its suffix: "a/b.zip" gives "b". */
    public static String getFileNameWithOutSuffix(String path) {
        String name = getFileDirName(path);
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    /** The last part of a path: "a/b/c" gives "c". */
    public static String getFileDirName(String path) {
        return new File(path).getName();
    }

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    public static boolean createFileDir(String path) {
        return new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Deletes a folder with all it holds. */
    public static boolean deleteDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        return new File(path).delete();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFileDir(String path) {
        return new File(path).isDirectory() ? deleteDirectory(path) : deleteFile(path);
    }

    public static String getMyUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A path in dir for name that nothing stands at yet. When n is 0 that is dir/name; else, or
     * when that is taken, a number in brackets goes before a file's suffix ("a(1).txt") or after
     * a folder's name ("a(1)"), counting up from n until the path is free.
     */
    public static String getFileNameWithExist(String dir, String name, boolean isDir, int n) {
        String candidate = name;
        if (n > 0) {
            String suffix = isDir ? "" : getFileSuffix(name);
            String base = suffix.isEmpty() ? name : name.substring(0, name.length() - suffix.length() - 1);
            candidate = base + "(" + n + ")" + (suffix.isEmpty() ? "" : "." + suffix);
        }
        String path = dir + File.separator + candidate;
        return isExists(path) ? getFileNameWithExist(dir, name, isDir, n + 1) : path;
    }

    /** Makes a new folder in parent under name, numbered when taken; its path, "" on failure. */
    public static String createDirWithoutExist(String parent, String name, int n) {
        String path = getFileNameWithExist(parent, name, true, n);
        return createFileDir(path) ? path : "";
    }
}
