package com.js.jeylastudio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Write a directory, including subdirectories to a zip file.
 *
 */
public class ZipDirectory {

    /**
     * Create a zip file from a directory.
     *
     * @param outputZipFullFileName Create the zip file
     * @param inputDirectoryName From this directory
     * @param stripDirectory Remove this directory prefix
     * @throws java.lang.Exception Thrown if an error occurs
     */
    public static void zip(String outputZipFullFileName, String inputDirectoryName, String stripDirectory)
            throws Exception {
        File inputDirectoryObject = new File(inputDirectoryName);
        // Rejects a missing path or a plain file before the output zip is created, so no empty zip
        // is left behind.
        if (!inputDirectoryObject.isDirectory()) {
            throw new Exception("Invalid argument supplied: " + inputDirectoryName);
        }
        try {
            // Create the zip file
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outputZipFullFileName))) {
                // Add the directory
                addDir(inputDirectoryObject, out, stripDirectory);
            }
        } catch (IOException e) {
            throw new Exception(e);
        }
    }

    /**
     * Actually add a directory tree to a zip file.
     *
     */
    private static void addDir(File dirObj, ZipOutputStream out, String stripDirectory) throws IOException {
        // Subdirectories are recursed into, but only files get entries, so empty directories are
        // absent from the zip.
        File[] files = dirObj.listFiles();

        byte[] tmpBuf = new byte[1024];

        for (File file : files) {
            if (file.isDirectory()) {
                addDir(file, out, stripDirectory);
                continue;
            }
            try (FileInputStream in = new FileInputStream(file.getAbsolutePath())) {
                // Add the file name to the zip file, adjusted for strip directory
                String sEntry = file.getAbsolutePath();
                if (stripDirectory != null) {
                    // Every occurrence of stripDirectory is removed from the absolute path, e.g.
                    // "/home/u/proj/a.txt" with "/home/u/" gives "proj/a.txt". With null, the full
                    // absolute path is kept.
                    sEntry = sEntry.replace(stripDirectory, "");
                }
                out.putNextEntry(new ZipEntry(sEntry));
                int len;
                while ((len = in.read(tmpBuf)) > 0) {
                    out.write(tmpBuf, 0, len);
                }
                out.closeEntry();
            }
        }
    }
}
