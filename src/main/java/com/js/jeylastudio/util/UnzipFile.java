package com.js.jeylastudio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Try to unzip a file.
 *
 */
public class UnzipFile {

    /**
     * Check whether the zip file is valid.
     *
     * @param inputStream The file object to verify
     * @throws java.lang.Exception Thrown if an error occurs
     */
    public static void isValid(File inputStream) throws Exception {
        try {
            // Opening a ZipFile reads the central directory, so this detects non-zip or truncated
            // files; individual entries are not decompressed.
            ZipFile zipfile = new ZipFile(inputStream);
            zipfile.close();
        } // non-zipfile# ZipExcetption
        // IO error         # IOExcetion
        catch (ZipException e) {
            throw new Exception("Corrupted zip file, " + e.getMessage());
        } catch (IOException e) {
            throw new Exception("Unable to read zip file, " + e.getMessage());
        }
    }

    /**
     * Unzip a file to the destination folder.
     *
     * @param zipFile The source zip file
     * @param destination The destination folder
     * @throws java.lang.Exception Thrown if an error occurs
     */
    public static void unZip(String zipFile, String destination) throws Exception {
        FileOutputStream fos;
        byte[] buffer = new byte[1024];

        try {
            // The destination is joined to entry names by plain concatenation, so it must end with
            // a separator, e.g. "out/" plus "a/b.txt" gives "out/a/b.txt".
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
                ZipEntry zipEntry = zis.getNextEntry();
                while (zipEntry != null) {
                    String fileName = zipEntry.getName();
                    // Any ".." segment, split on either slash style, aborts the whole extraction,
                    // and files written before it stay on disk.
                    if (leavesDestination(fileName)) {
                        throw new Exception("Invalid zip entry name, " + fileName);
                    }
                    fos = null;
                    File newFile = new File(fileName);
                    String directory = zipEntry.isDirectory() ? fileName : newFile.getParent();
                    if (directory != null) {
                        // Parent folders are created before the file is opened, because
                        // FileOutputStream does not create them.
                        File root = new File(destination + directory);
                        if (!root.exists()) {
                            try {
                                root.mkdirs();
                            } catch (Exception e) {
                                throw new Exception("Unable to create a zip file directory," + e.getMessage());
                            }
                        }
                        if (zipEntry.isDirectory()) {
                            zis.closeEntry();
                            zipEntry = zis.getNextEntry();
                            continue;
                        }
                    }
                    try {
                        fos = new FileOutputStream(destination + fileName);
                        int len;
                        // A ZipInputStream returns -1 at the end of the current entry, so each
                        // file receives only its own entry's bytes.
                        while ((len = zis.read(buffer, 0, 1024)) > -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                    zis.closeEntry();
                    zipEntry = zis.getNextEntry();
                }
            }
        } catch (Exception e) {
            // Every failure, including the invalid-name check, is rethrown wrapped, with the
            // original as the cause.
            throw new Exception(e);
        }
    }

    /**
     * Check whether a zip entry name refers to a parent directory.
     *
     * @param name The zip entry name
     * @return True if the name contains a parent directory element
     */
    private static boolean leavesDestination(String name) {
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return true;
            }
        }
        return false;
    }
}
