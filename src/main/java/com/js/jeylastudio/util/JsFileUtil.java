/*
 * Two file helpers built on java.nio.file: a copy that overwrites its target, and a recursive
 * delete that removes a directory's contents before the directory itself.
 */
package com.js.jeylastudio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class JsFileUtil {

    private JsFileUtil() {
    }

    /**
     * Copy a file, replacing the target if it exists.
     *
     * @param source The file to copy
     * @param target Where to copy it to
     * @throws IOException If the copy fails
     */
    public static void copyFile(Path source, Path target) throws IOException {
        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Delete a directory and everything under it.
     *
     * @param dir The directory (or a plain file) to delete
     * @throws IOException If anything under it cannot be deleted
     */
    public static void deleteDir(File dir) throws IOException {
        // listFiles gives null for a plain file or a path it cannot list, so the recursion stops
        // there and only the delete below runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children go first because a directory that still has entries cannot be deleted; a path
        // that does not exist raises no error.
        Files.deleteIfExists(dir.toPath());
    }
}
