package com.lorvovio.zipone.manager;

import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.util.FileUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.util.Zip4jUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and extracts zip archives with zip4j. "" stands for no password; a failure, a wrong
 * password among them, is thrown.
 */
public class UnZipManager {
    private static final UnZipManager INSTANCE = new UnZipManager();

    public static UnZipManager getInstance() {
        return INSTANCE;
    }

    public boolean checkZipFileHasPassword(String path) {
        try {
            return new ZipFile(path).isEncrypted();
        } catch (ZipException e) {
            return false;
        }
    }

    /**
     * Every file and folder of the archive, a folder named only inside its files' paths included.
     * Paths are inside the archive, with "/" and no trailing "/".
     */
    public List<FileModel> getZipFileAllList(File file) throws ZipException {
        Map<String, FileModel> entries = new LinkedHashMap<>();
        for (Object object : new ZipFile(file).getFileHeaders()) {
            FileHeader header = (FileHeader) object;
            String path = pathOf(header.getFileName());
            FileModel model = entry(entries, path, header.isDirectory());
            model.fileSize = header.getUncompressedSize();
            model.modifyDate = Zip4jUtil.dosToJavaTme(header.getLastModFileTime()) / 1000;
        }
        return new ArrayList<>(entries.values());
    }

    /** An entry's name as a path of the listings: "/" between parts, no trailing "/". */
    static String pathOf(String entryName) {
        return trimSlash(entryName.replace('\\', '/'));
    }

    static String trimSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** True when path is entryPath, or lies under it when entryPath ends in "/". */
    static boolean matches(String path, String entryPath) {
        return entryPath.endsWith("/") ? path.startsWith(entryPath) : path.equals(entryPath);
    }

    /** The listing's model of path, added with the folders above it when it is not there yet. */
    static FileModel entry(Map<String, FileModel> entries, String path, boolean isDir) {
        for (int slash = path.indexOf('/'); slash > 0; slash = path.indexOf('/', slash + 1)) {
            entry(entries, path.substring(0, slash), true);
        }
        FileModel model = entries.get(path);
        if (model == null) {
            model = new FileModel();
            model.filePath = path;
            model.fileName = FileUtils.getFileDirName(path);
            model.isDir = isDir;
            model.suffix = isDir ? "" : FileUtils.getFileSuffix(path);
            entries.put(path, model);
        }
        return model;
    }

    public void unZipAllFile(String path, String outDir, String pwd) throws ZipException {
        open(path, pwd).extractAll(outDir);
    }

    /**
     * Extracts one file, or a folder (an entry path ending in "/") with all under it, into outDir;
     * returns the extracted path.
     */
    public String unZipFileSingle(String zipPath, String outDir, String entryPath, String pwd) throws ZipException {
        ZipFile zipFile = open(zipPath, pwd);
        boolean found = false;
        for (Object object : zipFile.getFileHeaders()) {
            FileHeader header = (FileHeader) object;
            String name = header.getFileName().replace('\\', '/');
            if (matches(name, entryPath)) {
                zipFile.extractFile(header, outDir);
                found = true;
            }
        }
        if (!found) {
            throw new ZipException("no entry " + entryPath + " in " + zipPath);
        }
        return new File(outDir, trimSlash(entryPath)).getPath();
    }

    private ZipFile open(String path, String pwd) throws ZipException {
        ZipFile zipFile = new ZipFile(path);
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(pwd);
        }
        return zipFile;
    }
}
