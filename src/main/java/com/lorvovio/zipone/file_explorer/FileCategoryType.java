package com.lorvovio.zipone.file_explorer;

/**
 * Kinds of files. All stands for every file, and for a file of no other kind.
 */
public enum FileCategoryType {
    All, TXT, Doc, Picture, Music, Video, Zip
}
