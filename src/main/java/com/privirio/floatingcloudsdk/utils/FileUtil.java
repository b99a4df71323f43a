/*
 * File helpers over java.io.File: an existence check, a directory listing, and a save location
 * under external storage.
 */
package com.privirio.floatingcloudsdk.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
    public static boolean checkFilePathExists(String path) {
        return new File(path).exists();
    }

    public static List<File> listPathFiles(String path) {
        // listFiles gives null when path is not a readable directory; that case becomes an empty,
        // mutable list.
        File[] files = new File(path).listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * The file name in folder dir under external storage; the folder is created when missing.
     */
    public static File getSaveFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
