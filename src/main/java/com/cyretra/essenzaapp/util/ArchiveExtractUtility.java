/*
 * Extracts every entry of a zip file with zip4j into a destination folder, creating the folder
 * first; zip4j errors reach the caller as ZipException.
 */
package com.cyretra.essenzaapp.util;

public class ArchiveExtractUtility {

    public static void extractZip(String zipPath, String absoluteDestinationFolder) throws net.lingala.zip4j.exception.ZipException {

        FileUtility.ensureDirectoryExists(absoluteDestinationFolder);

        net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipPath);
        zipFile.extractAll(absoluteDestinationFolder);
    }
}
