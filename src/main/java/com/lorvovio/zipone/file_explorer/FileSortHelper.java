package com.lorvovio.zipone.file_explorer;

import com.lorvovio.zipone.file_explorer.entity.FileModel;

import java.util.Comparator;

/**
 * The order of every listing: folders first, then by name, letters in any case together.
 */
public class FileSortHelper {

    public Comparator<FileModel> getComparator() {
        return (a, b) -> {
            if (a.isDir != b.isDir) {
                return a.isDir ? -1 : 1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.fileName), String.valueOf(b.fileName));
        };
    }
}
