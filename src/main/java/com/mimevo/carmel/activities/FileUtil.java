/*
 * Collects the file paths of images in MediaStore's external image table, newest first. It also
 * has a private recursive directory walker that gathers files accepted by any of several filename
 * filters, with an optional depth limit.
 */
package com.mimevo.carmel.activities;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FileUtil {

    public static List<String> findMediaFiles(Context context) {
        List<String> allFiles = new ArrayList<String>();
        String[] SELECT_COLUMNS = new String[]{
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns._ID
        };
        Cursor cursor;
        // Rows come sorted by DATE_ADDED ascending. If the cursor is null, the result is an empty
        // list.
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, SELECT_COLUMNS,null, null, MediaStore.Files.FileColumns.DATE_ADDED);
        if (cursor != null) {
            int count = cursor.getCount();

            String[] media_list = new String[count];

            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                // The column index is the same for every row but is looked up again on each pass.
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                media_list[i] = cursor.getString(dataColumnIndex);
                allFiles.add(media_list[i]);

            }

            cursor.close();
        }
        // Reversing the ascending date order puts the newest image first.
        Collections.reverse(allFiles);
        return allFiles;
    }






    // a negative depth means no depth limit
    private static Collection<File> listFiles(File rootDir, FilenameFilter[] exts, int depth) {
        // Depth 0 checks only rootDir's direct children. Depth 1 also checks one level of
        // subdirectories. Any negative depth recurses into every entry, and a plain file yields
        // nothing because its listFiles() is null.
        Vector<File> foundFiles = new Vector<File>();
        File[] files = rootDir.listFiles();
        if (files != null) {
            for (File f : files) {
                for (FilenameFilter ext : exts) {
                    // A file accepted by two filters is added twice, once for each filter that
                    // matches.
                    if(ext.accept(rootDir,f.getName())) {
                        foundFiles.add(f);
                    }
                }
                // Negative depth stays negative after depth-1, so an unlimited walk never hits a
                // limit.
                if (depth <= -1 || (depth > 0 && f.isDirectory())) {
                    foundFiles.addAll(listFiles(f, exts, depth-1));
                }
            }
        }
        return foundFiles;
    }
}
