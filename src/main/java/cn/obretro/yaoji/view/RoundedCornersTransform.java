/*
 * A Glide bitmap transformation that centre-crops to the requested size, paints the crop into a
 * rounded rectangle through a bitmap shader, then paints square patches back over each corner not
 * chosen with setNeedCorner. The corner flags start false, so unless setNeedCorner is called every
 * corner is squared again and the picture shows no rounding. equals, hashCode and the disk cache
 * key are all built from one string of the ID, radius and flags, so Glide's memory and disk caches
 * tell the variants apart.
 */
package cn.obretro.yaoji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size and rounds the corners chosen with setNeedCorner.
 * The radius and the corner flags are part of the cache key, so each variant is cached apart.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "cn.obretro.yaoji.view.RoundedCornersTransform";
    private float radius;
    private boolean isLeftTop, isRightTop, isLeftBottom, isRightBottom;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop can hand back the input bitmap itself when it already fits, which is why the
        // pool hand-back below checks identity.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha switched on lets the area outside the rounded corners stay
        // transparent; a pooled bitmap may not have that flag set.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The result has the crop's exact size, so the shader maps pixels one to one; CLAMP only
        // matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // A corner that is not rounded is painted square again.
        if (!isLeftTop) {
            // Each patch is a radius-by-radius square at its corner, painted with the same shader
            // so it shows the picture's own pixels. With width 100 and radius 10, the top-right
            // patch spans x 90 to 100, y 0 to 10.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!isRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!isLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!isRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Detaches the canvas from the result bitmap once drawing is done.
        canvas.setBitmap(null);
        // Only the intermediate crop goes back to the pool; the input bitmap stays with Glide,
        // which supplied it.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    private String getKey() {
        // Concatenates the fields as text, e.g. radius 12 with only the top corners on gives ID +
        // "12.0truetruefalsefalse".
        return ID + radius + isLeftTop + isRightTop + isLeftBottom + isRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by key means two instances with the same radius and corners count as one for
        // caching.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same key as equals and hashCode, so the disk cache and the memory cache agree.
        messageDigest.update(getKey().getBytes(CHARSET));
    }
}
