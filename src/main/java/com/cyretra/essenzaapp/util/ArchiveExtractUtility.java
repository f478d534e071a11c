package com.cyretra.essenzaapp.util;

public class ArchiveExtractUtility {

    /**
     * Creates the destination folder first, then extracts the whole archive into it.
     */
    public static void extractZip(String zipPath, String absoluteDestinationFolder) throws e.a.a.c.a_2 {

        FileUtility.ensureDirectoryExists(absoluteDestinationFolder);

        e.a.a.a.b_2 zipFile = new e.a.a.a.b_2(zipPath);
        zipFile.a(absoluteDestinationFolder);
    }
}
