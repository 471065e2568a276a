/*
 * Static Android bitmap helpers: create, crop, scale, rotate, mirror and grayscale bitmaps, decode
 * downsampled resources, download images from a URL, and save bitmaps to disk and register them
 * with MediaStore. Most transforms catch OutOfMemoryError and other exceptions and log them
 * through Logger2. On failure some return null and others return the input unchanged, so callers
 * must check which applies to each method. The scale and *AndRecycle helpers can recycle the
 * source, but only when a different bitmap came back. saveImage writes the file first and then
 * optionally hands it to addImageToMediaStore.
 */
package com.mp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = "ImageUtilities";

    /**
     * Returns a mutable ARGB_8888 bitmap filled with opaque white. Width and height must be
     * positive, or createBitmap throws.
     */
    public static Bitmap createWhiteBitmap(final int width, final int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        return bitmap;
    }

    /**
     * Picks the largest power of two that still keeps both halved dimensions above the request, so
     * the decoded image is never smaller than asked for. Example: a 4000x3000 image with a
     * 1000x750 request gives halves of 2000x1500. At 1 both exceed the request, so the value
     * becomes 2. At 2, 750 is not greater than 750, so the result is 2 and the decoded size is
     * 2000x1500. options must already hold outWidth and outHeight.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the request in both dimensions returns 1, meaning no
        // downsampling.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * Returns null on OutOfMemoryError or any other exception, unlike the crop methods, which
     * return their input. The true argument turns on bilinear filtering during the rotation.
     */
    public static Bitmap rotateImage(Bitmap bitmap, int rotateDegree) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateDegree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Logger2.warn(TAG, "rotateImage OutOfMemoryError; " + e.toString());
            bitmap = null;
        } catch (Exception e2) {
            Logger2.warn(TAG, "rotateImage error; " + e2.toString());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns true only when recycle() did not throw, and false for null. After recycling, the
     * bitmap's pixels must not be used.
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            bitmap.recycle();
            Logger2.debug(TAG, "recycle success");
            return true;
        } catch (OutOfMemoryError e) {
            Logger2.warn(TAG, "rotateImage error; " + e.toString());
        } catch (Exception e2) {
            Logger2.warn(TAG, "rotateImage OutOfMemoryError; " + e2.toString());
        }
        return false;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        try {
            // The offsets center the crop. When the target is larger than the source, the offset
            // clamps to 0 and the size clamps to the source size. Example: 800x600 cropped to
            // 400x1000 starts at (200,0) with size 400x600.
            int startX = Math.max(0, (bitmap.getWidth() - targetWidth) / 2);
            int startY = Math.max(0, (bitmap.getHeight() - targetHeight) / 2);
            Logger2.debug(TAG, "cropBitmap; startX=" + startX + ", startY=" + startY);
            return Bitmap.createBitmap(bitmap, startX, startY, Math.min(targetWidth, bitmap.getWidth()), Math.min(targetHeight, bitmap.getHeight()));
        } catch (Exception e) {
            // On failure the untouched input is returned. The log message prints height before
            // width.
            Logger2.error(TAG, String.format("cropBitmap error; size=%d, %d; %s", new Object[]{Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()), e.toString()}));
            return bitmap;
        } catch (OutOfMemoryError e2) {
            Logger2.error(TAG, String.format("cropBitmap OutOfMemoryError; size=%d, %d; %s", new Object[]{Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()), e2.toString()}));
            return bitmap;
        }
    }

    /**
     * Crops the centered square whose side is the shorter dimension. Example: 800x600 gives x =
     * 400 - 300 = 100, y = 0 and a 600x600 result. Returns the input if cropping fails.
     */
    public static Bitmap cropSquare(Bitmap bitmap) {
        try {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, bitmap.getHeight(), bitmap.getHeight());
            } else {
                bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() / 2) - (bitmap.getWidth() / 2), bitmap.getWidth(), bitmap.getWidth());
            }
            return bitmap;
        } catch (Exception e) {
            Logger2.error(TAG, String.format("cropSquareBitmap error; size=%d, %d; %s", new Object[]{Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()), e.toString()}));
            return bitmap;
        } catch (OutOfMemoryError e2) {
            Logger2.error(TAG, String.format("cropSquareBitmap OutOfMemoryError; size=%d, %d; %s", new Object[]{Integer.valueOf(bitmap.getHeight()), Integer.valueOf(bitmap.getWidth()), e2.toString()}));
            return bitmap;
        }
    }

    public static void loadDisplayMetrics(Context mContext) {
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
    }

    /**
     * w and h are scale factors, not pixel sizes: 0.5f and 0.5f halve each side. The false
     * argument means no bilinear filtering. On failure src is returned and is not recycled.
     */
    public static Bitmap resizeWithoutKeepRatio(Bitmap src, float w, float h, boolean recycleSrc) {
        if (src == null) {
            return null;
        }
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(w, h);
            Bitmap resizedBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, false);
            // Recycles only when createBitmap produced a different object, so the bitmap returned
            // is never one this call recycled.
            if (recycleSrc && resizedBitmap != src) {
                recycleBitmap(src);
            }
            return resizedBitmap;
        } catch (OutOfMemoryError e) {
            Logger2.warn(TAG, "getResizedBitmapWithoutKeepRatio OutOfMemoryError; " + e.toString());
            return src;
        } catch (Exception e2) {
            Logger2.warn(TAG, "getResizedBitmapWithoutKeepRatio error; " + e2.toString());
            return src;
        }
    }

    /**
     * Uses the smaller of the two ratios so the whole image fits inside w x h with its aspect
     * ratio kept. Example: 1000x500 into 200x200 gives ratios 0.2 and 0.4, so 0.2 is used and the
     * result is 200x100.
     */
    public static Bitmap scaleBitmapFit(Bitmap src, int w, int h, boolean recycleSrc) {
        if (src == null) {
            return null;
        }
        float scaleWidth = ((float) w) / ((float) src.getWidth());
        float scaleHeight = ((float) h) / ((float) src.getHeight());
        Logger2.debug(TAG, "scaleWidth=" + scaleWidth + ", scaleHeight=" + scaleHeight);
        if (scaleWidth < scaleHeight) {
            return resizeWithoutKeepRatio(src, scaleWidth, scaleWidth, recycleSrc);
        }
        return resizeWithoutKeepRatio(src, scaleHeight, scaleHeight, recycleSrc);
    }

    /**
     * Uses the larger ratio so the result covers w x h and overflows in one dimension. Example:
     * 1000x500 into 200x200 uses 0.4 and gives 400x200, which cropBitmap can then trim to 200x200.
     */
    public static Bitmap scaleBitmapFill(Bitmap src, int w, int h, boolean recycleSrc) {
        if (src == null) {
            return null;
        }
        float scaleWidth = ((float) w) / ((float) src.getWidth());
        float scaleHeight = ((float) h) / ((float) src.getHeight());
        Logger2.debug(TAG, "scaleWidth=" + scaleWidth + ", scaleHeight=" + scaleHeight);
        if (scaleWidth > scaleHeight) {
            return resizeWithoutKeepRatio(src, scaleWidth, scaleWidth, recycleSrc);
        }
        return resizeWithoutKeepRatio(src, scaleHeight, scaleHeight, recycleSrc);
    }

    public static Bitmap rotateBitmapAndRecycle(Bitmap original, int degree, boolean recycleBitmap) {
        Bitmap rotatedBitmap = rotateImage(original, degree);
        // Comparing hash codes detects whether a new bitmap came back. The original is recycled
        // only if the rotation succeeded, a different bitmap was returned and the flag is set. On
        // failure the result is null and the original is left alone.
        if (rotatedBitmap != null && rotatedBitmap.hashCode() != original.hashCode() && recycleBitmap) {
            recycleBitmap(original);
        }
        return rotatedBitmap;
    }

    public static Bitmap mirrorAndRecycle(Bitmap original, boolean recycleBitmap) {
        // original must be non-null. For null input flipHorizontal returns null, and calling
        // hashCode on that result throws NullPointerException.
        Bitmap mirroredBitmap = flipHorizontal(original);
        if (mirroredBitmap.hashCode() != original.hashCode() && recycleBitmap) {
            recycleBitmap(original);
        }
        return mirroredBitmap;
    }

    public static Bitmap toGrayscaleAndRecycle(Bitmap original, boolean recycleBitmap) {
        Bitmap grayscaleBitmap = toGrayscale(original);
        if (grayscaleBitmap != null && grayscaleBitmap.hashCode() != original.hashCode() && recycleBitmap) {
            recycleBitmap(original);
        }
        return grayscaleBitmap;
    }

    /**
     * Draws the source through a zero-saturation color matrix onto a new RGB_565 bitmap, which has
     * no alpha channel. If allocation fails the result is null. If a later step throws, the bitmap
     * drawn so far is returned.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        if (bmpOriginal == null) {
            return null;
        }
        Bitmap bmpGrayscale = null;
        try {
            int height = bmpOriginal.getHeight();
            bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            c.drawBitmap(bmpOriginal, 0.0f, 0.0f, paint);
        } catch (OutOfMemoryError e) {
            Logger2.warn(TAG, "toGrayscale OutOfMemoryError; " + e.toString());
        } catch (Exception e2) {
            Logger2.warn(TAG, "toGrayscale error; " + e2.toString());
        }
        return bmpGrayscale;
    }

    public static Bitmap flipHorizontal(Bitmap original) {
        if (original == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // An x scale of -1 mirrors left to right, and createBitmap keeps the result at the same
        // width and height.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
    }

    /**
     * Only a malformed URL is caught here. Network failures are caught in downloadImageFromUrl,
     * and both cases return null.
     */
    public static Bitmap downloadImage(String sUrl) {
        try {
            return downloadImageFromUrl(new URL(sUrl));
        } catch (MalformedURLException e) {
            Logger2.warn(TAG, "downloadImageFromUrl fail; sUrl=" + sUrl);
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap downloadImageFromUrl(URL url) {
        try {
            // A blocking network read on the calling thread, so Android rejects it on the main
            // thread. decodeStream returns null when the data is not a decodable image.
            InputStream in = url.openConnection().getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger2.warn(TAG, "downloadImageFromUrl fail; url=" + url);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false if any argument except contentResolver is null, or if writing fails. An
     * existing file with the same name is deleted first. Names ending in "png" (any case) are
     * saved as PNG and all others as JPEG, at quality 100. A null contentResolver skips MediaStore
     * registration.
     */
    public static boolean saveImage(Bitmap bitmap, String sDir, String sFilename, ContentResolver contentResolver) {
        Logger2.debug(TAG, "saveImage; sDir=" + sDir + ", sFilename=" + sFilename);
        if (bitmap == null || sDir == null || sFilename == null) {
            return false;
        }
        File filePath = new File(sDir);
        if (!filePath.exists()) {
            // The result of mkdirs is ignored. If it fails, the FileOutputStream constructor
            // throws and false is returned.
            filePath.mkdirs();
        }
        File file = new File(sDir, sFilename);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file.getPath());
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (sFilename.toLowerCase().endsWith("png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            try {
                bitmap.compress(format, 100, fOut);
            } finally {
                fOut.close();
            }
            // Registration runs after the stream is closed, so the recorded size and modified time
            // describe the finished file.
            if (contentResolver != null) {
                addImageToMediaStore(contentResolver, file);
            }
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "saveImage error; " + e.toString());
            return false;
        } catch (OutOfMemoryError e2) {
            Logger2.warn(TAG, "saveImage error; " + e2.toString());
            return false;
        }
    }

    /**
     * listFiles returns null when sDir is not a readable directory. "Last" means last in the array
     * order that listFiles returns, and File.listFiles does not promise any sorting.
     */
    public static File getLastJpgFile(String sDir) {
        File[] jpgFiles = new File(sDir).listFiles(new JpgFileFilter());
        if (jpgFiles == null || jpgFiles.length == 0) {
            return null;
        }
        return jpgFiles[jpgFiles.length - 1];
    }

    /**
     * First tries to update an existing row whose _data equals this path. If any row was updated,
     * it returns the collection URI, not the row URI. Otherwise it inserts a new row, notifies
     * observers and returns the new row's URI, which may be null. bucket_id is the hash of the
     * lowercased parent path.
     */
    public static Uri addImageToMediaStore(ContentResolver resolver, File newImage) {
        ContentValues values = new ContentValues();
        values.put("title", newImage.getName());
        values.put("_display_name", newImage.getName());
        values.put("description", newImage.getName());
        values.put("date_added", Long.valueOf(newImage.lastModified()));
        values.put("datetaken", Long.valueOf(newImage.lastModified()));
        values.put("date_modified", Long.valueOf(newImage.lastModified()));
        values.put("mime_type", newImage.getName().toLowerCase().endsWith("png") ? "image/png" : "image/jpeg");
        values.put("orientation", Integer.valueOf(0));
        values.put("bucket_id", Integer.valueOf(newImage.getParent().toString().toLowerCase().hashCode()));
        values.put("bucket_display_name", newImage.getParentFile().getName().toLowerCase());
        values.put("_size", Long.valueOf(newImage.length()));
        values.put("_data", newImage.getAbsolutePath());
        if (resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{newImage.getAbsolutePath()}) > 0) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        Uri retstr = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        return retstr;
    }

    /**
     * Encodes to PNG, which is lossless, so the quality value of 100 has no effect.
     */
    byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Two-pass decode. The first pass, with inJustDecodeBounds set, fills only outWidth and
     * outHeight without allocating pixels, which calculateInSampleSize needs. The second pass
     * decodes the pixels at the chosen sample size.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Accepts any name ending in "jpg" in any case, including directories. Names ending in ".jpeg"
     * are not accepted.
     */
    public static class JpgFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().toLowerCase().endsWith("jpg");
        }
    }
}
