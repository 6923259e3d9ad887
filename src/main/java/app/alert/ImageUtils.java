package app.alert;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Written for the compliance and venue-event screens (no such helper was in the tree): scales a
 * camera or gallery photo down and saves it as a JPEG in the cache, ready for a multipart upload.
 */
public abstract class ImageUtils {
    public static final int MAX_WIDTH = 1024;
    public static final int MAX_HEIGHT = 1024;
    public static final int JPEG_QUALITY = 80;
    public static final String FILE_PREFIX = "photo_";

    /** The bitmap shrunk to fit maxWidth x maxHeight, keeping its proportions; small ones are kept. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap already within bounds is returned as it is, not copied.
        if (width <= maxWidth && height <= maxHeight) return bitmap;
        // The smaller ratio makes both sides fit. For example, 2048x1536 into 1024x1024 gives
        // min(0.5, 0.667) = 0.5, so the result is 1024x768.
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // Math.max keeps each side at least 1 pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * Uses the default "photo_" prefix with a quality the caller chooses.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, int quality) {
        return saveBitmap(context, bitmap, FILE_PREFIX, quality);
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String prefix) {
        return saveBitmap(context, bitmap, prefix, JPEG_QUALITY);
    }

    /** Writes the bitmap to cache/<prefix><time>.jpg; null when it cannot be written. */
    private static File saveBitmap(Context context, Bitmap bitmap, String prefix, int quality) {
        if (bitmap == null) return null;
        File file = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (Exception e) {
            // A failed write is logged and returned as null rather than thrown.
            DiagLog.logFailureWithCause("PHOTO", "none", "could not save the photo to " + file, e);
            return null;
        }
    }
}
