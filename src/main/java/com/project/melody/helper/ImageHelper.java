/*
 * Shrinks a photo file to a JPEG copy for later use. compressImage reads only the image bounds
 * first and uses them to pick a power-of-two sample size. It then decodes at that reduced size and
 * applies one Matrix for the final scale and the rotation that getRotation reads from the EXIF
 * tag. The result goes to the app cache.
 */
package com.project.melody.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import org.litepal.LitePalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

    /**
     * Longest side, in pixels, of a compressed image.
     */
    private static final int MAX_SIZE = 1024;
    private static final int JPEG_QUALITY = 80;

    /**
     * Writes a smaller JPEG copy of the image (longest side at most 1024 px, turned upright by its
     * EXIF orientation) to the cache directory and returns its path. If the image cannot be read
     * or written, the original path is returned.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves the bounds non-positive, so nothing further is
        // decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }

        // Doubles while half the current reduction still reaches MAX_SIZE, so the decoded image
        // stays at least 1024 px on its longest side. For a 4000 px side, 4000/2=2000 gives sample
        // 2; 4000/4=1000 stops, so the decode is about 2000 px.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        // For a 2000 px decode the scale is 1024/2000=0.512, giving 1024 px. Images already under
        // 1024 px keep scale 1 and are never enlarged.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // createBitmap sizes the output to the transformed bounds, so a 90 or 270 degree turn
        // swaps width and height.
        matrix.postRotate(getRotation(path));
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Each call writes a new file in the cache directory, named by the current time.
        File out = new File(LitePalApplication.getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } catch (IOException e) {
            return path;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Degrees clockwise for the EXIF orientation. Mirrored or missing orientations and unreadable
     * files give 0.
     */
    private static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
