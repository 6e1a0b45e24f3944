package com.syterix.mobile.csi.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FileUtils {

    /** A new unique name without extension (32 hex digits). */
    public static String generateRandomFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The size of a file or folder (with everything in it) in the unit: 1 bytes, 2 KB, 3 MB, 4 GB;
     * 0 when it does not exist.
     */
    public static double getSizeInUnit(String path, int unit) {
        double size = sizeOf(new File(path));
        for (int i = 1; i < unit; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything in the folder at path, then the folder. */
    public static void deleteDirectory(Context context, String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Asks the media scanner to look at external storage again, so galleries drop deleted files. */
    public static void scanExternalStorage(Context context) {
        String root = Environment.getExternalStorageDirectory().getPath();
        List<String> gone = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{root + "/%"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && !new File(path).exists()) {
                        gone.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (!gone.isEmpty()) {
            MediaScannerConnection.scanFile(context, gone.toArray(new String[0]), null, null);
        }
    }

    /**
     * Saves the bitmap as a PNG in the app's jinzhu folder and shows it to the gallery. Returns its
     * path, "" when external storage is not mounted.
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) throws IOException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "jinzhu");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getPath();
    }
}
