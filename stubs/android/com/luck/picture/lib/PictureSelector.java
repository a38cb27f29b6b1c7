// Stand-in for PictureSelector 2.x: starts a picking request and turns its result into LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static final int COMPRESS_MAX_SIDE = 1280;
    /** The last request started, whose options apply to the next result. */
    static PictureSelectionModel request;
    private static int fileCount;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType is ignored, so only images are picked or shot, unlike the library, whose
     * ofVideo and ofAll open video pickers too.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Copies the picked pictures (content URIs, or the camera's picture) into the cache folder, then
     * crops and compresses the copies if the request asked for it. Empty when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel req = request;
        if (data == null || req == null) {
            return result;
        }
        Context context = req.context;
        File dir = PictureFileUtils.getCacheDir(context);
        try {
            List<File> files = new ArrayList<>();
            // Without EXTRA_OUTPUT the system camera returns only a small thumbnail Bitmap under
            // "data", so a shot here is far smaller than the full-size photo the library saves.
            Bitmap shot = data.getParcelableExtra("data");
            ClipData clip = data.getClipData();
            if (shot != null) {
                files.add(write(shot, dir, "IMG", 100));
            } else if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(copy(context, clip.getItemAt(i).getUri(), dir));
                }
            } else if (data.getData() != null) {
                files.add(copy(context, data.getData(), dir));
            }
            // The system gallery does not stop at maxSelectNum as the library's picker does, so
            // every pick is copied to the cache and those past the limit are then dropped.
            int max = req.selectionMode == PictureConfig.SINGLE ? 1 : req.maxSelectNum;
            for (int i = 0; i < files.size() && i < max; i++) {
                LocalMedia media = new LocalMedia(files.get(i).getPath());
                if (req.enableCrop) {
                    media.setCutPath(crop(media.getPath(), req.aspectRatioX, req.aspectRatioY, dir));
                }
                if (req.compress) {
                    media.setCompressPath(compress(media.isCut() ? media.getCutPath() : media.getPath(), dir));
                }
                result.add(media);
            }
        } catch (IOException e) {
            // Any IOException ends the loop and keeps only the media already added, so a failed
            // copy leaves the list empty.
            Log.w(TAG, "obtainMultipleResult: " + e.getMessage());
        }
        return result;
    }

    private static File newFile(File dir, String prefix, String extension) {
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (fileCount++) + "." + extension);
    }

    private static File copy(Context context, Uri uri, File dir) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = newFile(dir, "IMG", extension == null ? "jpg" : extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File write(Bitmap bitmap, File dir, String prefix, int quality) throws IOException {
        File file = newFile(dir, prefix, "jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    /** The largest centred part with the ratio x:y (the whole picture without a ratio); null if not a picture. */
    private static String crop(String path, int ratioX, int ratioY, File dir) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int w = source.getWidth(), h = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                w = h * ratioX / ratioY;
            } else {
                h = w * ratioY / ratioX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return write(cut, dir, "CUT", 100).getPath();
    }

    /** A JPEG copy at quality 80, halved until its longer side is at most COMPRESS_MAX_SIDE; null if not a picture. */
    private static String compress(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : write(bitmap, dir, "CMP", 80).getPath();
    }
}
