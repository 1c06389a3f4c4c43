package com.lorvovio.zipone.file_explorer;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's kind by its suffix, and holds the kind a screen lists.
 */
public class FileCategoryHelper {
    private static final List<String> TXT = Arrays.asList("txt", "log", "xml", "json", "csv", "md");
    private static final List<String> DOC = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "wps");
    private static final List<String> PICTURE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb");
    private static final List<String> ZIP = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    private FileCategoryType curCategoryType = FileCategoryType.All;

    public FileCategoryHelper(Context context) {
    }

    public void setCurCategoryType(FileCategoryType type) {
        curCategoryType = type;
    }

    /** The kind of a suffix given without its dot, in any case; All when it is of no kind. */
    public static FileCategoryType getFileCategoryType(String suffix) {
        String lower = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        if (TXT.contains(lower)) return FileCategoryType.TXT;
        if (DOC.contains(lower)) return FileCategoryType.Doc;
        if (PICTURE.contains(lower)) return FileCategoryType.Picture;
        if (MUSIC.contains(lower)) return FileCategoryType.Music;
        if (VIDEO.contains(lower)) return FileCategoryType.Video;
        if (ZIP.contains(lower)) return FileCategoryType.Zip;
        return FileCategoryType.All;
    }
}
