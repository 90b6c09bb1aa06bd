// Stand-in for the commons library's ImageUtils: scaled decoding, EXIF rotation, saving.
package com.github.commons.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {}

    /** Decodes the image scaled down to fit within width x height, or null when it can't be read. */
    public static Bitmap getBitmap(ContentResolver resolver, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            float scale = Math.min(1f, Math.min(width / (float) options.outWidth, height / (float) options.outHeight));
            int sample = 1;
            while (sample * 2 * scale <= 1f) sample *= 2;
            int w = Math.max(1, Math.round(options.outWidth * scale));
            int h = Math.max(1, Math.round(options.outHeight * scale));
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            if (bitmap.getWidth() <= w && bitmap.getHeight() <= h) return bitmap;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (scaled != bitmap) bitmap.recycle();
            return scaled;
        } catch (Exception e) {
            return null;
        }
    }

    /** The clockwise rotation (0, 90, 180, 270) the image's EXIF orientation asks for; closes the stream. */
    public static int readPictureDegree(InputStream in) {
        if (in == null) return 0;
        try {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean toFile(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            return false;
        }
    }
}
