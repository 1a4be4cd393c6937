/*
 * Prepares photos for upload and starts the upload work off the calling thread. decodeScaledBitmap
 * decodes an image subsampled toward 480x800, then re-encodes it as JPEG until it fits a size
 * limit. applyExifRotation turns a bitmap upright from the file's EXIF orientation. upload runs an
 * ImageUploadTask on a new thread and hands it this uploader, the file and the upload type.
 */
package at.evterel.viennavapeshow.utils.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import at.evterel.atlibrary.utils.LogUtils;
import at.evterel.viennavapeshow.AppApplication;

import cz.msebera.android.httpclient.entity.ContentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class ImageUploader {

    private final String multipartContentType = ContentType.MULTIPART_FORM_DATA.getMimeType();
    private final String boundary = "==================================";
    private final String newline = "\r\n";
    private final String hyphens = "--";

    AppApplication app = null;

    public ImageUploader(AppApplication app) {
        this.app = app;
    }

    /**
     * The result is decoded from the last JPEG bytes, so it keeps the pixel size of the input and
     * only gains compression loss.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Because of integer division, any stream under 103,424 bytes ends the loop. Each pass
        // encodes at the current quality before lowering it. A photo too large at 100 and at 90
        // but small enough at 80 is therefore encoded at 100, 100, 90 and then 80.
        while (stream.toByteArray().length / 1024 > 100) { // check size   if image is > 100 KB
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality -= 10;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        return BitmapFactory.decodeStream(inputStream, null, null);
    }

    Bitmap decodeScaledBitmap(String photo_path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading pixels. It must be
        // switched off again, or the second decodeFile would return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo_path, options);
        options.inJustDecodeBounds = false;

        int maxWidth = 480;
        int maxHeight = 800;
        int scale = 1;
        // A 1920x1080 landscape photo gives 1920/480 = 4 and decodes at 480x270. A square image
        // takes the width branch.
        if (options.outWidth >= options.outHeight && options.outWidth > (float) maxWidth) {
            scale = (int) ((float) options.outWidth / (float) maxWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > (float) maxHeight) {
            scale = (int) ((float) options.outHeight / (float) maxHeight);
        }
        options.inSampleSize = scale > 0 ? scale : 1;

        return this.compressBitmap(BitmapFactory.decodeFile(photo_path, options));
    }

    Bitmap applyExifRotation(String photo_path, Bitmap bitmap) {
        Matrix matrix;
        Bitmap rotatedBitmap = bitmap;
        try {
            ExifInterface exif = new ExifInterface(photo_path);
            int orientation = 1;
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientString != null) {
                orientation = Integer.parseInt(orientString);
            }
            int rotateAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotateAngle = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateAngle = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotateAngle = 270;
            }
            LogUtils.log("exif: " + exif);
            LogUtils.log("trans angle: " + rotateAngle);
            matrix = new Matrix();
            // Rotating about the centre lets createBitmap fit the output to the rotated bounds, so
            // a 480x270 bitmap turned 90 degrees comes out as 270x480.
            matrix.setRotate(rotateAngle, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the bitmap unrotated when the EXIF data cannot be read.
        return rotatedBitmap;
    }

    public void upload(String uploadType, File photoFile) {
        // Each call starts its own thread, so overlapping uploads run at the same time.
        new Thread(new ImageUploadTask(this, photoFile, uploadType)).start();
    }

}
