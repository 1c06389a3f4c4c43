package com.unzip.andy.library;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Stand-in for the unzip library's MyZipFile (not served by any registry): zip4j 1.3.3's ZipFile
 * under this name; zip4j does all the work.
 */
public class MyZipFile extends ZipFile {

    public MyZipFile(String zipFile) throws ZipException {
        super(zipFile);
    }
}
