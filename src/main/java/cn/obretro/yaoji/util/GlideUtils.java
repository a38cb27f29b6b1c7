/*
 * Both public loaders build their own RequestOptions and pass through load, which holds the guard
 * for a missing or destroyed screen and makes the Glide call.
 */
package cn.obretro.yaoji.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cn.obretro.yaoji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Centre-cropped image loads. A destroyed screen loads nothing; a null or empty url shows the
 * error image.
 */
public class GlideUtils {

    /**
     * The default head image shows both while loading and after a failure.
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_p_head_deaulte)
                .error(R.mipmap.icon_p_head_deaulte));
    }

    /**
     * White shows while loading, and the error image shows on failure.
     */
    public static void loadImageDeault(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.mipmap.icon_p_image_error));
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        // Glide.with throws for a destroyed Activity, so the load is dropped; a non-Activity
        // context always passes.
        if (context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
