package com.lorvovio.zipone.file_explorer.entity;

import java.io.Serializable;

/**
 * One file or folder of a listing, on storage or inside an archive. Two models are equal when
 * they have the same path.
 */
public class FileModel implements Serializable {
    public String filePath;
    public String fileName;
    public boolean isDir;
    public String suffix;
    /** Last modification, in seconds. */
    public long modifyDate;
    public long fileSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileModel && String.valueOf(filePath).equals(String.valueOf(((FileModel) o).filePath));
    }

    @Override
    public int hashCode() {
        return String.valueOf(filePath).hashCode();
    }
}
