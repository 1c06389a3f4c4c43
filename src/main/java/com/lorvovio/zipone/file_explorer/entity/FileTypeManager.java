/*
 * Picks a file row's icon from a suffix. getIconWithSuffix asks FileCategoryHelper for the
 * suffix's kind and switches on it, so the suffix lists there decide every icon. The single
 * instance holds no state, and the icon method is static.
 */
package com.lorvovio.zipone.file_explorer.entity;

import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryHelper;

/**
 * The icon of a file row, by the kind of the file's suffix.
 */
public class FileTypeManager {
    private static final FileTypeManager INSTANCE = new FileTypeManager();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Case and null are handled by getFileCategoryType: "PNG" gives the picture icon, while null
     * or an unknown suffix such as "exe" falls to All and so to the other icon.
     */
    public static int getIconWithSuffix(String suffix) {
        switch (FileCategoryHelper.getFileCategoryType(suffix)) {
            case TXT:
                return R.mipmap.icon_file_txt;
            case Doc:
                return R.mipmap.icon_file_doc;
            case Picture:
                return R.mipmap.icon_file_picture;
            case Music:
                return R.mipmap.icon_file_music;
            case Video:
                return R.mipmap.icon_file_video;
            case Zip:
                return R.mipmap.icon_file_zip;
            default:
                return R.mipmap.icon_file_other;
        }
    }
}
