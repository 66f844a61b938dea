/*
 * Static helpers for images and files. They cover downloading a URL into the cache directory,
 * copying streams, resolving a picked uri to a path through the MediaStore DATA column, and
 * reading the EXIF rotation in the degrees rotateBitmap takes. They also do JPEG quality
 * compression, Base64 conversion, rounded corners and snapshots of views. The two download and
 * save methods share copy, which owns and closes the streams it is given.
 */
package com.vallator.hotkidclub.utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片工具：下载、保存、旋转、压缩、圆角、截图和 Base64 转换。
 */
public final class ImageUtils {

    /** fillet 的类型：四个角都切圆角 */
    public static final int ALL = 347120;

    /**
     * 下载网络图片到缓存目录，返回本地路径
     */
    public static String getImagePath(String imageUrl, Context context) throws IOException {
        // The name uses the current milliseconds, so successive downloads get separate files
        // unless two start in the same millisecond.
        File file = new File(context.getCacheDir(), "download_" + System.currentTimeMillis());
        try (InputStream in = new URL(imageUrl).openStream()) {
            // copy writes the whole response into the file and closes the output stream.
            copy(in, new FileOutputStream(file));
        }
        return file.getPath();
    }

    /**
     * 把下载的 gif 原样写到目标文件
     */
    public static void saveGifFile(String srcPath, String destPath) throws IOException {
        // Both streams pass to copy, which closes them even when reading or writing throws.
        copy(new FileInputStream(srcPath), new FileOutputStream(destPath));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // try-with-resources closes the output first and then the input.
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and it never returns 0 with this non-empty
            // buffer, so the loop ends exactly at the end.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
    }

    /**
     * 相册或文件选择返回的 uri 对应的文件路径，取不到时为 null
     */
    public static String getmPath(Context context, Uri uri) {
        // A file uri already carries its path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Documents from the media provider have IDs such as "image:123". Their numeric part is
        // the MediaStore _id, looked up in the external images table. Other document uris fall
        // through to a direct query.
        if (DocumentsContract.isDocumentUri(context, uri)
            && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 形如 image:123
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
        }
        // Other content uris are asked for their own DATA column.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 媒体库 uri 对应的文件路径，取不到时为 null
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        return getDataColumn(context, contentUri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, and only the first row is read.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // a provider without the column (e.g. a FileProvider's own uri) gives no path
            int index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index);
            }
        }
        // Reached when there is no cursor, no DATA column or no row.
        return null;
    }

    /**
     * 读取照片 exif 里的旋转角度，读不到为 0
     */
    public static int getBitmapDegree(String path) {
        // A null path gives 0 without opening ExifInterface.
        if (path == null) {
            return 0;
        }
        try {
            // A missing orientation tag defaults to ORIENTATION_NORMAL. Mirrored orientations also
            // fall to the default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap and leaves the source untouched; true enables filtering. For 90 or
        // 270 degrees, width and height swap in the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 质量压缩到 100KB 以内
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG quality starts at 100 and drops by 10 per pass, down to 10, so there are at
        // most nine recompressions.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Sizes are compared in whole kilobytes. For example, 150,000 bytes is 146 KB, so the
        // image is retried at quality 90. At quality 10 the loop stops even if the output is still
        // larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Decodes the last JPEG, so the returned bitmap is a fresh uncompressed image carrying the
        // lossy quality.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 图片转 Base64 字符串
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is saved as a quality-100 JPEG, so any transparency is lost. Base64.DEFAULT
        // breaks lines every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Base64 字符串转图片，不是图片时为 null
     */
    public static Bitmap stringToBitmap(String string) {
        try {
            // Invalid Base64 throws IllegalArgumentException, caught below; bytes that are not an
            // image make decodeByteArray return null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 圆角处理，type 为 ALL 时四个角都切成 roundPx 的圆角，其他类型原图返回；图片没下载到(null)时原样返回
     */
    public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
        if (type != ALL || bitmap == null) {
            return bitmap;
        }
        // ARGB_8888 keeps the cut-off corners transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The anti-aliased round rectangle is drawn first as the mask, with roundPx as both corner
        // radii in pixels.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the mask was drawn, which cuts the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 页面上某个控件的截图
     */
    public static Bitmap saveImage(Context context, View view) {
        // Delegates to viewBitmap.
        return viewBitmap(view);
    }

    /**
     * 弹窗里某个控件的截图
     */
    public static Bitmap dialogSaveImage(Dialog dialog, View view) {
        // Delegates to viewBitmap.
        return viewBitmap(view);
    }

    private static Bitmap viewBitmap(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's current state, including its background, into the bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
