package com.bratatra.cotyforyou;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's gallery, for tests: it hands out files it was given as content:// URIs.
 */
public class GalleryProvider extends ContentProvider {
    /**
     * A relative path, resolved against the test run's working directory.
     */
    private static final File DIR = new File("target/gallery");

    /** A file of the gallery with that name and content. */
    public static Uri add(String name, byte[] content) throws IOException {
        // Creates the directory on first use; a second add with the same name overwrites that
        // file.
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name))) {
            out.write(content);
        }
        return Uri.parse("content://gallery/" + name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns one row with only the display name, taken from the URI, whatever projection or
        // selection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[]{uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Decides by extension alone: a name ending in ".mp4" is a video, and any other name is
        // reported as PNG.
        return uri.getLastPathSegment().endsWith(".mp4") ? "video/mp4" : "image/png";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Opens read-only whatever mode is asked. A name that was never added fails with
        // FileNotFoundException.
        return ParcelFileDescriptor.open(new File(DIR, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
