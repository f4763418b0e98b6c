package com.valronex.android.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valronex.android.ApplicationI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes photos small enough to upload.
 */
public class BitmapUtil {
    /**
     * Photos are halved until their longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on Bitmap.compress's 0–100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * Writes a smaller JPEG of the photo at srcPath into the cache dir and returns its path; the
     * source path when the photo cannot be read or written.
     */
    public static String compressImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(srcPath, options);
        // An unreadable file leaves side at 0 or below. sampleSize then stays 1, and the second
        // decode returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Integer division. For 4000 px: 4000/1 and 4000/2 are over 1280, 4000/4 = 1000 is not, so
        // sampleSize is 4 and the longer side comes out near 1000.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        try {
            // Each call creates a new file with a unique name.
            File file = File.createTempFile("compress", ".jpg", ApplicationI.getInstance().getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Frees the pixels on every path after a successful decode, whether or not the write
            // worked.
            bitmap.recycle();
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
