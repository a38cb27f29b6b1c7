package cn.obretro.yaoji.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts. A null context (a fragment that is no longer attached) shows nothing.
 */
public class ToastUtil {

    public static void showShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
